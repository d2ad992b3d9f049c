/*
 * Places one arrow sprite on the stage layer at (x, y) and moves it on each call with a falling
 * handler. That handler starts at speed (sx, sy), applies gravity and stops at the ground level.
 * When the falling handler returns false, the arrow's clip is destroyed and this handler returns
 * false as well.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.handler.FallingHandler;
import org.pridabex.anders.impl.movieclip.DestroyableMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.object.ArrowFrame;

public class ArrowFlyingHandler implements Handler{
	private ArrowFrame arrowFrame = new ArrowFrame();
	private DestroyableMovieclip ds = new DestroyableMovieclip(new StaticMovieclip(arrowFrame));
	private Sprite arrow = new Sprite(ds);
	private FallingHandler handler;
	
	public ArrowFlyingHandler(float x, float y, float sx, float sy) {
		Global.stage.layer.append(arrow);
		arrow.setX(x);
		arrow.setY(y);
		handler = new FallingHandler(arrow, SHSUtil.ground(), sx, sy, 0, Constant.GRAVITY);
		// A negative horizontal speed leaves the arrow frame unrotated, and a zero or positive one
		// turns it by 180.
		arrowFrame.rotate(sx<0?0:180);
	}
	
	public Coordinate getCoordinate() {
		return arrow;
	}
	
	@Override
	public boolean handle() {
		if(handler.handle())
			return true;
		ds.destroy();
		return false;
	}
}
