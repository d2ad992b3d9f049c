/*
 * Anchor that offsets a clip by its full height above the target and splits its width according to
 * the enemy's facing: pos when backward, 1 − pos otherwise.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;
import org.pridabex.android.shs.object.Enemy;

public class FlippableAnchor implements Anchor {
	private Enemy enemy;
	private float pos;
	
	public FlippableAnchor(Enemy enemy, float pos) {
		this.enemy = enemy;
		this.pos = pos;
	}

	@Override
	public void anchor(Dimension dim, Coordinate to) {
		// For example, with width 80 and pos 0.25, x is −20 when backward and −60 when facing
		// forward.
		to.setX(0-dim.getWidth() * (enemy.isBackward() ? pos : 1 - pos));
		to.setY(0-dim.getHeight());
	}

}
