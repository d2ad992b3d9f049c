/*
 * Runs an effect handler and, each time it returns false, also runs an optional callback whose own
 * result is ignored; the effect's result is passed through.
 */
package org.pridabex.anders.impl.handler;

import org.pridabex.anders.inf.Handler;

public class CallbackHandler implements Handler {
    private Handler effect;
    private Handler callback;

    public CallbackHandler(Handler effect, Handler callback) {
        this.effect = effect;
        this.callback = callback;
    }

    @Override
    public boolean handle() {
        boolean result = effect.handle();
        if(!result && callback != null)
            callback.handle();
        return result;
    }
}
