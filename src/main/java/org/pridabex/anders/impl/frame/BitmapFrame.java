/*
 * Draws a bitmap at a position, using a matrix and a paint taken from optional providers at draw
 * time. It reports its size by mapping the bitmap's pixel rectangle through that matrix. The
 * matrix may be fixed at construction or replaced later through setMatrixProvider, and the paint
 * comes from setPaintProvider; either may be absent.
 */
package org.pridabex.anders.impl.frame;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import org.pridabex.anders.impl.provider.StaticMatrixProvider;
import org.pridabex.anders.inf.CoordinateTranslater;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.MatrixAware;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.MatrixProvider;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;

/**
 * Draws a bitmap through an optional matrix. The reported size is the bitmap's bounds after that
 * matrix, passed through ct; without ct, as built from a matrix provider, it stays in pixels.
 */
public class BitmapFrame implements Frame, MatrixAware, PaintAware {
    private Bitmap bitmap;
    private MatrixProvider matrixProvider;
    private PaintProvider paintProvider;
    private CoordinateTranslater ct;

    public BitmapFrame(Bitmap bitmap, CoordinateTranslater ct) {
        this(bitmap, null, ct);
    }

    public BitmapFrame(Bitmap bitmap, Matrix matrix, CoordinateTranslater ct) {
        this.bitmap = bitmap;
        // A given matrix is held in a StaticMatrixProvider; a null matrix leaves no provider, so
        // drawing and sizing use no transform.
        this.matrixProvider = matrix != null ? new StaticMatrixProvider(matrix) : null;
        this.ct = ct;
    }

    public BitmapFrame(Bitmap bitmap, MatrixProvider matrixProvider) {
        this.bitmap = bitmap;
        this.matrixProvider = matrixProvider;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void draw(float x, float y, CanvasEx canvas) {
        // A recycled bitmap is skipped, since Android throws when a recycled bitmap is drawn.
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, x, y, getMatrix(), paintProvider != null ? paintProvider.get() : null);
        }
    }

    /**
     * Returns a new copy of the provider's matrix, so nothing done with the result reaches the
     * provider's own matrix; returns null when there is no provider or it yields null.
     */
    private Matrix getMatrix() {
        Matrix matrix =  (matrixProvider != null ? matrixProvider.get() : null);
        return matrix != null ? new Matrix(matrix) : null;
    }

    @Override
    public void setMatrixProvider(MatrixProvider m) {
        this.matrixProvider = m;
    }

    @Override
    public float getHeight() {
        // For example, a 100 by 50 bitmap under a 2x scale maps to the rectangle 0,0,200,100,
        // giving a height of 100 before ct converts it.
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = getMatrix();
        if(matrix != null)
            matrix.mapRect(rect);
        return ct != null ? ct.fromy(Math.abs(rect.bottom - rect.top)) : Math.abs(rect.bottom - rect.top);
    }

    @Override
    public float getWidth() {
        RectF rect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        Matrix matrix = getMatrix();
        if(matrix != null)
            matrix.mapRect(rect);
        return ct != null ? ct.fromx(Math.abs(rect.right - rect.left)) : Math.abs(rect.right - rect.left);
    }

    public static BitmapFrame create(CoordinateTranslater ct, Bitmap bitmap) {
        return new BitmapFrame(bitmap, null, ct);
    }

    /**
     * Builds one frame per bitmap, in order, all sharing ct and without a matrix; an empty
     * argument list yields an empty array.
     */
    public static BitmapFrame[] create(CoordinateTranslater ct, Bitmap ...bitmaps) {
        BitmapFrame[] rs = new BitmapFrame[bitmaps.length];
        for(int i = 0; i < bitmaps.length; i ++)
            rs[i] = new BitmapFrame(bitmaps[i], null, ct);
        return rs;
    }

    public static BitmapFrame[] create(Matrix matrix, CoordinateTranslater ct, Bitmap ...bitmaps) {
        BitmapFrame[] rs = new BitmapFrame[bitmaps.length];
        for(int i = 0; i < bitmaps.length; i ++)
            rs[i] = new BitmapFrame(bitmaps[i], matrix, ct);
        return rs;
    }

    @Override
    public void setPaintProvider(PaintProvider paintProvider) {
        this.paintProvider = paintProvider;
    }
}
