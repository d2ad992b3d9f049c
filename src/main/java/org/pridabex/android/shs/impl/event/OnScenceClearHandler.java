/*
 * Schedules a step on the shared time-driven runnable with a timeout of 100. That step fetches the
 * next scene: if there is one, the samurai runs to it and RunToScenceCallback then starts it; if
 * not, a second step with the same timeout switches the stage to clear mode. Every handler here
 * returns false.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Scence;

public class OnScenceClearHandler implements Handler{
	private Samurai samurai;
	
	public OnScenceClearHandler(Samurai samurai) {
		this.samurai = samurai;
	}
	
	@Override
	public boolean handle() {
		Global.tdeRunnable.setTimeout(100, new Handler(){
			@Override
			public boolean handle() {
				Scence scence = Global.stage.getNextScence();
				if(scence != null) {
					// Roughly one call in four, and only when a network connection exists, shows
					// an ad and stretches the run time from 2000 to 8000.
					boolean needShowAd = Global.random.nextInt(4)==0 && SHSUtil.hasNetworkConnection();
					if(needShowAd)
						Global.stage.showAd(true);
					Global.stage.runToScence(needShowAd?8000:2000, samurai, new RunToScenceCallback(scence));
				}
				else {
					Global.tdeRunnable.setTimeout(100, new Handler(){
						@Override
						public boolean handle() {
							Global.stage.stageClearMode();
							return false;
						}
					});
				}
				return false;
			}
		});
		return false;
	}
	private class RunToScenceCallback implements Handler {
		private Scence scence;
		
		public RunToScenceCallback(Scence scence) {
			this.scence = scence;
		}
		
		@Override
		public boolean handle() {
			Global.stage.startScence(scence);
			return false;
		}
	}
	
}
