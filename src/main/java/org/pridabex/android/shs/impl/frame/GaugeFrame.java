/*
 * Draws a filled bar from x, at full height, whose length is the provider's current value times
 * width divided by maxValue, reread on each draw; e.g. width 200, max 50 and value 20 give 80.
 */
package org.pridabex.android.shs.impl.frame;

import android.graphics.Paint;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.core.inf.Provider;

public class GaugeFrame implements Frame{
	private Provider<Integer> valueProvider; 
	private float width;
	private float height;
	private float sliceWidth;
	private Paint paint;
	
	public GaugeFrame(Provider<Integer> valueProvider, int maxValue, float width, float height, Paint paint) {
		this.valueProvider = valueProvider;
		this.width = width;
		this.height = height;
		this.sliceWidth = width / maxValue;
		this.paint = paint;
	}
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		canvas.drawRect(x, y, x+valueProvider.get()*sliceWidth, y+height, paint);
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
