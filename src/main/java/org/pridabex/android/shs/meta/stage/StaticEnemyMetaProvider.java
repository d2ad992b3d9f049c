/*
 * Returns the EnemyMeta given at construction on every get call and never runs out, unlike a
 * queue-based provider.
 */
package org.pridabex.android.shs.meta.stage;

import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.core.inf.Provider;

public class StaticEnemyMetaProvider implements Provider<EnemyMeta> {
	private EnemyMeta enemyMeta;

	public StaticEnemyMetaProvider(EnemyMeta enemyMeta) {
		this.enemyMeta = enemyMeta;
	}

	@Override
	public EnemyMeta get() {
		return enemyMeta;
	}
}
