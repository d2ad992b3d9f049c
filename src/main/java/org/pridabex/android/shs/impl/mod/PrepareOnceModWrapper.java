/*
 * Decorates a mod so that its prepare runs at most once, however often it is called. Touch and
 * handle calls pass straight through.
 */
package org.pridabex.android.shs.impl.mod;

import android.view.MotionEvent;
import android.view.View;

import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;

public class PrepareOnceModWrapper implements Mod {

	private Mod mod;
	private boolean prepared = false;

	public PrepareOnceModWrapper(Mod mod) {
		this.mod = mod;
	}

	/**
	 * Synchronized, so two threads racing here still prepare once. The flag is set only after
	 * prepare returns, so a call that throws leaves it unset and allows a retry.
	 */
	public synchronized void prepare(Stage stage, Scence scence) {
		if (!prepared) {
			mod.prepare(stage, scence);
			prepared = true;
		}
	}

	public boolean handle() {
		return mod.handle();
	}

	public boolean onTouch(View v, MotionEvent motionevent) {
		return mod.onTouch(v, motionevent);
	}

}
