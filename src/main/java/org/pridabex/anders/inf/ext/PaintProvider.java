/*
 * A Provider specialised to android graphics Paint values.
 */
package org.pridabex.anders.inf.ext;

import android.graphics.Paint;

import org.pridabex.core.inf.Provider;

public interface PaintProvider extends Provider<Paint> {
}
