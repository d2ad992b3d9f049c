/*
 * Moves the stage view 5 toward scrollx on each call and returns false once it is within 5 of it;
 * e.g. from 0 toward 12 it moves to 5, then to 10, then stops.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Global;

public class ScrollToHandler implements Handler{
	private int scrollx;
	
	public ScrollToHandler(int scrollx) {
		this.scrollx = scrollx;
	}
	
	@Override
	public boolean handle() {
		int sx = Global.stage.stageView.getScrollx();
		int p = sx>scrollx?-5:5;
		Global.stage.stageView.scrollTo(sx+p);
		return Math.abs(sx+p-scrollx)>5;
	}
}
