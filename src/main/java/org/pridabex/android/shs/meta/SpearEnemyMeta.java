/*
 * Describes one enemy kind through the EnemyMeta interface using fixed stat values, clothes armor
 * and a constant bottom-center anchor. It loads nothing and releases nothing, so it holds no
 * resources of its own. The AI and every animation getter except the lying pose return null. The
 * lying pose is built on demand from frames kept in the global resources.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.impl.armor.Armors;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class SpearEnemyMeta implements EnemyMeta{

	@Override
	public void load(ApplicationResources ar) {
	}
	
	@Override
	public EnemyAI getAI() {
		// No AI object is supplied for this kind, so callers receive null.
		return null;
	}

	@Override
	public int getAP() {
		return 5;
	}

	@Override
	public int getAttackRange() {
		return 100;
	}

	@Override
	public Movieclip getAttackingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getFallingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public int getHP() {
		return 0;
	}

	@Override
	public Movieclip getHoppingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getMovingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getDuckingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getHeadnessFallingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public Movieclip getHeadnessLyingMovieclip(boolean flip) {
		return null;
	}

	@Override
	public float getSpeed(Enemy me) {
		// The speed is the same for every enemy; the enemy passed in is never read.
		return 4.5f;
	}

	@Override
	public int getAttackRate() {
		return 50;
	}

	@Override
	public void release() {
	}

	@Override
	public Anchor getAnchor(Enemy me) {
		// Every enemy gets the same shared anchor constant instead of a per-enemy anchor.
		return Anchors.BOTTOM_CENTER;
	}

	@Override
	public float getLaunchRate() {
		return 0;
	}

	@Override
	public float getWeight() {
		return 1.0f;
	}

	@Override
	public float getHeadshotPosition() {
		return 0;
	}

	@Override
	public Armor getArmor() {
		return Armors.clothes;
	}

	@Override
	public Movieclip getLyingMovieclip(boolean flip) {
		// Builds a new single-frame clip on each call from the first frame of the global enemy
		// lying frames for the requested facing, so Global.res must already be loaded.
		return new StaticMovieclip(Global.res.ss_enemy_lying.getFrames(flip)[0]);
	}

	@Override
	public int getKP() {
		return 15;
	}
}
