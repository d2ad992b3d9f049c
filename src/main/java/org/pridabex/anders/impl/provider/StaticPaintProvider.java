/*
 * A PaintProvider whose get always returns the one Paint given at construction.
 */
package org.pridabex.anders.impl.provider;

import android.graphics.Paint;

import org.pridabex.anders.inf.ext.PaintProvider;

public class StaticPaintProvider extends StaticProvider<Paint> implements PaintProvider{

	public StaticPaintProvider(Paint object) {
		super(object);
	}

}
