package org.pridabex.android.shs.impl.event;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.object.StageView;

public class CameraChaseHandler implements Handler{
	private StageView stage;
	private Coordinate samuria;
	
	public CameraChaseHandler(StageView stage, Coordinate samuria) {
		this.stage = stage;
		this.samuria = samuria;
	}
	
	@Override
	public boolean handle() {
		// Points the stage camera at the tracked coordinate on every call and always returns true.
		stage.camera(samuria);
		return true;
	}

}
