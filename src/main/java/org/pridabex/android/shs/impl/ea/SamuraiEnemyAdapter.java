/*
 * Lets a Samurai act as an EnemyAdapter so it can be hit like an enemy. Hits count unless the
 * samurai dodges or is its own attacker. Damage and launches are applied to the samurai and also
 * reported through the ArenaInteractChannel. Attack and defense points are 0, and freeze,
 * unfreeze, mindOn and bleed do nothing.
 */
package org.pridabex.android.shs.impl.ea;

import org.pridabex.android.shs.impl.channel.ArenaInteractChannel;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.SamuriaActionMovieclip;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;

public class SamuraiEnemyAdapter implements EnemyAdapter {
	private Samurai samurai;
	private ArenaInteractChannel interactChannel;


	public SamuraiEnemyAdapter(Samurai samurai, ArenaInteractChannel interactChannel) {
		this.samurai = samurai;
		this.interactChannel = interactChannel;
	}


	@Override
	public void freeze() {
	}


	@Override
	public boolean onBeingAttacked(HitTestContext htc, Samurai attacker, SamuriaActionMovieclip weapon) {
		// dodge() is evaluated first, so it is called even when the attacker is this samurai.
		if (samurai.dodge() || samurai == attacker) {
			return false;
		} else {
			return true;
		}
	}


	@Override
	public int getKP() {
		return 0;
	}


	@Override
	public int getDP() {
		return 0;
	}


	@Override
	public int takeDamage(Samurai s, HitTestContext htc, int damagePoint) {
		// Damage is scaled by 10 and clamped at 0: hp 100 with damagePoint 3 gives 70, and
		// damagePoint 12 gives 0. The new hp, not the damage, goes to takeDamageToHp and the
		// channel and is returned.
		int hp = Math.max(0, samurai.getHp() - (damagePoint * 10));
		samurai.takeDamageToHp(hp);
		interactChannel.sendCtrlHp(hp);
		return hp;
	}


	@Override
	public float getWeight() {
		return 1.5f;
	}


	@Override
	public int getHp() {
		return samurai.getHp();
	}


	@Override
	public void launch(boolean backward, float sx, float sy, boolean isHeadshot) {
		// The launch is sent before it is applied locally. The last argument is true only while hp
		// is above 0, and isHeadshot is unused.
		interactChannel.sendCtrlLaunch(backward, sx, sy);
		samurai.launched(backward, sx, sy, samurai.getHp() > 0);
	}


	@Override
	public boolean isLying() {
		return samurai.isLying();
	}


	@Override
	public void unfreeze() {
	}


	@Override
	public void mindOn(Samurai obj) {
	}


	@Override
	public void bleed(float top, float sx, float sy, boolean isBackward) {
	}


	@Override
	public void setZombie(boolean zombie) {
		samurai.setZombie(zombie);
	}


	@Override
	public float getX() {
		return samurai.getX();
	}


	@Override
	public float getY() {
		return samurai.getY();
	}


	@Override
	public void setX(float x) {
		samurai.setX(x);
	}


	@Override
	public void setY(float y) {
		samurai.setY(y);
	}

	@Override
	public float getWidth() {
		return samurai.getWidth();
	}


	@Override
	public float getHeight() {
		return samurai.getHeight();
	}

}
