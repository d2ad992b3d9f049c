/*
 * Adds one to the stage status tick count and returns false.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Global;

public class TickHandler implements Handler{
	@Override
	public boolean handle() {
		Global.stage.status.tick ++;
		return false;
	}
}
