/*
 * Draws one dashed dark red line, 6 wide and antialiased, from (x, y) to (x+width, y+height), so a
 * negative width or height slants it the other way. The dashes follow
 * Constant.DASHED_LINE_INTERVALS with no phase offset.
 */
package org.pridabex.android.shs.impl.frame;

import android.graphics.DashPathEffect;
import android.graphics.Paint;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Constant;

public class SlashFrame implements Frame{
	private Paint paint = new Paint();
	private float width;
	private float height;
	
	public SlashFrame(float width, float height) {
		this.paint.setColor(Constant.DARK_RED_COLOR);
		this.paint.setStrokeWidth(6f);
		this.paint.setStyle(Paint.Style.STROKE);
		this.paint.setAntiAlias(true);
		this.paint.setPathEffect(new DashPathEffect(Constant.DASHED_LINE_INTERVALS, 0));
		this.width = width;
		this.height = height;
	}
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		canvas.drawLine(x, y, x + width, y + height, paint);
	}
	
	@Override
	public float getHeight() {
		return height;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
}
