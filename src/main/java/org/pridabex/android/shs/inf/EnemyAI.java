/*
 * Behaviour callbacks for an enemy, each given the enemy and the samurai: one for intervals and
 * one for slides.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Samurai;

public interface EnemyAI {
        void onInterval(Enemy me, Samurai samurai);
        void onSlide(Enemy me, Samurai samurai);
}
