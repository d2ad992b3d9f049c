/*
 * Builds an endless stream of enemy waves whose total size grows with how long the stage has run.
 * The constructor reloads the meta pool, derives a remaining budget from the stage tick, and keeps
 * the keys of eligible enemy types; any type that cannot be instantiated is skipped. Each get()
 * call spends part of that budget on one hopping group, and returns null once the budget reaches
 * zero or below.
 */
package org.pridabex.android.shs.impl.provider;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.meta.EnemyMetaPool;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.core.inf.Provider;

public class EndlessEnemyGroupProvider implements Provider<Scence.EnemyGroups> {
    private List<String> metas = new ArrayList<String>();
    private int count;
    private int wavePoints;

    public EndlessEnemyGroupProvider(EnemyMetaPool enemyMetaPool) {
        enemyMetaPool.release();
        enemyMetaPool.prepare();
        // Example: at tick 200 the budget is 200 / 20 + 50 = 60.
        count = Global.stage.status.tick / 20 + 50;
        wavePoints = Global.stage.status.tick / 5 + 100;
        // only enemy types with a KP below 100 are spawned in endless mode
        for(String key: enemyMetaPool.getMetaClasses().keySet()) {
            Class<?> metaClazz = enemyMetaPool.getMetaClasses().get(key);
            try {
                EnemyMeta enemyMeta = (EnemyMeta) metaClazz.newInstance();
                if(enemyMeta.getKP() < 100) metas.add(key);
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
        }
    }

    public Scence.EnemyGroups get() {
        if(count <= 0) return null;
        // A lower index gives a larger group. With 4 types and rand 1, the group holds 3 enemies,
        // while the budget drops by a separate random amount from 0 to 8.
        int rand = Global.random.nextInt(metas.size());
        int c = Global.random.nextInt((metas.size() - rand) * 3);
        count -= c;
        Log.d("s", metas.get(rand));
        return new Scence.EnemyGroups(
            new Scence.EnemyGroup(metas.size() - rand, metas.get(rand), Scence.EnemyGroup.ApperanceStyle.amHop)
        );
    }
}
