/*
 * Opens the name entry activity and checks that an empty name keeps it open while a typed one
 * finishes it with RESULT_OK and the name under Constant.NAME_KEY.
 */
package org.pridabex.android.shs.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.R;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextInputBoxTest {
	@Test
	public void emptyNameIsIgnoredAndATypedOneIsReturned() {
		TextInputBox box = Robolectric.buildActivity(TextInputBox.class).setup().get();
		// The text field is still empty here, so OK must not finish the activity.
		box.findViewById(R.id.BtnOk).performClick();
		assertFalse(box.isFinishing());
		((TextView) box.findViewById(R.id.TIB_Text)).setText("Musashi");
		box.findViewById(R.id.BtnOk).performClick();
		assertTrue(box.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(box).getResultCode());
		assertEquals("Musashi", shadowOf(box).getResultIntent().getStringExtra(Constant.NAME_KEY));
	}
}
