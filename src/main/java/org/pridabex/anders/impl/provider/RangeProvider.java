/*
 * Returns from, then values stepping by interval, for times calls, then null, with times =
 * round(distance / |interval|); from 2 to 8 by 2 gives 2, 4, 6.
 */
package org.pridabex.anders.impl.provider;

import org.pridabex.core.inf.Provider;

public class RangeProvider implements Provider<Float>{
	private float current;
	private int times;
	private float step;

	public RangeProvider(float from, float to, float interval) {
		this.current = from;
		this.step = interval;
		if((to < 0 && from > 0) || (to > 0 && from < 0))
			times = Math.round(Math.abs(Math.abs(to) + Math.abs(from)) / Math.abs(interval));
		else
			times = Math.round(Math.abs(Math.abs(to) - Math.abs(from)) / Math.abs(interval));
	}

	@Override
	public Float get() {
		float r = current;
		current += step;
		return times-- > 0 ? r : null;
	}

}
