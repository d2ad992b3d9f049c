/*
 * Each get advances s by v + a/2, then v by a, and returns s; it returns null once s passes to in
 * to's direction from zero, and a to of 0 never ends.
 */
package org.pridabex.anders.impl.provider;

import org.pridabex.core.inf.Provider;

public class AccelerationProvider implements Provider<Float> {
	private float s, v, a;
	private float to;

	public AccelerationProvider(float s, float v, float a, float to) {
		super();
		this.s = s;
		this.v = v;
		this.a = a;
		this.to = to;
	}

	@Override
	public Float get() {
		s = s + v + a/2;
		v = v + a;
		if((to < 0 && s < to) || (to > 0 && s > to))
			 return null;
		return s;
	}

}
