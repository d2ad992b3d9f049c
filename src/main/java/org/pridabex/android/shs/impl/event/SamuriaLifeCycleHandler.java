/*
 * Each call raises the samurai's mp by one while mp is below 100 and hp is above zero, so mp stops
 * at 100; it always returns true.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.object.Samurai;

public class SamuriaLifeCycleHandler implements Handler{
	private Samurai samurai;
	
	public SamuriaLifeCycleHandler(Samurai samurai) {
		this.samurai = samurai;
	}
	
	@Override
	public boolean handle() {
		int mp = samurai.getMp();
		if(mp<100 && samurai.getHp()>0) 
			samurai.setMp(mp+1);
		return true;
	}
}
