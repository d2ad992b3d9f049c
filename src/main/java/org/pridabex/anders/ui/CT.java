package org.pridabex.anders.ui;

import android.graphics.RectF;

import org.pridabex.anders.inf.CoordinateTranslater;

public class CT {
		/**
		 * Translates both corners axis by axis into a new RectF; the input is left untouched.
		 */
		public static RectF toRectF(CoordinateTranslater ct, RectF rectf) {
			return new RectF(ct.tox(rectf.left), ct.toy(rectf.top), ct.tox(rectf.right), ct.toy(rectf.bottom));
		}
}
