/*
 * A mutable record of one hit: its position, direction, headshot result and enemy.
 */
package org.pridabex.android.shs.object;

import org.pridabex.android.shs.inf.EnemyAdapter;

public class HitTestContext {
	public boolean isBackward;
	public float x;
	public float y;
	public boolean isHeadshot;
	public EnemyAdapter enemy;
	
	public HitTestContext(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
