/*
 * Each get builds a new Matrix rotated by the next angle from angleProvider, in degrees, about
 * (orgx, orgy). angleProvider must not return null, because the Float is unboxed.
 */
package org.pridabex.anders.impl.provider;

import android.graphics.Matrix;

import org.pridabex.anders.inf.ext.MatrixProvider;
import org.pridabex.core.inf.Provider;

public class RotatedMatrixProvider implements MatrixProvider{
	private Provider<Float> angleProvider;
	private float orgx, orgy;
	public RotatedMatrixProvider(Provider<Float> angleProvider, float orgx,
			float orgy) {
		super();
		this.angleProvider = angleProvider;
		this.orgx = orgx;
		this.orgy = orgy;
	}
	@Override
	public Matrix get() {
		Matrix matrix = new Matrix();
		matrix.preRotate(angleProvider.get(), orgx, orgy);
		return matrix;
	}
	
}
