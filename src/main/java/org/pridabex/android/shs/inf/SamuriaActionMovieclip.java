/*
 * Movieclip for a samurai action aimed at a target coordinate: prepare and slice both take the
 * stage, the samurai and the target, and getRange gives the reach for a samurai.
 */
package org.pridabex.android.shs.inf;

import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Stage;

public interface SamuriaActionMovieclip extends Movieclip {
	boolean slice(Stage stage, Samurai samurai, Coordinate to);
	void prepare(Stage stage, Samurai samurai, Coordinate to);
	float getRange(Samurai samurai);
}
