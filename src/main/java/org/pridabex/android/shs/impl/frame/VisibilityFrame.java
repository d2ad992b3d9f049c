package org.pridabex.android.shs.impl.frame;

import org.pridabex.anders.impl.frame.FrameWrapper;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;

/**
 * Draws the wrapped frame only while visible; visible from the start.
 */
public class VisibilityFrame extends FrameWrapper {
	private boolean visible = true;

	public VisibilityFrame(Frame frame) {
		super(frame);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		if (visible)
			super.draw(x, y, canvas);
	}
}
