/*
 * Draws the 480 by 320 backdrop: normally the wrapped clip's next frame at the origin, but in
 * blood mode a dark red rectangle from the top to 4 above the ground line, without advancing the
 * clip.
 */
package org.pridabex.android.shs.impl.slidable;

import android.graphics.Paint;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.Awares;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.SHSUtil;

public class Background implements Frame, PaintAware {
	private Movieclip movieclip;
	private boolean bloodMode;

	public Background(Movieclip movieclip){
		this.movieclip = movieclip;
	}

	public void setBloodMode(boolean bloodMode){
		this.bloodMode = bloodMode;
	}

	@Override
	public void setPaintProvider(PaintProvider paint) {
		// The provider is handed on to the wrapped clip rather than kept here.
		Awares.paintAware(movieclip, paint);
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		if(bloodMode){
			float cy = SHSUtil.ground() - 4f;
			Paint paint = new Paint();
			paint.setColor(Constant.DARK_RED_COLOR);
			canvas.drawRect(0, 0, 480, cy, paint);
			return;
		}
		movieclip.next().draw(0, 0, canvas);
	}

	@Override
	public float getWidth() {
		return 480f;
	}

	@Override
	public float getHeight() {
		return 320f;
	}
}
