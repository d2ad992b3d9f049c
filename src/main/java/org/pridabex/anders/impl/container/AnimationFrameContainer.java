/*
 * Hands out frame indexes 0 to count-1 in order. Past the end it returns -1 on every call, or
 * restarts at 0 when looping. With count 3: 0, 1, 2, then -1 or 0. Calling set moves the cursor.
 */
package org.pridabex.anders.impl.container;

import org.pridabex.core.inf.Provider;

public class AnimationFrameContainer implements Provider<Integer> {
	private int frameIndex;
	private int count;
	private boolean loop;
	
	public AnimationFrameContainer(int count, boolean loop) {
		this.count = count;
		this.loop = loop;
	}
	
	@Override
	public Integer get() {
		boolean finished = count < frameIndex + 1;
		if(finished && loop) {
			finished = false;
			frameIndex = 0;
		}
		return finished ? -1 : frameIndex++;
	}
	
	public void set(Integer index) {
		frameIndex = index;
	}
}
