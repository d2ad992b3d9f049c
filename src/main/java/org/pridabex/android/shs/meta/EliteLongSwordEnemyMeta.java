/*
 * Elite long-sword enemy type driven by an AdvancedMeleeUnitAI that is given this meta. Its stats
 * are HP 5, AP 8, KP 50, speed 1.5, leather armor, attack range 35 and a launch rate of 0.05.
 * Unlike the archer, load builds all seven frame sets itself, including the falling, lying and
 * headless poses, and release frees each of them. Clip getters wrap these sets in new Movieclip
 * objects on each call, so load must come first.
 */
package org.pridabex.android.shs.meta;

import android.graphics.Matrix;

import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.util.ApplicationResources;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.FlippableFrames;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.ai.AdvancedMeleeUnitAI;
import org.pridabex.android.shs.impl.armor.Armors;
import org.pridabex.android.shs.inf.Armor;
import org.pridabex.android.shs.inf.EnemyAI;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;

public class EliteLongSwordEnemyMeta implements EnemyMeta {
    /**
     * All seven sets stay null until load, so clip getters and release depend on load having run.
     */
    private FlippableFrames moving_frame , attack_frames, hopping_frames, falling_frames, lying_frames, headness_falling_frames, headness_lying_frames;
    private EnemyAI ai = new AdvancedMeleeUnitAI(this);


    @Override
    public void load(ApplicationResources ar) {
        // One matrix is reused for all seven sets, so every set scales by 1.2.
        Matrix scale_matrix = SHSUtil.getScaledMatrix(1.2f);
        moving_frame = new FlippableFrames(scale_matrix, ar.loadBitmapsFromRange(R.drawable.m267, R.drawable.m268));
        attack_frames = new FlippableFrames(scale_matrix, ar.loadBitmapsFromRange(R.drawable.m305, R.drawable.m307));
        hopping_frames = new FlippableFrames(scale_matrix, ar.loadBitmapsFromRange(R.drawable.m264, R.drawable.m265));
        falling_frames = new FlippableFrames(scale_matrix, ar.loadBitmapsFromRange(R.drawable.m254, R.drawable.m256));
        // The lying sets hold a single bitmap each, and their getters read index 0.
        lying_frames = new FlippableFrames(scale_matrix, ar.loadBitmaps(R.drawable.m257));
        // m409, the last bitmap of the headless falling range, is also the only bitmap of the
        // headless lying set.
        headness_falling_frames = new FlippableFrames(scale_matrix, ar.loadBitmapsFromRange(R.drawable.m406, R.drawable.m409));
        headness_lying_frames = new FlippableFrames(scale_matrix, ar.loadBitmaps(R.drawable.m409));
    }

    @Override
    public float getSpeed(Enemy me) {
        return 1.5f;
    }

    @Override
    public EnemyAI getAI() {
        return ai;
    }

    @Override
    public int getHP() {
        return 5;
    }

    @Override
    public int getAP() {
        return 8;
    }

    @Override
    public int getKP() {
        return 50;
    }

    @Override
    public int getAttackRate() {
        // 20, against the archer's 80.
        return 20;
    }

    @Override
    public float getLaunchRate() {
        // Nonzero launch rate, where the archer returns 0.
        return 0.05f;
    }

    @Override
    public float getWeight() {
        return 1.2f;
    }

    @Override
    public float getHeadshotPosition() {
        return 0.45f;
    }

    @Override
    public Armor getArmor() {
        return Armors.leather;
    }

    @Override
    public Anchor getAnchor(Enemy me) {
        // Same anchor setup as the archer: a new EnemyAnchor per call, shifted while the enemy
        // lies.
        return new EnemyAnchor(Anchors.BOTTOM_CENTER, me, Constant.MINOR_LYING_HEIGHT_FACTOR);
    }

    @Override
    public int getAttackRange() {
        // 35, against the archer's 600.
        return 35;
    }

    @Override
    public Movieclip getAttackingMovieclip(boolean isBackward) {
        return SHSUtil.createScaledMovieClip(attack_frames.getFrames(isBackward), 2, false);
    }

    @Override
    public Movieclip getFallingMovieclip(boolean isBackward) {
        return SHSUtil.createScaledMovieClip(falling_frames.getFrames(isBackward), 2, false);
    }

    @Override
    public Movieclip getLyingMovieclip(boolean isBackward) {
        return new StaticMovieclip(lying_frames.getFrames(isBackward)[0]);
    }

    @Override
    public Movieclip getHoppingMovieclip(boolean isBackward) {
        // Hopping takes frame 1 and ducking frame 0 of the two-bitmap m264..m265 set, the reverse
        // of the archer's choice.
        return new StaticMovieclip(hopping_frames.getFrames(isBackward)[1]);
    }

    @Override
    public Movieclip getDuckingMovieclip(boolean isBackward) {
        return new StaticMovieclip(hopping_frames.getFrames(isBackward)[0]);
    }

    @Override
    public Movieclip getHeadnessFallingMovieclip(boolean isBackward) {
        return SHSUtil.createScaledMovieClip(headness_falling_frames.getFrames(isBackward), 2, false);
    }

    @Override
    public Movieclip getHeadnessLyingMovieclip(boolean isBackward) {
        return new StaticMovieclip(headness_lying_frames.getFrames(isBackward)[0]);
    }

    @Override
    public Movieclip getMovingMovieclip(boolean isBackward) {
        // Built with 10 and true, where the attack and falling clips use 2 and false.
        return SHSUtil.createScaledMovieClip(moving_frame.getFrames(isBackward), 10, true);
    }

    @Override
    public void release() {
        // Frees all seven sets, matching load one for one.
        moving_frame.release();
        attack_frames.release();
        hopping_frames.release();
        falling_frames.release();
        lying_frames.release();
        headness_falling_frames.release();
        headness_lying_frames.release();
    }
}
