/*
 * Steps a coordinate with constant accelerations each time handle is called, returning true while
 * the motion should continue.
 */
package org.pridabex.anders.impl.handler;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.util.Coordinates;

public class FallingHandler implements Handler {
    private Coordinate coordinate;
    private float sx, sy, ax, ay, groundy, flex;

    public FallingHandler(Coordinate coordinate, float groundy, float sx, float sy, float ax, float ay) {
        this(coordinate, groundy, sx, sy, ax, ay, 0);
    }

    public FallingHandler(Coordinate coordinate, float groundy, float sx, float sy, float ax, float ay, float flex) {
        this.coordinate = coordinate;
        this.sx = sx; this.sy = sy;
        this.ax = ax; this.ay = ay;
        this.groundy = groundy; this.flex = flex;
    }

    @Override
    public boolean handle() {
        boolean result;
        // The coordinate is translated by the speeds from before this step's accelerations are
        // added.
        Coordinates.translate(this.coordinate, this.sx, this.sy);
        this.sx += this.ax; this.sy += this.ay;
        if(groundy > this.coordinate.getY())
            result = true;
        else if(flex == 0)
            result = false;
        else {
            // At or past groundy, y is clamped and the vertical speed is reversed and scaled by
            // flex: sy 10 with flex 0.5 becomes -5, and 25 exceeds 2, so motion continues until
            // the squared speed is 2 or less.
            this.coordinate.setY(groundy);
            sy = 0 - sy * flex;
            result = sy * sy > 2;
        }
        return result;
    }
}
