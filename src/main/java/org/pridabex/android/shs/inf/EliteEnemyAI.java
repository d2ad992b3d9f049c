/*
 * Enemy AI with one more hook, returning a boolean, that receives the hit context, the enemy
 * itself, the samurai and the weapon clip.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;

public interface EliteEnemyAI extends EnemyAI {
	boolean onBeingAttacked(HitTestContext ctx, Enemy myself,
			Samurai samurai, SamuriaActionMovieclip weapon);
}
