/*
 * Implements an aerial dash attack: the samurai hops, is moved to the stroke's end point, and
 * falls back to the ground under gravity while carrying the stroke's horizontal speed. It uses the
 * same Y bounds as Hop but requires bladeMoves.validate(false) to pass, so the two never match the
 * same stroke. prepare assembles hop, landing and ducking clips into a sequence that next() plays.
 * The fall runs separately on Global.tdeRunnable and ends the landing clip through ds.destroy().
 * Hits scale the blade speed by the enemy's weight.
 */
package org.pridabex.android.shs.impl.sa;

import org.pridabex.anders.impl.handler.CallbackHandler;
import org.pridabex.anders.impl.handler.FallingHandler;
import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.DestroyableMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipSequence;
import org.pridabex.anders.impl.movieclip.TimeoutMovieclip;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.movieclip.TranslateMovieclip;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.EnemyAdapter;
import org.pridabex.android.shs.inf.SamuriaAttackMovieclip;
import org.pridabex.android.shs.object.HitTestContext;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public class DragonFly implements SamuriaAttackMovieclip {
    private MovieclipSequence movieClip;

    @Override
    public boolean gestureMatch(BladeMoves bladeMoves, EnemyAdapter e) {
        return bladeMoves.validate(false) && bladeMoves.getFirstY() < 160 && bladeMoves.getLastY() < 240;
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
        return SHSUtil.hitTest(enemy, bladeMoves, scrollx);
    }

    @Override
    public void hitted(Samurai samurai, BladeMoves bladeMoves, HitTestContext htc) {

    }

    @Override
    public void hitting(Samurai samurai, BladeMoves bladeMoves, HitTestContext htc) {
        // Heavier enemies fly slower: a blade speed of 30 on weight 3 gives 10. Direction comes
        // from samurai.lastBladeMoves, not from the passed bladeMoves.
        float sx = bladeMoves.getSpeedX() / htc.enemy.getWeight();
        float sy = bladeMoves.getSpeedY() / htc.enemy.getWeight();
        htc.enemy.launch(samurai.lastBladeMoves.isBackward(), sx, sy, false);
    }

    @Override
    public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
        return false;
    }

    @Override
    public void prepare(final Stage stage, final Samurai samurai, Coordinate target) {
        final boolean isBackward = samurai.lastBladeMoves.isStartBackward();
        Movieclip m1 = new TranslateMovieclip(samurai, samurai.getMeta().getHoppingMovieClip(isBackward), 0, -30);
        final Movieclip m2 = samurai.getMeta().getLandingMovieClip(isBackward);
        final Movieclip m3 = new TimeoutMovieclip(samurai.getMeta().getDuckingMovieClip(isBackward), 500);
        final DestroyableMovieclip ds = new DestroyableMovieclip(m2);
        samurai.zombie(200);
        movieClip = new MovieclipSequence();
        stage.dust(samurai.getX(), isBackward);
        // The end point and speed are read once here, so the hop callback uses the stroke as it
        // was at prepare time.
        final float lasty = samurai.lastBladeMoves.getLastY();
        final float lastx = samurai.lastBladeMoves.getLastX() + stage.stageView.getScrollx();
        final float speedx = samurai.lastBladeMoves.getSpeedX();
        movieClip.append(new CallbackMovieclip(m1, new Handler() {
            public boolean handle() {
                samurai.setY(lasty);
                samurai.setX(lastx);
                // When the hop clip ends, a falling handler ticked at interval 2 moves the samurai
                // from the stroke end toward the ground using speedx and Constant.GRAVITY. Its
                // paired handler grounds the samurai and destroys ds, which is how the landing
                // clip in the sequence is ended.
                Handler evt = new CallbackHandler(
                    new FallingHandler(samurai, SHSUtil.ground(), speedx, 0, 0, Constant.GRAVITY),
                    new Handler() {
                        public boolean handle() {
                            SHSUtil.ground(samurai);
                            ds.destroy();
                            return false;
                        }
                    }
                );
                Global.tdeRunnable.setInterval(2, evt);
                return false;
            }
        }));
        movieClip.append(ds);
        movieClip.append(new CallbackMovieclip(m3, new Handler() {
            public boolean handle() {
                samurai.setZombie(false);
                return false;
            }
        }));
        samurai.setX(target.getX());
        // The starting Y is halfway between the stroke's first Y and the ground: a first Y of 100
        // and a ground of 300 give 200.
        samurai.setY((samurai.lastBladeMoves.getFirstY() + SHSUtil.ground()) / 2);
    }

    @Override
    public Frame next() {
        return movieClip.next();
    }

    @Override
    public float getRange(Samurai samurai) {
        // Range is the gap between the ground and the touch's down Y: ground 300 with down Y 100
        // gives 200, twice Hop's range.
        return SHSUtil.ground() - samurai.mt.getDownY();
    }
}
