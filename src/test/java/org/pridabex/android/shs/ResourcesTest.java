/*
 * Checks that preloaded frames, strings and XML documents load with the sizes and values the game
 * code reads, after Play.setUp has installed the shared statics.
 */
package org.pridabex.android.shs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.core.inf.Document;
import org.pridabex.core.util.Documents;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
	@Before
	public void setUp() {
		Play.setUp();
	}

	@Test
	public void preloadedFramesStringsAndDocumentsLoadAsTheCodeReadsThem() {
		// The dust range m112..m124 decodes to 13 frames of the placeholder's size.
		assertEquals(13, Global.applicationResources.loadBitmapsFromRange(R.drawable.m112, R.drawable.m124).length);
		// Index 12 is the last of the 13 frames; its width is expected to be 48, within half a
		// pixel.
		assertEquals(48, Global.res.dust.getFrames(false)[12].getWidth(), 0.5f);
		assertEquals("Forest", Global.res.stageNames[0]);
		assertEquals("Stage 1: Forest", String.format(Global.applicationResources.getString(R.string.stage_banner_format), 1, "Forest"));
		Document stage = Global.applicationResources.getDocument(R.xml.game_stages).getChildren().get(0);
		// The first stage is expected to carry id 0; -1 is the default when the attribute is
		// missing, so a missing id fails the check.
		assertEquals(0, Documents.getAttributeIntegerValue(stage, "id", -1));
		assertTrue(stage.getChildren().size() > 1);
	}
}
