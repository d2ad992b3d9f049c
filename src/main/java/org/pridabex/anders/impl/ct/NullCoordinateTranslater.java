/*
 * Identity translater: every conversion, in both directions, returns its input unchanged. It fits
 * where a translater is required but both coordinate spaces match.
 */
package org.pridabex.anders.impl.ct;

import org.pridabex.anders.inf.CoordinateTranslater;

public class NullCoordinateTranslater implements CoordinateTranslater {

	@Override
	public float tox(float x) {
		return x;
	}

	@Override
	public float toy(float y) {
		return y;
	}

	@Override
	public float fromx(float x) {
		return x;
	}

	@Override
	public float fromy(float y) {
		return y;
	}

}
