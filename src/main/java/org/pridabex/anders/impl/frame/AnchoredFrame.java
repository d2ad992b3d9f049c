/*
 * Draws a wrapped frame shifted by an offset that an anchor works out on every draw, while
 * reporting the wrapped frame's size unchanged; get returns that wrapped frame.
 */
package org.pridabex.anders.impl.frame;

import org.pridabex.anders.impl.coord.Coordinate2D;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.core.inf.Provider;

public class AnchoredFrame implements Frame, Provider<Frame> {
    private Frame frame;
    private Anchor anchor;

    public AnchoredFrame(Frame frame, Anchor anchor) {
        this.frame = frame;
        this.anchor = anchor;
    }

    @Override
    public void draw(float x, float y, CanvasEx canvas) {
        Coordinate2D coord = new Coordinate2D();
        // The anchor receives this wrapper, whose size equals the inner frame's, and whatever it
        // leaves in the new coordinate is added to x and y.
        anchor.anchor(this, coord);
        frame.draw(x + coord.getX(), y + coord.getY(), canvas);
    }

    @Override
    public float getHeight() {
        return frame.getHeight();
    }

    @Override
    public float getWidth() {
        return frame.getWidth();
    }

    @Override
    public Frame get() {
        return frame;
    }
}
