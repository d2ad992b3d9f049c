/*
 * Keeps the stage view scrolled to the samurai's x minus offsetx until the samurai has stopped
 * running and is near its mt target. It then restores the scene range, plays the braking and
 * standing clips and returns false. If a callback is present, it unlocks the target, resets it to
 * -1, clears the zombie state and runs the callback.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.object.Samurai;

public class ScenceSwitchHandler implements Handler{
	private Samurai samurai;
	private int offsetx;
	private Handler callback;
	
	public ScenceSwitchHandler(Samurai samurai, int offsetx, Handler callback) {
		this.samurai = samurai;
		this.offsetx = offsetx;
		this.callback = callback;
		// The mt target stays locked from construction until the callback step unlocks it.
		this.samurai.mt.setLocking(true);
	}
	
	@Override
	public boolean handle() {
		int scrollx = (int)(samurai.getX()-offsetx);
		Global.stage.stageView.scrollTo(scrollx);
		// Continues while half the gap to the target is greater than the samurai's width; e.g.
		// with width 40 it stops once the gap is 80 or less and running has ended.
		boolean flag = Math.abs(samurai.mt.get()-samurai.getX())/2>samurai.getWidth() || samurai.isRunning();
		if(!flag) {
			Global.stage.stageView.setRange(Constant.SCENCE_RANGE);
			samurai.appendMovieClip(Global.res.samuraiMeta.getBrakingMovieClip(false));
			samurai.setAction(samurai.getMeta().getStandingMovieClip(false));
			if(callback!=null) {
				samurai.mt.setLocking(false);
				samurai.mt.set(-1);
				samurai.setZombie(false);
				callback.handle();
			}
		}
		return flag;
	}

}
