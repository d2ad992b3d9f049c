/*
 * Runs the handler on ticks divisible by slice and stays scheduled while it returns true; other
 * ticks keep it scheduled.
 */
package org.pridabex.anders.impl.tde;

import org.pridabex.anders.inf.Handler;

public class IntervalHandler implements TimeDrivenEngineHandler{
	private int slice;
	private Handler event;
	
	public IntervalHandler(int slice, Handler event) {
		super();
		this.slice = slice;
		this.event = event;
	}

	@Override
	public boolean slice(int tick) {
		return  tick%slice != 0 || event.handle();
	}

}
