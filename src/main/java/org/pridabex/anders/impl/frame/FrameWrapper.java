/*
 * Forwards drawing and size queries to an inner frame that can be replaced through setFrame, so
 * holders of the wrapper see the replacement on their next call; get and getFrame return the same
 * frame.
 */
package org.pridabex.anders.impl.frame;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.core.inf.Provider;

public class FrameWrapper implements Frame, Provider<Frame> {
    private Frame frame;

    public FrameWrapper(Frame frame) {
        this.frame = frame;
    }

    @Override
    public void draw(float x, float y, CanvasEx canvas) {
        frame.draw(x, y, canvas);
    }

    public Frame getFrame() {
        return frame;
    }

    public void setFrame(Frame frame) {
        this.frame = frame;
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
