/*
 * Called on each engine tick; returning false unregisters the handler.
 */
package org.pridabex.anders.impl.tde;

public interface TimeDrivenEngineHandler {	
	public boolean slice(int tick);
}
