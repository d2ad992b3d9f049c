/*
 * Turns touch input into a target x in stage coordinates. set stores a screen x, or -1 for none,
 * plus the current stage scroll. get recomputes that target from the stored value and current
 * scroll only while the touch counts as a press, otherwise it returns the last target. As a
 * Coordinate it gives that x and downY, with zero size, and ignores setY.
 */
package org.pridabex.android.shs.object;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.android.shs.Global;
import org.pridabex.core.inf.Provider;

public class MovingTarget implements Provider<Integer>, Coordinate {
	private boolean touching;
	private int value;
	private float eventX;
	private boolean locking;
	private int targetx = -1;
	private float eventY;
	private float downX;
	private float downY;
	
	public float getEventX() {
		return eventX;
	}
	public void setEventX(float eventX) {
		this.eventX = eventX;
	}
	public float getEventY() {
		return eventY;
	}
	public void setEventY(float eventY) {
		this.eventY = eventY;
	}
	public float getDownX() {
		return downX;
	}
	public void setDownX(float downX) {
		this.downX = downX;
	}
	public float getDownY() {
		return downY;
	}
	public void setDownY(float downY) {
		this.downY = downY;
	}
	public boolean isLocking() {
		return locking;
	}
	public void setLocking(boolean locking) {
		this.locking = locking;
	}
	public void setTouching(boolean touching) {
		this.touching = touching;
	}
	public boolean isPressing() {
		// A press needs a Manhattan distance of 20 or less from the down point, no lock and a
		// touch. Down (100,100) and event (112,105) give 17, so it is a press.
		return Math.abs(downX - eventX) + Math.abs(downY - eventY) > 20 ? false : !locking && touching;
	}
	public boolean isTouching() {
		return !locking && touching;
	}
	@Override
	public Integer get() {
		if (isPressing()) {
			// Recomputing during a press keeps the target on the same screen spot while the stage
			// scrolls.
			targetx = value != -1 ? value + Global.stage.stageView.getScrollx() : -1;
		}
		return targetx;
	}
	public void set(Integer obj) {
		targetx = obj.equals(-1) ? -1 : obj + Global.stage.stageView.getScrollx();
		value = obj;
	}
	@Override
	public float getX() {
		return get();
	}
	@Override
	public float getY() {
		return downY;
	}
	@Override
	public void setX(float x) {
		set((int)x);
	}
	@Override
	public void setY(float y) {
	}
	@Override
	public float getHeight() {
		return 0;
	}
	@Override
	public float getWidth() {
		return 0;
	}
}
