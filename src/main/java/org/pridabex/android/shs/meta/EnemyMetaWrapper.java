/*
 * EnemyMeta that forwards every call to an inner meta, which setMeta can swap. Holders of the
 * wrapper get the new meta's stats, AI and clips on their next call. It adds no behaviour of its
 * own.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class EnemyMetaWrapper implements EnemyMeta {
	/**
	 * Target of every forwarded call; a null value makes each method throw.
	 */
	private EnemyMeta meta;
	
	public EnemyMetaWrapper(EnemyMeta meta) {
		this.meta = meta;
	}

	public EnemyMeta getMeta() {
		return meta;
	}

	/**
	 * Swapping neither loads nor releases either meta, so the new one must already be loaded
	 * before its clips are requested.
	 */
	public void setMeta(EnemyMeta meta) {
		this.meta = meta;
	}

	@Override
	public void load(ApplicationResources ar) {
		// Loads only the meta that is current at call time.
		meta.load(ar);
	}

	@Override
	public EnemyAI getAI() {
		// Comes from the current inner meta, so a call after setMeta can return a different AI
		// object than before.
		return meta.getAI();
	}

	@Override
	public int getAP() {
		return meta.getAP();
	}

	@Override
	public Anchor getAnchor(Enemy me) {
		// Passes the enemy through; both implementations above build a new anchor on each call.
		return meta.getAnchor(me);
	}
	
	@Override
	public int getAttackRange() {
		return meta.getAttackRange();
	}

	@Override
	public int getAttackRate() {
		return meta.getAttackRate();
	}

	@Override
	public Movieclip getAttackingMovieclip(boolean isBackward) {
		return meta.getAttackingMovieclip(isBackward);
	}

	@Override
	public Movieclip getDuckingMovieclip(boolean isBackward) {
		return meta.getDuckingMovieclip(isBackward);
	}

	@Override
	public Movieclip getHeadnessFallingMovieclip(boolean isBackward) {
		return meta.getHeadnessFallingMovieclip(isBackward)	;
	}

	@Override
	public Movieclip getHeadnessLyingMovieclip(boolean isBackward) {
		return meta.getHeadnessLyingMovieclip(isBackward)	;
	}

	@Override
	public Movieclip getFallingMovieclip(boolean isBackward) {
		return meta.getFallingMovieclip(isBackward);
	}

	@Override
	public int getHP() {
		return meta.getHP();
	}

	@Override
	public Movieclip getHoppingMovieclip(boolean isBackward) {
		return meta.getHoppingMovieclip(isBackward);
	}

	@Override
	public float getLaunchRate() {
		return meta.getLaunchRate();
	}

	@Override
	public Movieclip getMovingMovieclip(boolean isBackward) {
		return meta.getMovingMovieclip(isBackward);
	}

	@Override
	public float getSpeed(Enemy me) {
		return meta.getSpeed(me);
	}

	@Override
	public void release() {
		// Releases only the meta that is current at call time; a meta swapped out earlier is left
		// as it is.
		meta.release();
	}

	@Override
	public float getWeight() {
		return meta.getWeight();
	}

	@Override
	public float getHeadshotPosition() {
		return meta.getHeadshotPosition();
	}

	@Override
	public Armor getArmor() {
		return meta.getArmor();
	}

	@Override
	public Movieclip getLyingMovieclip(boolean isBackward) {
		return meta.getLyingMovieclip(isBackward);
	}

	@Override
	public int getKP() {
		return meta.getKP();
	}
}
