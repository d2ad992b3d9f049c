/*
 * Decorates another mod and records touch positions into a MovingTarget before forwarding each
 * event. While the target is locking, events are neither recorded nor forwarded, and they are
 * still reported as handled.
 */
package org.pridabex.android.shs.impl.mod;

import android.view.MotionEvent;
import android.view.View;

import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.object.MovingTarget;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;

public class MovingTargetRecorderMod implements Mod {

	private MovingTarget mt;
	private Mod mod;

	public MovingTargetRecorderMod(MovingTarget mt, Mod mod) {
		this.mt = mt;
		this.mod = mod;
	}

	public void prepare(Stage stage, Scence scence) {
		// Preparation and handle pass straight to the wrapped mod.
		mod.prepare(stage, scence);
	}

	public boolean handle() {
		return mod.handle();
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = true;
		if (!mt.isLocking()) {
			// Screen pixels are converted to game coordinates first, so everything stored in the
			// target uses game units.
			float x = Global.dim.fromx(event.getX());
			float y = Global.dim.fromy(event.getY());
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// The x value is truncated to an int for set, while the float values are kept for
				// the down and event fields.
				mt.set((int) x);
				mt.setDownX(x);
				mt.setDownY(y);
				mt.setEventX(x);
				mt.setEventY(y);
				mt.setTouching(true);
				break;
			case MotionEvent.ACTION_UP:
				mt.setTouching(false);
				break;
			case MotionEvent.ACTION_MOVE:
				mt.setEventX(x);
				mt.setEventY(y);
				break;
			}
			// Forwarded only after the target is updated, so the wrapped mod sees the new
			// position.
			ret = mod.onTouch(v, event);
		}
		return ret;
	}

}
