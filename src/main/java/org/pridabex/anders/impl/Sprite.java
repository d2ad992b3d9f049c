/*
 * Positioned, animated drawable. Each draw pulls the next frame from the movieclip, shifts it by
 * the optional anchor offset, and paints it. The frame from the latest draw drives width, height,
 * hit testing and expiry. So before the first draw the size is zero and the sprite counts as
 * expired.
 */
package org.pridabex.anders.impl;

import org.pridabex.anders.impl.coord.Coordinate2D;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Anchor;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Hittable;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.Awares;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.core.inf.Expirable;

public class Sprite implements Coordinate, Frame, Hittable, Expirable, PaintAware {
	private Anchor anchor;
	private Frame frame;
	private float x;
	private float y;
	private Movieclip movieclip;

	public Sprite() {
	}
	
	public Sprite(Frame frame) {
		this(new StaticMovieclip(frame));
	}

	public Sprite(Frame[] frames) {
		this(new FrameArrayMovieclip(frames));
	}

	public Sprite(Movieclip movieclip) {
		this.movieclip = movieclip;
	}

	public void setAnchor(Anchor anchor) {
		this.anchor = anchor;
	}

	public Movieclip getMovieclip() {
		return movieclip;
	}

	public void setMovieclip(Movieclip value) {
		movieclip = value;
	}

	public void setX(float value) {
		x = value;
	}

	public float getX() {
		return x;
	}

	public void setY(float value) {
		y = value;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return frame != null ? frame.getWidth() : 0f;
	}

	public float getHeight() {
		return frame != null ? frame.getHeight() : 0f;
	}

	/**
	 * The movieclip is advanced first so the anchor sees the new frame's size. Drawing uses sx,
	 * sy, not the sprite's own x and y. For example, a center anchor with a 20x10 frame at (100,
	 * 50) draws at (90, 45).
	 */
	public void draw(float sx, float sy, CanvasEx canvas) {
		frame = movieclip.next();
		if(frame != null) {
			Coordinate2D coord = getAnchorOffset();
			float tx = coord != null ? coord.getX() + sx : sx;
			float ty = coord != null ? coord.getY() + sy : sy;
			frame.draw(tx, ty, canvas);
		}
	}

	/**
	 * Returns null when no anchor is set, which callers treat as a zero offset. Otherwise returns
	 * a fresh coordinate filled by the anchor from this sprite's current size.
	 */
	private Coordinate2D getAnchorOffset() {
		Coordinate2D ret = anchor != null ? new Coordinate2D() : null;
		if(ret != null)
			anchor.anchor(this, ret);
		return ret;
	}

	/**
	 * With an anchor, the test uses the anchored box, shifted by the sprite position and sized to
	 * the current frame. Without one, the sprite itself is the box, with its corner at x, y.
	 */
	public boolean hitTest(float x, float y) {
		Coordinate2D coord = getAnchorOffset();
		if(coord != null) {
			Coordinates.translate(coord, this.x, this.y);
			coord.setWidth (getWidth());
			coord.setHeight(getHeight());
		}
		return Coordinates.ptin(coord != null ? coord : this, x, y);
	}

	/**
	 * True before the first draw, and again once the movieclip yields null.
	 */
	@Override
	public boolean isExpired() {
		return frame == null;
	}

	@Override
	public void setPaintProvider(PaintProvider paint) {
		Awares.paintAware(movieclip, paint);
	}

}
