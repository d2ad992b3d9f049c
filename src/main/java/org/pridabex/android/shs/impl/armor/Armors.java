/*
 * Shared single instances of each armor type, held in static fields for reuse.
 */
package org.pridabex.android.shs.impl.armor;

import org.pridabex.android.shs.inf.Armor;

public class Armors {
	public static Armor clothes = new ClothesArmor();
	public static Armor leather = new LeatherArmor();
	public static Armor iron = new IronArmor();
	public static Armor steel = new SteelArmor();
}
