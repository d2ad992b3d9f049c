package org.pridabex.android.shs.impl.provider;

import org.pridabex.core.inf.Provider;

/**
 * A mutable int; get returns the last value set, unclamped.
 */
public class IntegerProvider implements Provider<Integer> {
    private volatile int value;

    public IntegerProvider(int value) {
        this.value = value;
    }

    public void set(int value) {
        this.value = value;
    }

    @Override
    public Integer get() {
        return value;
    }
}
