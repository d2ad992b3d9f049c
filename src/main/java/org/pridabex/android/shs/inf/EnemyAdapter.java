/*
 * Contract an enemy exposes to the samurai's attacks, as a Coordinate so it has a position: taking
 * damage with a power value, reacting to a weapon, bleed and launch effects, freeze and unfreeze,
 * zombie and mind switches, and queries for lying state, weight, HP, KP and DP.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;

public interface EnemyAdapter extends Coordinate {
        int takeDamage(Samurai samurai, HitTestContext ctx, int power);
        boolean onBeingAttacked(HitTestContext ctx, Samurai samurai, SamuriaActionMovieclip weapon);
        void bleed(float top, float sx, float sy, boolean isBackward);
        void launch(boolean isBackward, float sx, float sy, boolean isHeadshot);
        void freeze();
        void unfreeze();
        void setZombie(boolean isZombie);
        void mindOn(Samurai samurai);
        boolean isLying();
        float getWeight();
        int getHp();
        int getKP();
        int getDP();

}
