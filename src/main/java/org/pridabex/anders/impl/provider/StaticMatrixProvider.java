/*
 * A MatrixProvider whose get always returns the one Matrix given at construction.
 */
package org.pridabex.anders.impl.provider;

import android.graphics.Matrix;

import org.pridabex.anders.inf.ext.MatrixProvider;

public class StaticMatrixProvider extends StaticProvider<Matrix> implements MatrixProvider{

	public StaticMatrixProvider(Matrix object) {
		super(object);
	}

}
