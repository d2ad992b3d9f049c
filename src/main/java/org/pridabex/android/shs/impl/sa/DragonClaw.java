/*
 * Defines a downward-stroke attack that throws a standing enemy and plays a hop-then-duck
 * animation on the samurai. Both the gesture check and the hit test reject lying enemies. prepare
 * builds the clip sequence that next() plays, so prepare must run first. The samurai is flagged
 * zombie at the start of the move, and the flag is cleared by the callback after the ducking clip.
 */
package org.pridabex.android.shs.impl.sa;

import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipSequence;
import org.pridabex.anders.impl.movieclip.TimeoutMovieclip;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.movieclip.TranslateMovieclip;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public class DragonClaw implements SamuriaAttackMovieclip {
    @Override
    public boolean gestureMatch(BladeMoves bladeMoves, EnemyAdapter e) {
        // Matches when the last Y exceeds the first Y by more than 50 and the stroke is steep:
        // horizontal drift divided by dy is under 0.4. Example: from (100,100) to (120,200), dy is
        // 100 and 20 / 100 = 0.2, so it matches. Because dy > 50 is tested first, the ratio always
        // has a positive divisor.
        float dy = bladeMoves.getLastY() - bladeMoves.getFirstY();
        return e != null && !e.isLying() && dy > 50 && Math.abs(bladeMoves.getLastX() - bladeMoves.getFirstX()) / dy < 0.4f;
    }

    @Override
    public int getAP() {
        return 1;
    }

    @Override
    public int getManaCost() {
        return 10;
    }

    @Override
    public HitTestContext hitTest(EnemyAdapter enemy, BladeMoves bladeMoves, int scrollx) {
        return enemy.isLying() ? null : SHSUtil.hitTest(enemy, bladeMoves, scrollx);
    }

    @Override
    public void hitted(Samurai samurai, BladeMoves bladeMoves, HitTestContext htc) {

    }

    @Override
    public void hitting(Samurai samurai, BladeMoves bladeMoves, HitTestContext htc) {
        // The enemy is thrown toward the side opposite isBackward at the raw blade speed, with no
        // weight scaling.
        htc.enemy.launch(!bladeMoves.isBackward(), bladeMoves.getSpeedX(), bladeMoves.getSpeedY(), false);
        Global.res.soundPlayer.play(R.raw.s114);
    }

    @Override
    public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
        return false;
    }

    private MovieclipSequence movieClip;

    @Override
    public void prepare(final Stage stage, final Samurai samurai, Coordinate target) {
        // Before the sequence plays, the samurai is placed at the target X and at the stroke's
        // first Y plus 60. When the hop clip ends, it is grounded and moved to where the stroke
        // ended, converted to stage X by adding the current scroll.
        boolean isBackward = samurai.lastBladeMoves.isStartBackward();
        Movieclip m1 = new TranslateMovieclip(samurai, samurai.getMeta().getHoppingMovieClip(isBackward), 0, -30);
        Movieclip m2 = new TimeoutMovieclip(samurai.getMeta().getDuckingMovieClip(isBackward), 500);
        samurai.zombie(200);
        movieClip = new MovieclipSequence();
        movieClip.append(new CallbackMovieclip(m1, new Handler() {
            public boolean handle() {
                SHSUtil.ground(samurai);
                samurai.setX(samurai.lastBladeMoves.getLastX() + stage.stageView.getScrollx());
                return false;
            }
        }));
        movieClip.append(new CallbackMovieclip(m2, new Handler() {
            public boolean handle() {
                samurai.setZombie(false);
                return false;
            }
        }));
        samurai.setX(target.getX());
        samurai.setY(samurai.lastBladeMoves.getFirstY() + 60);
    }

    @Override
    public Frame next() {
        return movieClip.next();
    }

    @Override
    public float getRange(Samurai samurai) {
        return SHSUtil.getDefaultActionRange();
    }
}
