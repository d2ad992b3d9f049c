/*
 * A melee enemy AI that behaves exactly like MeleeUnitAI and adds nothing.
 */
package org.pridabex.android.shs.impl.ai;

import org.pridabex.android.shs.inf.EnemyMeta;

public class AdvancedMeleeUnitAI extends MeleeUnitAI {
	public AdvancedMeleeUnitAI(EnemyMeta enemyMeta) {
		super(enemyMeta);
	}
}
