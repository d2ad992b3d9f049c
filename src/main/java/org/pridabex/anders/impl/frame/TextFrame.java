/*
 * Measures a string with the paint from its provider, converts the pixel bounds through ct, and
 * draws the text with its baseline that height below the given y. Size queries and text changes
 * measure again, so paint changes show up there, while draw uses the height from the last
 * measurement.
 */
package org.pridabex.anders.impl.frame;

import android.graphics.Rect;
import android.text.TextPaint;

import org.pridabex.anders.inf.CoordinateTranslater;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;

/**
 * A text frame draw the text in provide position.
 */
public class TextFrame implements Frame {
    private String text;
    private float width, height;
    private PaintProvider paintProvider;
    private CoordinateTranslater ct;

    public TextFrame(String text, PaintProvider paintProvider, CoordinateTranslater ct) {
        this.text = text;
        this.paintProvider = paintProvider;
        this.ct = ct;
        updateBounds();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
        updateBounds();
    }

    @Override
    public void draw(float x, float y, CanvasEx canvas) {
        canvas.drawText(text, x, height + y, getTextPaint());
    }

    @Override
    public float getHeight() {
        updateBounds();
        return height;
    }

    @Override
    public float getWidth() {
        updateBounds();
        return width;
    }

    public TextPaint getTextPaint() {
        // The provider must yield a TextPaint, or the cast fails.
        return (TextPaint) paintProvider.get();
    }

    private void updateBounds() {
        Rect rect = new Rect();
        // getTextBounds gives bounds around the baseline, for example top -12 and bottom 3, so the
        // height here is 15 before ct converts it.
        getTextPaint().getTextBounds(this.text, 0, this.text.length(), rect);
        width = this.ct.fromx(Math.abs(rect.right - rect.left));
        height = this.ct.fromy(Math.abs(rect.bottom - rect.top));
    }
}
