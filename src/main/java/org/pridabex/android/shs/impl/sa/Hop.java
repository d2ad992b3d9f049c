/*
 * Moves the samurai to a touched point with a short jump that deals no damage: hitTest always
 * returns null, and AP and mana cost are zero. It matches strokes that fail
 * bladeMoves.validate(false) inside the same Y bounds DragonFly uses. prepare chains hop, landing
 * and braking clips. After the hop, the samurai is placed at the stroke's end, and a gravity fall
 * toward the target runs on Global.tdeRunnable until its paired handler grounds the samurai and
 * destroys the landing clip. That lets the braking clip play and clear the zombie flag.
 */
package org.pridabex.android.shs.impl.sa;

import org.pridabex.anders.impl.handler.CallbackHandler;
import org.pridabex.anders.impl.handler.FallingHandler;
import org.pridabex.anders.impl.movieclip.CallbackMovieclip;
import org.pridabex.anders.impl.movieclip.DestroyableMovieclip;
import org.pridabex.anders.impl.movieclip.MovieclipSequence;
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

public class Hop implements SamuriaAttackMovieclip {
    private MovieclipSequence movieClip;

    @Override
    public boolean gestureMatch(BladeMoves bladeMoves, EnemyAdapter e) {
        return !bladeMoves.validate(false) && bladeMoves.getFirstY() < 160 && bladeMoves.getLastY() < 240;
    }

    @Override
    public int getAP() {
        return 0;
    }

    @Override
    public int getManaCost() {
        return 0;
    }

    @Override
    public HitTestContext hitTest(EnemyAdapter enemy, BladeMoves bladeMoves, int scrollx) {
        return null;
    }

    @Override
    public void hitted(Samurai samurai, BladeMoves bladeMoves, HitTestContext htc) {

    }

    @Override
    public void hitting(Samurai samurai, BladeMoves bladeMoves, HitTestContext htc) {
    }

    @Override
    public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
        return false;
    }

    @Override
    public void prepare(final Stage stage, final Samurai samurai, Coordinate target) {
        // Facing comes from where the target lies relative to the samurai, not from the stroke's
        // start direction as in the attacks.
        final boolean isBackward = SHSUtil.isBackward(samurai, target);
        Movieclip m1 = new TranslateMovieclip(samurai, samurai.getMeta().getHoppingMovieClip(isBackward), 0, -30);
        final Movieclip m2 = samurai.getMeta().getLandingMovieClip(isBackward);
        final Movieclip m3 = samurai.getMeta().getBrakingMovieClip(isBackward);
        final DestroyableMovieclip ds = new DestroyableMovieclip(m2);
        // The horizontal fall speed is an eighth of the distance to the target, taken before the
        // samurai's X is set to the target below. Moving the X first would make this zero.
        // Example: from X 100 to target 340 gives 30.
        final float speedx = (target.getX() - samurai.getX()) / 8;
        samurai.zombie(200);
        movieClip = new MovieclipSequence();
        stage.dust(samurai.getX(), isBackward);
        movieClip.append(new CallbackMovieclip(m1, new Handler() {
            public boolean handle() {
                // Unlike DragonFly, the stroke end is read when the hop clip finishes, not when
                // prepare runs.
                samurai.setY(samurai.lastBladeMoves.getLastY());
                samurai.setX(samurai.lastBladeMoves.getLastX() + stage.stageView.getScrollx());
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
        samurai.setY((samurai.lastBladeMoves.getFirstY() + SHSUtil.ground()) / 2);
    }

    @Override
    public Frame next() {
        return movieClip.next();
    }

    @Override
    public float getRange(Samurai samurai) {
        // Half the gap between the ground and the touch's down Y: ground 300 and down Y 100 give
        // 100.
        return (SHSUtil.ground() - samurai.mt.getDownY()) / 2;
    }
}
