/*
 * Forwards handle to an inner handler until destroy is called; after that it returns false without
 * calling it, and nothing resets the flag.
 */
package org.pridabex.anders.impl.handler;

import org.pridabex.anders.inf.Handler;

public class DestroyableHandler implements Handler {
    private Handler handler;
    private boolean destroyed;

    public DestroyableHandler(Handler handler) {
        this.handler = handler;
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    public boolean handle() {
        return destroyed ? false : handler.handle();
    }
}
