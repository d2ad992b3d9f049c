/*
 * Wraps a Menu drawn with a size-24 default text paint as a mod that takes over all touch input.
 * Items must be appended before show, because show computes the menu rectangle once and then
 * displays the menu at 240, 120.
 */
package org.pridabex.android.shs.impl.mod;

import android.view.MotionEvent;
import android.view.View;

import org.pridabex.anders.inf.Handler;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;
import org.pridabex.android.shs.ui.Menu;
import org.pridabex.core.inf.Releasable;

public class GameMenuMod implements Mod, Releasable {

	private Menu menu;

	public GameMenuMod(Stage stage, int frameColor, int bgColor) {
		menu = new Menu(Global.res.getDefaultTextPaint(24), frameColor, bgColor);
	}

	public void appendMenuItem(String title, Handler handler) {
		menu.appendMenuItem(title, handler);
	}

	public void show() {
		menu.calcMenuRect();
		menu.show(Global.spriteView, 240, 120);
	}

	public void prepare(Stage stage, Scence scence) {

	}

	public boolean handle() {
		return false;
	}

	/**
	 * Every event goes to the menu and is consumed, so nothing reaches other handlers.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		menu.onTouchEvent(event);
		return true;
	}

	@Override
	public void release() {
		// Releases the menu's resources; the mod should not be shown or touched afterwards.
		menu.release();
	}
}
