/*
 * Spawns a scene's enemies wave by wave. Each wave (EnemyGroups) comes from the scene's provider
 * and is spawned only when the stage has no live enemies. After spawning, the view range is reset
 * and currentGroup is cleared, so the next call fetches the next wave. Generation continues while
 * a wave is pending or enemies remain.
 */
package org.pridabex.android.shs.impl.ege;

import org.pridabex.android.shs.Constant;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.impl.event.ScrollToHandler;
import org.pridabex.android.shs.inf.EnemyGeneratorHandler;
import org.pridabex.android.shs.inf.EnemyMeta;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Scence.EnemyGroup;
import org.pridabex.android.shs.object.Scence.EnemyGroups;

public class ScenceEnemyGeneratorHandler implements EnemyGeneratorHandler {
	private Scence scence;
	private EnemyGroups currentGroup;


	public ScenceEnemyGeneratorHandler(Scence scence) {
		this.scence = scence;
	}


	@Override
	public boolean hasMore() {
		// getCurrentGroup may pull the next wave from the provider, so this check can advance the
		// provider.
		return getCurrentGroup() != null || Global.stage.status.enemies.size() > 0;
	}


	@Override
	public boolean handle() {
		if (Global.stage.status.enemies.size() == 0) summonCurrentGroup();
		return hasMore();
	}


	private EnemyGroups getCurrentGroup() {
		if (currentGroup == null) currentGroup = scence.enemyGroupProvider.get();
		return currentGroup;
	}


	private void summonCurrentGroup() {
		EnemyGroups grp = getCurrentGroup();
		if (grp != null) {
			for (EnemyGroup group : grp.groups) {
				String encode = null;
				// Drains each group until get returns null, resolving each string to an EnemyMeta
				// through the stage.
				while ((encode = group.get()) != null) {
					append(Global.stage.getEnemyMeta(encode), group);
				}
			}

			Global.stage.stageView.setRange(Constant.SCENCE_RANGE);
			currentGroup = null;
		}
	}


	private void append(EnemyMeta em, EnemyGroup group) {
		Enemy enemy = null;

		// Example with scroll 1000: amHop places x in 1000..1479 and hops upward at -8..-11, its
		// first argument true when the enemy is right of the samurai. amRight places x in
		// 1480..1719. amZoom places x 380 right of the samurai and scrolls to 80 left of it. Any
		// other style leaves enemy null, so nothing is added.
		switch (group.apperanceStyle) {
		case amHop:
			enemy = new Enemy(em, Global.stage.stageView.getScrollx() + Global.random.nextInt(480));
			if (em.getHoppingMovieclip(false) != null) enemy.hop(enemy.getX() > Global.stage.samurai.getX(), 0, -8 - Global.random.nextInt(4), null);
			break;
		case amRight:
			enemy = new Enemy(em, Global.stage.stageView.getScrollx() + 480 + Global.random.nextInt(240));
			break;
		case amZoom:
			enemy = new Enemy(em, (int) (Global.stage.samurai.getX() + 380.0f));
			Global.tdeRunnable.setInterval(1, new ScrollToHandler((int) (Global.stage.samurai.getX() - 80.0f)));
			break;
		}

		if (enemy != null) Global.stage.status.enemies.add(enemy);
	}

}
