package org.pridabex.android.shs.common;

import android.app.Application;

import org.quadarix.common.Communication;
import org.quadarix.common.DialogNotes;

/**
 * onCreate sets up communication and dialog notes, so a subclass finds them ready after
 * super.onCreate().
 */
public abstract class CommonApplication extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		initCommunication();
		initDialogNotes();
	}

	public abstract Communication getCommunication();

	public abstract DialogNotes getDialogNotes();

	protected abstract void initCommunication();

	protected abstract void initDialogNotes();

	/**
	 * String resource id of the options menu help text; 0 for none.
	 */
	public abstract int getOptionMenuHelpStringId();
}
