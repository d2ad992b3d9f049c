/*
 * Records a finger stroke as points and draws it as a tapering red trail. Each new point is
 * charged against a strength budget that starts at 200 and loses the length of every accepted
 * step. The first and last points and the directions of the first and last steps feed the attacks'
 * speed, direction and validity checks. Points live in a ConcurrentList that draw reads between
 * acquire and release.
 */
package org.pridabex.android.shs.impl.slidable;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.ConcurrentList;
import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;

public class BladeMoves implements Frame {
	private ConcurrentList<Point> moves;
	private Paint paint = new Paint();
	private int lastX =-1, lastY = -1;
	private int firstX ,firstY;
	private boolean startBackward;
	private boolean endBackward;
	/**
	 * A step of length d is accepted only when d < 1.2 × strength, so strength can go negative:
	 * from 50, a step of 55 leaves -5.
	 */
	private int strength = 200;

	public BladeMoves(){
		moves = new ConcurrentList<Point>(new LinkedList<Point>());
		this.paint.setAntiAlias(true);
		paint.setColor(Constant.DARK_RED_COLOR);
	}

	public boolean isStartBackward(){
		return startBackward;
	}

	public boolean isEndBackward(){
		return endBackward;
	}

	public boolean validate(boolean loose){
		// && binds tighter than ||, so strength below 160 alone passes; the limit of 120 on both
		// ends counts only when loose is true.
		return firstY < 120 && lastY < 120 && loose || strength < 160;
	}

	public ConcurrentList<Point> getMoves(){
		return moves;
	}

	public float getSpeedX() {
		return (lastX - firstX) / Global.dim.tox(40f);
	}

	public float getSpeedY() {
		// A scaled 5 is subtracted, so a level stroke gives a negative, screen-upward speed.
		return (lastY - firstY) / Global.dim.toy(40f) - Global.dim.toy(5);
	}

	public int getLastY() {
		return lastY;
	}

	public int getLastX() {
		return lastX;
	}

	public int getFirstX() {
		return firstX;
	}

	public int getFirstY() {
		return firstY;
	}

	public void attacked() {
		paint.setColor(Color.GRAY);
	}

	public boolean isBackward() {
		return lastX < firstX;
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		List<Point> ps = moves.acquire();
		Point lastPoint = null;
		// Width starts at 240/25 in scaled units and shrinks as drawn length is subtracted, so
		// later segments are thinner.
		float remaining = Global.dim.tox(240);
		if(validate(false)){
			for(Point p : ps){
				float width = remaining / Global.dim.tox(25);
				if(lastPoint != null){
					paint.setStrokeWidth(width);
					canvas.drawLine(lastPoint.x, lastPoint.y, p.x, p.y, paint);
					remaining -= distant(lastPoint.x, lastPoint.y, p.x, p.y);
				}

				canvas.drawCircle(p.x, p.y, width / 2, paint);
				lastPoint = p;

			}
		}
		moves.release(ps);
	}

	public void addMove(float newx, float newy){
		if(moves.size() > 0){
			// Backward means moving left; endBackward follows every step, rejected ones included,
			// and startBackward is set while only one point is stored.
			boolean backward = lastX > newx, tooFar = false;
			int distance = distant(lastX, lastY, newx, newy);
			endBackward = backward;
			if(moves.size() == 1)
				startBackward = backward;
			// a step longer than the remaining strength allows is dropped
			if( distance < strength * 1.2) strength -= distance;
			else tooFar = true;
			// A rejected step leaves the last point and the list unchanged.
			if(tooFar) return;
		}else {
			// The first point only records the origin and costs no strength.
			firstX = (int) newx;
			firstY = (int) newy;
		}
		lastX = (int) newx;
		lastY = (int) newy;
		moves.add(new Point(lastX, lastY));
	}

	public int getStrength() {
		return strength;
	}

	private int distant(float fromx, float fromy, float tox, float toy){
		return (int) Math.hypot(fromx - tox, fromy - toy);
	}

	@Override
	public float getWidth() {
		return 0;
	}

	@Override
	public float getHeight() {
		return 0;
	}
}
