/*
 * Draws a black band from y 135 to 185 across 480 units, with white centred text that slides
 * across it. A handler registered every 3 ticks moves the text, and the banner reports itself
 * expired once the text x passes 550.
 */
package org.pridabex.android.shs.object;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.RectF;
import android.text.TextPaint;

import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Global;
import org.pridabex.core.inf.Expirable;

public class Banner implements Drawable, Expirable {
	private Paint paint = new Paint();
	private TextPaint textPaint = new TextPaint();
	private boolean finished = false;
	private int textx = 0;
	private String text;

	public Banner(String text) {
		this.text = text;
		paint.setColor(Color.BLACK);
		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Align.CENTER);
		textPaint.setTextSize(36);
		textPaint.setAntiAlias(true);
		Global.tdeRunnable.setInterval(3, new BannerHandler());

	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		RectF rect = new RectF(0, 135, 480, 185);
		canvas.save();
		canvas.drawRect(rect, paint);
		// The text x is 0 until the first tick, so only the empty band is drawn at first.
		if (textx != 0) {
			canvas.clipRect(rect);
			canvas.drawText(text, textx, 170, textPaint);
		}
		canvas.restore();
	}

	private class BannerHandler implements Handler {

		@Override
		public boolean handle() {
			// Each step is a tenth of the distance to 240, but at least 5. From 0 the steps are
			// 24, then 21, so the text slows near the centre and speeds up again beyond it.
			textx += Math.max(Math.abs((240 - textx) / 10), 5);
			finished = textx > 550;
			return !finished;
		}
	}

	@Override
	public boolean isExpired() {
		return finished;
	}

}
