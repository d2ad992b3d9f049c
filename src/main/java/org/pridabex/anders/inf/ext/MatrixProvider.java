/*
 * A Provider specialised to android graphics Matrix values.
 */
package org.pridabex.anders.inf.ext;

import android.graphics.Matrix;

import org.pridabex.core.inf.Provider;

public interface MatrixProvider extends Provider<Matrix> {
}
