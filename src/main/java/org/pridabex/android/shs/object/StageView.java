/*
 * Horizontal camera for a stage. It keeps a scroll offset and, in camera(), moves it at most 10
 * units per call so a followed coordinate stays between two dead-zone edges, passing each new
 * offset to every registered Scrollable. setRange fixes the bounds relative to the offset at the
 * time of the call. Locking stops camera() but not direct scrollTo. translate wraps a world
 * coordinate so that it reads and writes in screen space.
 */
package org.pridabex.android.shs.object;

import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Scrollable;

public class StageView implements Scrollable {
	/**
	 * The followed x should stay between 120 and 360 units right of the scroll edge; outside that
	 * band, camera scrolls.
	 */
	private static final int SCROLL_LEFT = 120;
	private static final int SCROLL_RIGHT = SCROLL_LEFT * 3;
	private List<Scrollable> scrollables = new LinkedList<Scrollable>();
	private int scrollx;
	private int scrollWidth = 10;
	private int minx, maxx;
	private boolean locked;

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getMaxx() {
		return maxx;
	}

	public int getMinx() {
		return minx;
	}

	/**
	 * The bounds are taken from the current scrollx, so this must run before any scrolling.
	 */
	public void setRange(float width) {
		this.minx = scrollx;
		this.maxx = (int) (this.scrollx + width);
	}

	public void camera(Coordinate coord) {
		if (!locked) {
			float x = coord.getX();
			if (x - scrollx < SCROLL_LEFT) {
				// Each call moves at most scrollWidth (10) and stays within [minx, maxx]. For
				// example, scrollx 100 and x 200 gives min(20, 10) = 10, so the view scrolls to 90.
				float offset = Math.min(SCROLL_LEFT - x + scrollx, scrollWidth);
				int x_ = (int) (Math.max(scrollx - offset, minx));
				if (scrollx != x_)
					scrollTo(x_);
			} else if (x - scrollx > SCROLL_RIGHT) {
				// With scrollx 0 and x 400, min(40, 10) = 10, so the view scrolls to 10 unless
				// maxx is smaller.
				float offset = Math.min(x - scrollx - SCROLL_RIGHT, scrollWidth);
				int x_ = (int) (Math.min(scrollx + offset, maxx));
				if (scrollx != x_)
					scrollTo(x_);
			}
		}
	}

	public int getScrollx() {
		return scrollx;
	}

	/**
	 * The wrapper reads scrollx on each call, so it always reflects the current scroll: getX
	 * subtracts the offset, setX adds it back, and y and size pass through.
	 */
	public Coordinate translate(Coordinate coordinate) {
		return new ScrollableCoordinate(coordinate);
	}

	/**
	 * Nulls are skipped, so optional layers can be passed directly.
	 */
	public void append(Scrollable... scrollables) {
		for (Scrollable i : scrollables)
			if (i != null)
				this.scrollables.add(i);
	}

	/**
	 * There is no clamping here; minx and maxx apply only inside camera.
	 */
	@Override
	public void scrollTo(int x) {
		scrollx = x;
		for (Scrollable i : scrollables)
			i.scrollTo(scrollx);
	}

	private class ScrollableCoordinate implements Coordinate {
		private Coordinate coordinate;

		public ScrollableCoordinate(Coordinate coordinate) {
			this.coordinate = coordinate;
		}

		@Override
		public float getX() {
			return coordinate.getX() - scrollx;
		}

		@Override
		public float getY() {
			return coordinate.getY();
		}

		@Override
		public void setX(float x) {
			coordinate.setX(scrollx + x);
		}

		@Override
		public void setY(float y) {
			coordinate.setY(y);
		}

		@Override
		public float getHeight() {
			return coordinate.getHeight();
		}

		@Override
		public float getWidth() {
			return coordinate.getWidth();
		}
	}
}
