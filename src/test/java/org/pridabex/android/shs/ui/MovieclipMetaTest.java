/*
 * Loads clip "s1" from the movieclip_s1 resource, draws three frames on a canvas that only records
 * each bitmap's matrix, and checks the layer count and that the transforms change.
 */
package org.pridabex.android.shs.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.Play;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MovieclipMetaTest {
	@Test
	public void clipFromTheDocumentHasItsLayersAndItsFramesAdvance() throws Exception {
		Play.setUp();
		Movieclip clip = new MovieclipMeta("movieclip_s1", Global.applicationResources, Global.dim).get("s1");
		final List<Matrix> drawn = new ArrayList<Matrix>();
		// drawBitmap is overridden to copy each matrix instead of drawing. The copy keeps the
		// recorded value fixed even if the caller changes the same Matrix object afterwards.
		CanvasEx canvas = new CanvasEx(new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawBitmap(Bitmap bitmap, Matrix matrix, Paint paint) {
				drawn.add(new Matrix(matrix));
			}
		}, Global.dim);
		for (int i = 0; i < 3; i++) {
			clip.next().draw(100, 100, canvas);
		}
		// Two layers a frame; each layer's rotation moves on from frame to frame.
		assertEquals(6, drawn.size());
		// With two draws per frame, entries 0 and 4 are the first layer in frames one and three,
		// and entries 1 and 5 are the second layer.
		assertFalse(drawn.get(0).equals(drawn.get(4)));
		assertFalse(drawn.get(1).equals(drawn.get(5)));
	}
}
