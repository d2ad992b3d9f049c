/*
 * Ranged enemy AI: on each interval a non-zombie archer turns toward the samurai and walks at its
 * meta speed until it is within attack range. Once in range it attacks at random, and the attack
 * callback schedules an arrow on Global.tdeRunnable that deals 5 damage unless the samurai dodges.
 */
package org.pridabex.android.shs.impl.ai;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.event.ArrowFlyingHandler;
import org.pridabex.android.shs.impl.event.MissileHandler;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Samurai;

public class ArcherUnitAI implements EnemyAI {
	protected EnemyMeta enemyMeta;

	public ArcherUnitAI(EnemyMeta enemyMeta){
		this.enemyMeta = enemyMeta;
	}
	
	@Override
	public void onInterval(final Enemy me, final Samurai samurai) {
		if (!me.isZombie()) {
			// The archer faces backward once its x is past the samurai's horizontal middle.
			if (me.getX() > samurai.getX() + samurai.getWidth() / 2) {
				me.backward();
			} else {
				me.forward();
			}
			final float speed = enemyMeta.getSpeed(me); 
			switch (getSamuriaPosition(me, samurai)) {
			case -1 :
				Coordinates.translate(me, -speed, 0);
				break;
			case 1 :
				Coordinates.translate(me, speed, 0);
				break;
			case 0 :
				// nextInt(rate) == 0 gives a 1 in attack-rate chance each interval, so a rate of 4
				// gives 25%; the rate must be positive or nextInt throws.
				if(Global.random.nextInt(enemyMeta.getAttackRate()) == 0){
					// The start point is captured when the attack is decided, 85% of the archer's
					// height above its y, so the arrow leaves from where the archer stood.
					final float x = me.getX();
					final float y = me.getY() - me.getHeight() * 0.85f;
					final float sx = samurai.getX();
					me.attack(me.getX() > samurai.getX(), new Handler(){
						@Override
						public boolean handle() {
							int rand = Global.random.nextInt(10);
							// rand is 0 to 9, so the horizontal speed is 20 to 29 when the samurai
							// was to the right and -20 to -11 otherwise.
							float tx = sx > x ? 20 + rand : rand - 20;
							// The vertical value is -5 minus a random step bounded by distance /
							// 80; for example, a gap of 400 gives nextInt(6), so the value ranges
							// from -5 to -10.
							ArrowFlyingHandler afCallback = new ArrowFlyingHandler(x, y, tx, -5 - Global.random.nextInt((int)(Math.abs(sx - x) / 80) + 1));
							Handler callback = new MissileHandler(afCallback, afCallback.getCoordinate(), new Handler(){
								@Override
								public boolean handle() {
									if (!samurai.dodge())
										samurai.takeDamage(5);
									return false;
								}});
							Global.tdeRunnable.setInterval(5, callback);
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
		return me.getX() > samuria.getX() + samuria.getWidth() / 2 + ar ? -1
				: me.getX() + me.getWidth() / 2 + ar< samuria.getX() ? 1
						: 0;
	}
}
