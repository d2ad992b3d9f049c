/*
 * When run, sets the enemy's zombie state to the value given at construction, then returns the
 * chained callback's result, or false when there is none.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.object.Enemy;

public class ZombieCallback implements Handler{
	private Enemy enemy;
	private boolean isZombie;
	private Handler callback;
	
	public ZombieCallback(Enemy enemy, boolean isZombie) {
		this(enemy, isZombie, null);
	}
	
	public ZombieCallback(Enemy enemy, boolean isZombie, Handler callback) {
		this.enemy = enemy;
		this.isZombie = isZombie;
		this.callback = callback;
	}
	
	@Override
	public boolean handle() {
		enemy.setZombie(isZombie);
		return callback!=null?callback.handle():false;
	}
}
