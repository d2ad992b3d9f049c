/*
 * Each call aims the stage view's camera at the coordinate given at construction, so the view
 * follows that coordinate for as long as the handler runs; it always returns true.
 */
package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.object.StageView;

public class CameraChaseHandler implements Handler{
	private StageView stageView;
	private Coordinate samuria;
	
	public CameraChaseHandler(StageView stageView, Coordinate samuria) {
		this.stageView = stageView;
		this.samuria = samuria;
	}
	
	@Override
	public boolean handle() {
		stageView.camera(samuria);
		return true;
	}

}
