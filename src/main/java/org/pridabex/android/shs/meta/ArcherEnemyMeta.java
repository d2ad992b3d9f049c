/*
 * Archer enemy type with HP 1, speed 2, AP 2, clothes armor and an attack range of 600, driven by
 * an ArcherUnitAI that is given this meta. load builds three flippable frame sets, each scaled by
 * 1.2, for moving, attacking and hopping. The falling, lying and headless clips reuse shared
 * frames from Global.res, so release frees only the three sets loaded here. Each clip getter wraps
 * frames in a new Movieclip on every call.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.ai.ArcherUnitAI;
import org.pridabex.android.shs.impl.armor.Armors;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class ArcherEnemyMeta implements EnemyMeta {
    /**
     * Null until load runs, so calling a clip getter or release before load throws a
     * NullPointerException.
     */
    private FlippableFrames moving_frame , attack_frames, hopping_frames;
    /**
     * Created once per meta instance and given this meta.
     */
    private EnemyAI ai = new ArcherUnitAI(this);


    @Override
    public void load(ApplicationResources ar) {
        // Each drawable range includes both ends: hopping uses m290..m291, and its getters read
        // indexes 0 and 1.
        moving_frame = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m294, R.drawable.m295));
        attack_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m285, R.drawable.m288));
        hopping_frames = new FlippableFrames(SHSUtil.getScaledMatrix(1.2f), ar.loadBitmapsFromRange(R.drawable.m290, R.drawable.m291));
    }

    @Override
    public float getSpeed(Enemy me) {
        return 2;
    }

    @Override
    public EnemyAI getAI() {
        return ai;
    }

    @Override
    public int getHP() {
        // One hit point, against 5 for the elite long-sword type.
        return 1;
    }

    @Override
    public int getAP() {
        return 2;
    }

    @Override
    public int getKP() {
        return 15;
    }

    @Override
    public int getAttackRate() {
        return 80;
    }

    @Override
    public float getLaunchRate() {
        // Zero launch rate, where the elite type returns 0.05.
        return 0.0f;
    }

    @Override
    public float getWeight() {
        return 1;
    }

    @Override
    public float getHeadshotPosition() {
        return 0.2f;
    }

    @Override
    public Armor getArmor() {
        // Returns the static Armors.clothes reference on every call.
        return Armors.clothes;
    }

    @Override
    public Anchor getAnchor(Enemy me) {
        // A new anchor on each call, centred at the bottom and moved by MINOR_LYING_HEIGHT_FACTOR
        // times the clip height while the enemy is lying; see EnemyAnchor.
        return new EnemyAnchor(Anchors.BOTTOM_CENTER, me, Constant.MINOR_LYING_HEIGHT_FACTOR);
    }

    @Override
    public int getAttackRange() {
        // 600, far larger than the 35 of the elite long-sword type.
        return 600;
    }

    @Override
    public Movieclip getAttackingMovieclip(boolean isBackward) {
        // Built with arguments 2 and false, like the falling clips; the moving clip uses 10 and
        // true.
        return SHSUtil.createScaledMovieClip(attack_frames.getFrames(isBackward), 2, false);
    }

    @Override
    public Movieclip getFallingMovieclip(boolean isBackward) {
        // Falling and lying poses take frames from the shared Global.res sets, which this meta
        // never loads or releases.
        return SHSUtil.createScaledMovieClip(Global.res.ss_enemy_falling.getFrames(isBackward), 2, false);
    }

    @Override
    public Movieclip getLyingMovieclip(boolean isBackward) {
        return new StaticMovieclip(Global.res.ss_enemy_lying.getFrames(isBackward)[0]);
    }

    @Override
    public Movieclip getHoppingMovieclip(boolean isBackward) {
        // Hopping shows frame 0 of the hopping set and ducking shows frame 1; the elite type uses
        // the opposite indexes.
        return new StaticMovieclip(hopping_frames.getFrames(isBackward)[0]);
    }

    @Override
    public Movieclip getDuckingMovieclip(boolean isBackward) {
        return new StaticMovieclip(hopping_frames.getFrames(isBackward)[1]);
    }

    @Override
    public Movieclip getHeadnessFallingMovieclip(boolean isBackward) {
        return SHSUtil.createScaledMovieClip(Global.res.ss_enemy_headness_falling.getFrames(isBackward), 2, false);
    }

    @Override
    public Movieclip getHeadnessLyingMovieclip(boolean isBackward) {
        return new StaticMovieclip(Global.res.ss_enemy_headness_lying.getFrames(isBackward)[0]);
    }

    @Override
    public Movieclip getMovingMovieclip(boolean isBackward) {
        // The only clip here built with 10 and true, where the attack and falling clips use 2 and
        // false.
        return SHSUtil.createScaledMovieClip(moving_frame.getFrames(isBackward), 10, true);
    }

    @Override
    public void release() {
        // Frees exactly the three sets that load created.
        moving_frame.release();
        attack_frames.release();
        hopping_frames.release();
    }
}
