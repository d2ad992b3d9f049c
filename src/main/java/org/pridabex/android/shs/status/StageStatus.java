/*
 * Keeps the live numbers of a stage: hit points, current and best combo, score, tick count and the
 * list of enemies. Before the generic parcel writing runs, hp is refreshed from the samurai, so a
 * saved parcel carries its current hit points.
 */
package org.pridabex.android.shs.status;

import android.os.Parcel;

import java.util.LinkedList;

import org.pridabex.anders.impl.parcelable.GenericParcelable;
import org.pridabex.anders.util.ConcurrentList;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.inf.EnemyAdapter;

public class StageStatus extends GenericParcelable {

	public int hp;
	public int combo;
	public int maxCombo;
	public int score;
	public int tick;
	
	public ConcurrentList<EnemyAdapter> enemies = new ConcurrentList<EnemyAdapter>(new LinkedList<EnemyAdapter>());
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must run before super.writeToParcel, or the parcel would hold the hp from the last save
		// rather than the current one.
		hp = Global.stage.samurai.getHp();
		super.writeToParcel(dest, flags);
	}
}
