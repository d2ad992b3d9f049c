/*
 * Describes one enemy type. It is loaded from application resources and released later. It
 * supplies the AI, the stats (speed, launch and attack rates, HP, AP, KP, headshot position,
 * weight, attack range), an armor, an anchor per enemy, and one movieclip per pose, each chosen by
 * facing direction.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.core.inf.Releasable;

public interface EnemyMeta extends Releasable {
    /**
     * In the implementations shown, the movieclip getters read frame sets built here, so this must
     * run before any of them.
     */
    void load(ApplicationResources applicationResources);
	EnemyAI getAI();

    float getSpeed(Enemy enemy);
    float getLaunchRate();
    int getHP();
    int getAttackRate();
    int getAP();
    int getKP();
    float getHeadshotPosition();
    Armor getArmor();
    float getWeight();
    int getAttackRange();
    Anchor getAnchor(Enemy enemy);
    Movieclip getMovingMovieclip(boolean isBackward);
    Movieclip getDuckingMovieclip(boolean isBackward);
    Movieclip getAttackingMovieclip(boolean isBackward);
    Movieclip getHeadnessFallingMovieclip(boolean isBackward);
    Movieclip getHeadnessLyingMovieclip(boolean isBackward);
    Movieclip getFallingMovieclip(boolean isBackward);
    Movieclip getLyingMovieclip(boolean isBackward);
    Movieclip getHoppingMovieclip(boolean isBackward);
}
