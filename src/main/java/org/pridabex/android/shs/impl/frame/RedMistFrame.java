/*
 * Fills a rectangle with a vertical gradient across the dim height: dark red at the top and
 * bottom, the same colour with its alpha masked by 0x80 at a tenth in from each edge, and fully
 * clear from 0.4 to 0.6 of the height.
 */
package org.pridabex.android.shs.impl.frame;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;

public class RedMistFrame implements Frame{
	private float width = 480;
	private float height = 320;
	private Paint paint = createPaint();
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		// drawRect takes the right and bottom edges, so width and height act here as the corner at
		// 480 by 320, not as sizes added to x and y.
		canvas.drawRect(x, y, width, height, paint);
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	private Paint createPaint() {
		Paint mistPaint = new Paint();
		mistPaint.setAntiAlias(true);
		mistPaint.setStyle(Paint.Style.FILL);
		LinearGradient gradient = new LinearGradient(
				0, 0, 0, Global.dim.getHeight(), 
				new int[]{Constant.DARK_RED_COLOR, Constant.DARK_RED_COLOR&0x80FFFFFF, 0, 0, Constant.DARK_RED_COLOR&0x80FFFFFF, Constant.DARK_RED_COLOR}, 
				new float[]{0,0.1f,0.4f,0.6f,0.9f,1}, 
				Shader.TileMode.CLAMP);
		mistPaint.setShader(gradient);
		return mistPaint;
	}


}
