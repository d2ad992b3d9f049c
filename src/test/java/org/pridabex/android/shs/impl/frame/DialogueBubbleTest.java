package org.pridabex.android.shs.impl.frame;

import static org.junit.Assert.assertEquals;

import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Native graphics, since the legacy paint shadow gives every font a line spacing of 0. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DialogueBubbleTest {
	@Test
	public void aLineBrokenBeforeTheLastCharacterPutsItOnTheNextLine() {
		Play.setUp();
		TextPaint paint = new TextPaint();
		paint.setTextSize(Global.dim.tox(18));
		paint.setAntiAlias(true);
		// The text overflows the bubble at its last character.
		String text = "abcdefgh";
		float inner = (paint.measureText(text, 0, 6) + paint.measureText(text, 0, 7)) / 2;
		DialogueBubble bubble = new DialogueBubble(text, 0, 0, inner + 30, 0);
		assertEquals(2 * Global.dim.fromy(paint.getFontSpacing()) + 30, bubble.getHeight(), 0.01);
	}
}
