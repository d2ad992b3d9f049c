/*
 * Base melee enemy AI. On each interval a non-zombie enemy turns toward the samurai, walks at its
 * meta speed until within attack range, and then may attack, with the attack callback calling
 * samurai.melee on this enemy. The enemy is grounded last. HeavyArmorAI reuses getSamuriaPosition
 * and the stored meta.
 */
package org.pridabex.android.shs.impl.ai;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Samurai;

public class MeleeUnitAI implements EnemyAI {
	protected EnemyMeta enemyMeta;

	public MeleeUnitAI(EnemyMeta enemyMeta){
		this.enemyMeta = enemyMeta;
	}
	@Override
	public void onInterval(final Enemy me, final Samurai samurai) {
		// The attack direction is taken against the samurai's left x, while facing below uses its
		// middle, so the two can differ when the enemy stands between them.
		final boolean isBackward = me.getX() > samurai.getX();
		if (!me.isZombie()) {
			if (me.getX() > samurai.getX() + samurai.getWidth() / 2) {
				me.backward();
			} else {
				me.forward();
			}
			float speed = enemyMeta.getSpeed(me); 
			switch (getSamuriaPosition(me, samurai)) {
			case -1 :
				Coordinates.translate(me, -speed, 0);
				break;
			case 1 :
				Coordinates.translate(me, speed, 0);
				break;
			case 0 :
				if(SHSUtil.isInAttackRate(enemyMeta, 4)){
					me.attack(isBackward, new Handler(){
						@Override
						public boolean handle() {
							samurai.melee(me);
							return false;
						}
					});
				}
				break;
			}
			SHSUtil.ground(me);
		}
	}

	@Override
	public void onSlide(Enemy me, Samurai samurai) { }

	// -1: samurai is to the left, 1: to the right, 0: within attack range
	protected int getSamuriaPosition(Enemy me, Coordinate samuria) {
		float ar = enemyMeta.getAttackRange();
		// For example, with a range of 10 and a samurai at x 100 and width 40, the result is -1
		// when the enemy's x exceeds 130, 1 when its x plus half its width plus 10 is below 100,
		// and 0 otherwise.
		return me.getX() > samuria.getX() + samuria.getWidth() / 2 + ar ? -1
				: me.getX() + me.getWidth() / 2 + ar< samuria.getX() ? 1
						: 0;
	}
}
