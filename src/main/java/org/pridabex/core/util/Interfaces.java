package org.pridabex.core.util;

import org.pridabex.core.inf.Releasable;

public class Interfaces {
    /**
     * obj as a T, or null when it is null or not a T.
     */
    public static <T> T cast(Class<T> type, Object obj) {
        return type.isInstance(obj) ? type.cast(obj) : null;
    }

    /**
     * Releases every Releasable among objs, going into arrays; nulls and other objects are
     * skipped.
     */
    public static void release(Object... objs) {
        for (Object obj : objs) {
            if (obj instanceof Object[])
                release((Object[]) obj);
            else if (obj instanceof Releasable)
                ((Releasable) obj).release();
        }
    }
}
