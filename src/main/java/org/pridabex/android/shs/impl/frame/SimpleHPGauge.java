/*
 * Draws a thin health bar half as wide as the sprite, green for the provider's value and red for
 * the rest of maxValue.
 */
package org.pridabex.android.shs.impl.frame;

import android.graphics.Paint;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.core.inf.Provider;

public class SimpleHPGauge implements Frame{
	private float width;
	private float sliceWidth;
	private int maxValue;
	private Provider<Integer> valueProvider;
	private Sprite sprite;
	private Paint greenPaint;
	private Paint redPaint;
	
	public SimpleHPGauge(Provider<Integer> valueProvider, Sprite sprite, int maxValue) {
		this.maxValue = maxValue;
		this.valueProvider = valueProvider;
		this.sprite = sprite;
		this.greenPaint = SHSUtil.createPaintForFill(0xFF00FF00);
		this.redPaint = SHSUtil.createPaintForFill(0xFFFF0000);
	}
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		// The first draw only measures: width becomes half the sprite's width and nothing is
		// drawn, and while that width is 0 every draw repeats this step.
		if(width==0) {
			this.width = sprite.getWidth() / 2;
			sliceWidth = width / maxValue;
		}
		else {
			int value = valueProvider.get();
			// A value of zero skips the green part and a full value skips the red; e.g. width 40,
			// max 10 and value 3 give green from 0 to 12 and red from 12 to 40.
			if(value!=0) 
				canvas.drawRect(x, y, x+sliceWidth*value, y+Constant.SIMPLE_HP_GAUGE_HEIGHT, greenPaint);
			if(value!=maxValue) 
				canvas.drawRect(x+sliceWidth*value, y, x+width, y+Constant.SIMPLE_HP_GAUGE_HEIGHT, redPaint);
		}
	}
	
	@Override
	public float getHeight() {
		return Constant.SIMPLE_HP_GAUGE_HEIGHT;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
}
