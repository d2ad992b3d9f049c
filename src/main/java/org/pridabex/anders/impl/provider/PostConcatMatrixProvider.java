/*
 * Each get post-concatenates the fixed matrix onto the matrix returned by the wrapped provider,
 * which changes that same object.
 */
package org.pridabex.anders.impl.provider;

import android.graphics.Matrix;

import org.pridabex.anders.inf.ext.MatrixProvider;

public class PostConcatMatrixProvider implements MatrixProvider{
	private MatrixProvider mp;
	private Matrix matrix;

	public PostConcatMatrixProvider(MatrixProvider mp, Matrix matrix) {
		super();
		this.mp = mp;
		this.matrix = matrix;
	}

	public Matrix get(){
		Matrix r = mp.get();
		r.postConcat(matrix);
		return r;
	}
}
