/*
 * Handler that also listens to view touches and receives the stage and scene through prepare.
 */
package org.pridabex.android.shs.inf;

import android.view.View;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;

public interface Mod extends Handler, View.OnTouchListener {
	void prepare(Stage stage, Scence scence);
}
