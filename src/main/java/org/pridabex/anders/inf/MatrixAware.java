/*
 * Accepts a provider of android Matrix objects.
 */
package org.pridabex.anders.inf;

import org.pridabex.anders.inf.ext.MatrixProvider;

public interface MatrixAware {
	void setMatrixProvider(MatrixProvider matrixProvider);
}
