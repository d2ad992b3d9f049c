/*
 * Attack clip that hit-tests an enemy for a blade move at an offset, giving a context that the
 * hitting and hitted callbacks receive; it also checks a gesture against an enemy and reports
 * attack power and mana cost.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;

public interface SamuriaAttackMovieclip extends SamuriaActionMovieclip {
	HitTestContext hitTest(EnemyAdapter enemy, BladeMoves move, int offset);
	void hitting(Samurai samurai, BladeMoves move, HitTestContext ctx);
	void hitted(Samurai samurai, BladeMoves move, HitTestContext ctx);
	boolean gestureMatch(BladeMoves move, EnemyAdapter enemy);
	int getAP();
	int getManaCost();
}
