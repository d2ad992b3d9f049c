/*
 * Each call takes at most one motion event from the provider and hands it, with the view, to the
 * mod's touch handler, returning that handler's result.
 */
package org.pridabex.android.shs.impl.event;

import android.view.MotionEvent;
import android.view.View;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.core.inf.Provider;

public class ChannelMotionConsumerHandler implements Handler {
	private View view;
	private Provider<MotionEvent> eventProvider;
	private Mod mod;
	
	public ChannelMotionConsumerHandler(View view, Provider<MotionEvent> eventProvider, Mod mod) {
		this.view = view;
		this.eventProvider = eventProvider;
		this.mod = mod;
	}
	
	@Override
	public boolean handle() {
		MotionEvent me = eventProvider.get();
		if(me != null) 
			return mod.onTouch(view, me);
		// With no pending event the handler returns true, so an empty provider keeps it running.
		return true;
	}
}
