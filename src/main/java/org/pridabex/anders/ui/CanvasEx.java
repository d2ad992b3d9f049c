package org.pridabex.anders.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import org.pridabex.anders.inf.CoordinateTranslater;

/**
 * Draws on the current Canvas with positions given in logical units, mapped through ct. Paints,
 * bitmaps and radii are used as given, in pixels.
 */
public class CanvasEx {
	private Canvas canvas;
	private CoordinateTranslater ct;

	public CanvasEx(Canvas canvas, CoordinateTranslater ct) {
		this.canvas = canvas;
		this.ct = ct;
	}

	public void setCanvas(Canvas canvas) {
		this.canvas = canvas;
	}

	public CoordinateTranslater getCt() {
		return ct;
	}

	/**
	 * matrix applies in pixels before the bitmap is moved to (x, y); it is modified here.
	 */
	public void drawBitmap(Bitmap bitmap, float x, float y, Matrix matrix, Paint paint) {
		if (matrix == null) {
			canvas.drawBitmap(bitmap, ct.tox(x), ct.toy(y), paint);
		} else {
			matrix.postTranslate(ct.tox(x), ct.toy(y));
			canvas.drawBitmap(bitmap, matrix, paint);
		}
	}

	public void drawText(String text, float x, float y, Paint paint) {
		canvas.drawText(text, ct.tox(x), ct.toy(y), paint);
	}

	public void drawRect(float left, float top, float right, float bottom, Paint paint) {
		canvas.drawRect(ct.tox(left), ct.toy(top), ct.tox(right), ct.toy(bottom), paint);
	}

	public void drawRect(RectF rect, Paint paint) {
		canvas.drawRect(CT.toRectF(ct, rect), paint);
	}

	public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
		canvas.drawRoundRect(CT.toRectF(ct, rect), rx, ry, paint);
	}

	/**
	 * The path is drawn as given; a PathEx has mapped its points already.
	 */
	public void drawPath(Path path, Paint paint) {
		canvas.drawPath(path, paint);
	}

	public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
		canvas.drawLine(ct.tox(startX), ct.toy(startY), ct.tox(stopX), ct.toy(stopY), paint);
	}

	public void drawCircle(float cx, float cy, float radius, Paint paint) {
		canvas.drawCircle(ct.tox(cx), ct.toy(cy), radius, paint);
	}

	public int save() {
		return canvas.save();
	}

	public void restore() {
		canvas.restore();
	}

	public boolean clipRect(RectF rect) {
		return canvas.clipRect(CT.toRectF(ct, rect));
	}
}
