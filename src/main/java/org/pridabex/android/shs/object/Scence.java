/*
 * Describes one scene: an optional mod, a background music id, and a queue of enemy waves. Each
 * EnemyGroup hands out its enemy meta name groupSize times and then null.
 */
package org.pridabex.android.shs.object;

import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.meta.stage.QueueProvider;
import org.pridabex.core.inf.Provider;

public class Scence {
	public int bgm;
	public Mod mod;
	public Provider<EnemyGroups> enemyGroupProvider;
	/**
	 * The waves are queued in argument order.
	 */
	public Scence(final Mod mod, EnemyGroups ... enemyGroups) {
		QueueProvider<EnemyGroups> qp = new QueueProvider<>();
		qp.append(enemyGroups);
		this.enemyGroupProvider = qp;
		this.mod = mod;
	}
	public Scence(EnemyGroups ... enemyGroups) {
		this(null, enemyGroups);
	}
	/**
	 * Leaves enemyGroupProvider and mod null.
	 */
	public Scence() {
		super();
	}
	public Scence setBGM(int bgm) {
		this.bgm = bgm;
		return this;
	}
	public static class EnemyGroups {
		public EnemyGroup[] groups;
		public EnemyGroups(EnemyGroup ... groups) {
			this.groups = groups;
		}
	}
	public static class EnemyGroup implements Provider<String> {
		public static enum ApperanceStyle {
			amLeft, amRight, amHop, amLand, amZoom
		}
		public ApperanceStyle apperanceStyle; 
		public int groupSize;
		public String enemyMetaName;
		public EnemyGroup(int groupSize, String enemyMetaName, ApperanceStyle apperanceStyle) {
			this.groupSize = groupSize;
			this.enemyMetaName = enemyMetaName;
			this.apperanceStyle = apperanceStyle;
		}
		@Override
		public String get() {
			return groupSize-- > 0 ? enemyMetaName : null;
		}
	}
}
