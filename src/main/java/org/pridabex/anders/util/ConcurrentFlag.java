/*
 * A non-reentrant lock: acquire waits on this monitor until the flag is free and then takes it,
 * and release frees it and wakes one waiter.
 */
package org.pridabex.anders.util;

public class ConcurrentFlag {
    private boolean acquired = false;

    public synchronized void acquire() {
        while (acquired)
            try {
                wait();
            } catch (InterruptedException e) {
            }
        acquired = true;
    }

    public synchronized void release() {
        acquired = false;
        notify();
    }

}
