/*
 * Each call borrows the stage's shared enemy list, has every enemy in it react to the samurai
 * given at construction, then returns the list to the stage; the handler always returns true.
 */
package org.pridabex.android.shs.impl.event;

import java.util.List;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.object.Samurai;

public class AIHandler implements Handler{
	private Samurai samurai;
	
	public AIHandler(Samurai samurai) {
		this.samurai = samurai;
	}
	
	@Override
	public boolean handle() {
		List<EnemyAdapter> enemies = Global.stage.status.enemies.acquire();
		for(EnemyAdapter enemy: enemies) 
			enemy.mindOn(samurai);
		Global.stage.status.enemies.release(enemies);
		return true;
	}
}
