/*
 * Draws the shared arrow bitmap through a matrix owned by this frame. rotate replaces that
 * matrix's rotation about the bitmap's centre, using integer halves, so it does not add to the
 * previous angle.
 */
package org.pridabex.android.shs.object;

import android.graphics.Matrix;

import org.pridabex.anders.impl.frame.BitmapFrame;
import org.pridabex.anders.impl.provider.StaticMatrixProvider;
import org.pridabex.android.shs.Global;

public class ArrowFrame extends BitmapFrame {
	private Matrix matrix = new Matrix();

	public ArrowFrame() {
		super(Global.res.arrow, null, Global.dim);
		setMatrixProvider(new StaticMatrixProvider(matrix));
	}

	public void rotate(float angle) {
		matrix.setRotate(angle, Global.res.arrow.getWidth() / 2, Global.res.arrow.getHeight() / 2);
	}

}
