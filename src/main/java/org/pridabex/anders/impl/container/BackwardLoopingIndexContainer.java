/*
 * Bounces the index between 0 and count-1, reversing direction at each end. With count 3 the
 * sequence is 0, 1, 2, 1, 0, 1, 2. Calling set moves the cursor but keeps the current direction.
 */
package org.pridabex.anders.impl.container;

import org.pridabex.core.inf.Provider;

public class BackwardLoopingIndexContainer implements Provider<Integer> {
	private int frameIndex;
	private int step = 1;
	private int count;

	public BackwardLoopingIndexContainer(int count) {
		this.count = count;
	}

	@Override
	public Integer get() {
		int r = frameIndex;
		if(frameIndex == 0 && step < 0)
			step = 1;
		if(frameIndex == count - 1 && step > 0)
			step = -1;			
		frameIndex += step;
		return r;
	}

	public void set(Integer index) {
		frameIndex = index;
	}
	
}
