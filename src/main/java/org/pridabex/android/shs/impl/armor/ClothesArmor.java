/*
 * Armor whose hitting does nothing and whose getDP returns 0.
 */
package org.pridabex.android.shs.impl.armor;

import org.pridabex.android.shs.inf.Armor;

public class ClothesArmor implements Armor {
	@Override
	public void hitting() {
	}
	
	@Override
	public int getDP() {
		return 0;
	}
}
