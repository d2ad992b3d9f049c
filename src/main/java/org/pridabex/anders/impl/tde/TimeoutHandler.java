/*
 * Counts down once per tick and calls the handler on the timeout-th tick; after that, it fires
 * again on every tick for as long as the handler returns true.
 */
package org.pridabex.anders.impl.tde;

import org.pridabex.anders.inf.Handler;

public class TimeoutHandler implements TimeDrivenEngineHandler{
	private int timeout;
	private Handler handler;
	
	public TimeoutHandler(int timeout, Handler event) {
		super();
		this.timeout = timeout;
		this.handler = event;
	}

	@Override
	public boolean slice(int tick) {
		return --timeout>0 || handler.handle();
	}
}
