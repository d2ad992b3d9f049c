/*
 * Walks the samurai toward a target X at a fixed 20 units per slice, playing a running clip that
 * prepare picks by which side the target lies on.
 */
package org.pridabex.android.shs.impl.sa;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.inf.SamuriaActionMovieclip;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public class Run implements SamuriaActionMovieclip {
    private static final float speed = 20f;

    @Override
    public boolean slice(Stage stage, Samurai samurai, Coordinate target) {
        // Does nothing while the samurai is zombie or the target X is negative. Otherwise it steps
        // 20 toward the target and returns true once SHSUtil.isAround reports it is within one
        // step.
        if (samurai.isZombie()) return false;
        float tx = target.getX();
        boolean isAround = SHSUtil.isAround(samurai.getX(), target.getX(), speed);
        if (tx >= 0 && !isAround) {
            SHSUtil.translate(samurai, target.getX() > samurai.getX() ? speed : -speed);
            return SHSUtil.isAround(samurai.getX(), target.getX(), speed);
        }
        return false;
    }

    private Movieclip movieclip;

    @Override
    public void prepare(Stage stage, Samurai samurai, Coordinate target) {
        boolean isBackward = SHSUtil.isBackward(samurai, target);
        movieclip = samurai.getMeta().getRunningMovieClip(isBackward);
    }

    @Override
    public Frame next() {
        return movieclip.next();
    }

    @Override
    public float getRange(Samurai samurai) {
        return -1;
    }
}
