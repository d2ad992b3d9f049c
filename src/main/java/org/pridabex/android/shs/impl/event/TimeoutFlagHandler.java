/*
 * Holds a timeout flag that starts true. start clears the flag and schedules this handler on the
 * given runnable after t; handle sets the flag again, and timeout sets it at once.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.impl.tde.TimeDrivenEngineRunnable;
import org.pridabex.anders.inf.Handler;

public class TimeoutFlagHandler implements Handler{
	private boolean timeout = true;
	
	public boolean isTimeout() {
		return timeout;
	}
	
	public void timeout() {
		timeout = true;
	}
	
	public void start(int t, TimeDrivenEngineRunnable tde) {
		timeout = false;
		tde.setTimeout(t, this);
	}
	
	@Override
	public boolean handle() {
		timeout = true;
		return false;
	}
}
