/*
 * Releasable stage description giving back and fore environment arrays, three movieclip layers and
 * an int id from getBgmId.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.object.Environment;
import org.pridabex.core.inf.Releasable;

public interface StageMeta extends Releasable {
	Environment[] getBackEnvs();
	Environment[] getForeEnvs();
	Movieclip getBackground();
	Movieclip getCenterground();
	Movieclip getForeground();
	int getBgmId();
}
