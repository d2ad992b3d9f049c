/*
 * Implements a rising slash that knocks light enemies into the air while the samurai hops after
 * them. prepare builds hop, landing and timed ducking clips for next() to play. When the hop ends,
 * the samurai jumps to the stroke end and falls under gravity with the stroke's X speed on
 * Global.tdeRunnable. The fall's paired handler destroys the landing clip, so the ducking clip can
 * play and clear the zombie flag. Unlike Hop and DragonFly, prepare sets only the samurai's X, not
 * its Y.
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

public class Launch implements SamuriaAttackMovieclip {
    @Override
    public boolean gestureMatch(BladeMoves bladeMoves, EnemyAdapter e) {
        // Needs a validated stroke that starts with Y over 200 and ends with Y at most 160.
        // Example: a stroke from Y 260 to Y 120 matches, but one ending at Y 170 does not.
        return bladeMoves.validate(false) && bladeMoves.getFirstY() > 200 && bladeMoves.getLastY() <= 160;
    }

    @Override
    public void prepare(final Stage stage, final Samurai samurai, Coordinate target) {
        boolean isBackward = samurai.lastBladeMoves.isStartBackward();
        Movieclip m1 = new TranslateMovieclip(samurai, samurai.getMeta().getHoppingMovieClip(isBackward), 0, -30);
        Movieclip m2 = samurai.getMeta().getLandingMovieClip(isBackward);
        Movieclip m3 = new TimeoutMovieclip(samurai.getMeta().getDuckingMovieClip(isBackward), 500);
        final DestroyableMovieclip ds = new DestroyableMovieclip(m2);
        samurai.zombie(200);
        movieClip = new MovieclipSequence();
        stage.dust(samurai.getX(), isBackward);
        movieClip.append(new CallbackMovieclip(m1, new Handler() {
            public boolean handle() {
                samurai.setY(samurai.lastBladeMoves.getLastY());
                samurai.setX(samurai.lastBladeMoves.getLastX() + stage.stageView.getScrollx());
                // The horizontal fall speed is read from lastBladeMoves when the hop clip ends,
                // not at prepare time.
                Handler evt = new CallbackHandler(
                    new FallingHandler(samurai, SHSUtil.ground(), samurai.lastBladeMoves.getSpeedX(), 0, 0, Constant.GRAVITY),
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
    }

    @Override
    public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
        return false;
    }

    private MovieclipSequence movieClip;

    @Override
    public Frame next() {
        return movieClip.next();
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
        float weight = htc.enemy.getWeight();
        // heavy enemies cannot be launched
        if(weight < 5) {
            // Both speeds are divided by weight and scaled by a random factor. Since nextFloat is
            // in [0, 1), X gets a factor in (0.9, 1.4] and Y one in (0.85, 1.1]. Example: speed X
            // 20, weight 2 and factor 1.2 give 12.
            float sx = bladeMoves.getSpeedX() / weight * (1.4f - Global.random.nextFloat() / 2);
            float sy = bladeMoves.getSpeedY() / weight * (1.1f - Global.random.nextFloat() / 4);
            // The extra -10 on the Y speed is added after scaling, so it is the same for every
            // weight below 5.
            htc.enemy.launch(samurai.lastBladeMoves.isBackward(), sx, -10 + sy, false);
        }
    }

    @Override
    public float getRange(Samurai samurai) {
        return SHSUtil.getDefaultActionRange();
    }
}
