/*
 * Armor whose hitting plays a sound through the shared player and whose getDP returns 5.
 */
package org.pridabex.android.shs.impl.armor;

import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.inf.Armor;

public class SteelArmor implements Armor {
	@Override
	public void hitting() {
		Global.res.soundPlayer.play(R.raw.s113);
	}
	
	@Override
	public int getDP() {
		return 5;
	}
}
