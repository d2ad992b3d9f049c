/*
 * Public-field holder for a scene's enemy counts, range and metas.
 */
package org.pridabex.android.shs.meta;

import org.pridabex.android.shs.inf.EnemyMeta;

public class ScenceMeta{
	public int enemyTotalCount, scenceRange, enemyRowCount;
	public EnemyMeta enemyMetas[];
}
