/*
 * Moves a missile through an optional fly handler and, on each call, tests it against a box around
 * the samurai. The hit handler runs at most once, on the first overlap. The return value comes
 * only from the fly handler, or is true without one, so a hit does not end this handler.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.impl.coord.Coordinate2D;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.Global;

public class MissileHandler implements Handler{
	private Handler flyHandler;
	private Coordinate missile;
	private Handler hittedHandler;
	private boolean hitted;
	
	public MissileHandler(Handler flyHandler, Coordinate missile, Handler hittedHandler) {
		this.flyHandler = flyHandler;
		this.missile = missile;
		this.hittedHandler = hittedHandler;
		this.hitted = false;
	}
	
	@Override
	public boolean handle() {
		boolean f = flyHandler!=null?flyHandler.handle():true;
		// The box uses the samurai's x as its horizontal centre and y as its bottom edge; e.g. x
		// 100, y 200, width 40 and height 60 give left 80 and top 140.
		Coordinate2D b = new Coordinate2D(
				Global.stage.samurai.getX()-Global.stage.samurai.getWidth()/2, 
				Global.stage.samurai.getY()-Global.stage.samurai.getHeight());
		b.setWidth(Global.stage.samurai.getWidth());
		b.setHeight(Global.stage.samurai.getHeight());
		
		if(!hitted){
			if(Coordinates.isOverlap(b, missile)) {
				hitted = true;
				if(hittedHandler!=null) 
					hittedHandler.handle();
			}
		}
		return f;
	}
}
