/*
 * Wraps a frame so that it draws at a position moved by an offset from an anchor, keeping the
 * inner frame's width and height and returning it through get.
 */
package org.pridabex.anders.impl.frame;

import org.pridabex.anders.impl.coord.Coordinate2D;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.core.inf.Provider;

public class FrameWithAnchor implements Frame, Provider<Frame> {
    private Frame frame;
    private Anchor anchor;

    public FrameWithAnchor(Frame frame, Anchor anchor) {
        this.frame = frame;
        this.anchor = anchor;
    }

    @Override
    public void draw(float x, float y, CanvasEx canvas) {
        Coordinate coord = new Coordinate2D();
        // Each draw passes the anchor a new coordinate and this wrapper, whose size is read from
        // the inner frame at that moment, so a size change affects the next offset.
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
