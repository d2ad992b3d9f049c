/*
 * Wraps a drawable and draws it shifted back by the scroll offsets. With scrollX 30, a draw at x
 * 100 reaches the wrapped drawable at 70, so the content moves left as the scroll grows.
 */
package org.pridabex.anders.impl.drawable;

import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.Scrollable;
import org.pridabex.anders.ui.CanvasEx;

public class ScrollableDrawable implements Drawable {
	private float scrollX;
	private float scrollY;
	private Drawable drawable;

	public ScrollableDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		drawable.draw(x - scrollX, y - scrollY, canvas);
	}

	public float getScrollX() {
		return scrollX;
	}

	public void setScrollX(float scrollX) {
		this.scrollX = scrollX;
	}

	public float getScrollY() {
		return scrollY;
	}

	public void setScrollY(float scrollY) {
		this.scrollY = scrollY;
	}

	/**
	 * Each call returns a new adapter. Every adapter writes straight into this instance's scroll
	 * field, converting the int scroll to float, and the change shows up on the next draw.
	 */
	public Scrollable getHorizontalScrollable() {
		return new Scrollable() {
			@Override
			public void scrollTo(int scroll) {
				scrollX = scroll;
			}
		};
	}

	public Scrollable getVerticalScrollable() {
		return new Scrollable() {
			@Override
			public void scrollTo(int scroll) {
				scrollY = scroll;
			}
		};
	}

}
