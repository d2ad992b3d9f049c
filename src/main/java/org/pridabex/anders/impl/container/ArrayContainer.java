/*
 * Returns the array's values in order. After the last one it returns -1 on every call, or starts
 * again from the first value when looping is on. Looping is off by default.
 */
package org.pridabex.anders.impl.container;

import org.pridabex.core.inf.Provider;

public class ArrayContainer implements Provider<Integer> {
	private int frameIndex;
	private boolean loop;
	private int[] array;
	
	public ArrayContainer(int[] array) {
		this(false, array);
	}
	
	public ArrayContainer(boolean loop, int[] array) {
		this.loop = loop;
		this.array = array;
	}
	
	@Override
	public Integer get() {
		if(frameIndex >= array.length)
			if(loop) {
				frameIndex = 0;
				return array[frameIndex++];
			}else
				return -1;
		return array[frameIndex++];
	}
}
