/*
 * Injects a paint or matrix provider into objects that accept one, found with Interfaces.cast, and
 * returns the object so calls can be chained. paintAware also unwraps: an object that is not
 * PaintAware but is a Provider has its provided value handled the same way, recursively, while
 * matrixAware only checks the object itself.
 */
package org.pridabex.anders.util;

import org.pridabex.anders.inf.MatrixAware;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.ext.MatrixProvider;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.core.inf.Provider;
import org.pridabex.core.util.Interfaces;

public class Awares {
    public static <E> E paintAware(E obj, PaintProvider paint) {
        PaintAware pa = Interfaces.cast(PaintAware.class, obj);
        if (pa != null)
            pa.setPaintProvider(paint);
        else {
            Provider<?> provider = Interfaces.cast(Provider.class, obj);
            if (provider != null)
                paintAware(provider.get(), paint);
        }
        return obj;
    }

    public static <E> E matrixAware(E obj, MatrixProvider matrix) {
        MatrixAware ma = Interfaces.cast(MatrixAware.class, obj);
        if (ma != null)
            ma.setMatrixProvider(matrix);
        return obj;
    }

    public static <E> void paintAware(PaintProvider paint, E... objs) {
        for (E obj : objs)
            paintAware(obj, paint);
    }
}
