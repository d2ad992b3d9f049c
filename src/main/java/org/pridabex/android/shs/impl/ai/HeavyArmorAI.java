/*
 * Melee AI for slow enemies. onInterval only turns toward the samurai and attacks when in range,
 * while movement happens in onSlide, which steps a fixed speed at one frame of each animation
 * cycle.
 */
package org.pridabex.android.shs.impl.ai;

import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Samurai;

public class HeavyArmorAI extends MeleeUnitAI {
	private int frameCount;
	private float speed;
	public HeavyArmorAI(EnemyMeta enemyMeta, float speed, int frameCount) {
		super(enemyMeta);
		this.speed = speed;
		this.frameCount = frameCount;
	}
	
	@Override
	public void onInterval(final Enemy me, final Samurai samurai) {
		if (!me.isZombie()) {
			// Facing is tested against the samurai's raw x, not its middle as in MeleeUnitAI.
			if (me.getX() > samurai.getX()) {
				me.backward();
			} else {
				me.forward();
			}
			switch (getSamuriaPosition(me, samurai)) {
			case 0:
				if(SHSUtil.isInAttackRate(enemyMeta, 4)){
					me.attack(me.getX() > samurai.getX(), new Handler(){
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
	public void onSlide(Enemy me, Samurai samurai) {
		// The step happens only on one frame index per cycle of frameCount * 6. For example, a
		// frameCount of 4 steps only when index % 24 == 15, and a frameCount of 1 steps when index
		// % 6 == 0.
		if (!me.isZombie() && me.getFrameIndex() % (frameCount * 6) == (frameCount - 1) * 5) {
			switch (getSamuriaPosition(me, samurai)) {
			case -1 :
				Coordinates.translate(me, -speed, 0);
				break;
			case 1 :
				Coordinates.translate(me, speed, 0);
				break;
			}
		}
	}
}
