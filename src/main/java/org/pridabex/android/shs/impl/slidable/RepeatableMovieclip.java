/*
 * Acts as both clip and frame: next returns itself, and draw tiles the wrapped clip's current
 * frame across the width, shifted by the scroll set in scrollTo, then paints black below the
 * ground line. A set paint provider is applied to the frame before each tile is drawn.
 */
package org.pridabex.android.shs.impl.slidable;

import android.graphics.Color;
import android.graphics.Paint;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.Scrollable;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.Awares;
import org.pridabex.android.shs.SHSUtil;

public class RepeatableMovieclip implements Scrollable, Movieclip, PaintAware, Frame {
	private Movieclip movieclip;
	private int width;
	private float y;
	private int frameWidth;
	private Paint blackPaint;
	private int scrollx;
	private PaintProvider paintProvider;

	public RepeatableMovieclip(Movieclip movieclip, int width, int frameWidth, float y){
		this.movieclip = movieclip;
		this.width = width;
		this.y = y;
		this.frameWidth = frameWidth;
		this.blackPaint = SHSUtil.createPaintForFill(Color.BLACK);
	}

	@Override
	public void scrollTo(int scroll) {
		this.scrollx = scroll;
	}

	@Override
	public void setPaintProvider(PaintProvider paint) {
		paintProvider = paint;
	}

	@Override
	public Frame next() {
		return this;
	}

	@Override
	public void draw(float x, float y, CanvasEx canvasEx) {
		// Phase of the scroll within one tile; e.g. scrollx 100, width 480 and frameWidth 200 give
		// 180, so the loop starts at 300 and tile right edges fall at 500, 300 and 100.
		int i = (scrollx + width) % frameWidth, v;
		Frame frame = movieclip.next();
		float fw = frame.getWidth();
		// tile the frame from the right edge leftwards until the screen is covered
		for(i = width - i, v = i + frameWidth ; v > 0; v-= frameWidth){
			if(paintProvider != null) Awares.paintAware(frame, paintProvider);
			frame.draw(v - fw, this.y, canvasEx);
		}
		float cy = SHSUtil.ground() - 4f;
		// Covers from 4 above the ground line to the bottom of the 480 by 320 area.
		canvasEx.drawRect(0f, cy, 480f, 320f, blackPaint);

	}

	@Override
	public float getHeight() {
		return 0;
	}

	@Override
	public float getWidth() {
		return width;
	}
}
