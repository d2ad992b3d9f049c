/*
 * Anchor wrapper for enemies. The base anchor places the clip first, and then, while the enemy is
 * lying, lyingMeter times the clip height is added to y.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Dimension;
import org.pridabex.android.shs.object.Enemy;

public class EnemyAnchor implements Anchor {
    private Enemy enemy;
    private Anchor anchor;
    private float lyingMeter;

    public EnemyAnchor(Anchor anchor, Enemy enemy, float lyingMeter) {
        this.enemy = enemy;
        this.anchor = anchor;
        this.lyingMeter = lyingMeter;
    }

    @Override
    public void anchor(Dimension dim, Coordinate to) {
        anchor.anchor(dim, to);
        // Checked on every call, so the offset follows the enemy's current state; for example,
        // with height 100 and lyingMeter 0.3, y grows by 30.
        if (enemy.isLying()) {
            to.setY(to.getY() + dim.getHeight() * lyingMeter);
        }
    }
}
