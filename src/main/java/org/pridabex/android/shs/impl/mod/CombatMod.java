/*
 * Runs the sword-fighting phase of a stage. prepare picks an enemy generator: a scene-driven one,
 * polled every 250 by the shared runnable until the scene-clear callback fires, or an arena one
 * when there is no scene. Each touch gesture then builds one BladeMoves path. A down or move
 * starts or extends the path, and lifting the finger hands the finished path to the samurai as an
 * attack.
 */
package org.pridabex.android.shs.impl.mod;

import android.view.MotionEvent;
import android.view.View;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.handler.CallbackHandler;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.impl.movieclip.TimeoutMovieclip;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.impl.ege.ArenaEnemyGeneratorHandler;
import org.pridabex.android.shs.impl.ege.ScenceEnemyGeneratorHandler;
import org.pridabex.android.shs.impl.event.OnScenceClearHandler;
import org.pridabex.android.shs.impl.slidable.BladeMoves;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.object.Samurai;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;

public class CombatMod implements Mod {

	/**
	 * Receives each attack. Its lastBladeMoves field also records the path currently being drawn.
	 */
	private Samurai samurai;
	/**
	 * The path of the current gesture. It is null between gestures and whenever MP was too low to
	 * start one.
	 */
	private BladeMoves bladeMoves;

	public CombatMod(Samurai samurai) {
		this.samurai = samurai;
	}

	public void prepare(Stage stage, Scence scence) {
		if (scence != null) {
			stage.getEnemyMetaPool().prepare();
			Global.enemyGenerator = new ScenceEnemyGeneratorHandler(scence);
			// Only the scene branch schedules the generator here; the arena branch just installs
			// it.
			Global.tdeRunnable.setInterval(250, new CallbackHandler(Global.enemyGenerator, new OnScenceClearHandler(stage.samurai)));
		} else {
			Global.enemyGenerator = new ArenaEnemyGeneratorHandler();
		}
		stage.showAd(false);
		stage.showPlayerStatusPanel(true); 
	}

	public boolean handle() {
		return false;
	}

	/**
	 * Every touch is consumed by returning true, whether or not an attack results.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			onBladeMoves(event);
			break;
		case MotionEvent.ACTION_UP:
			if (bladeMoves != null)
				samurai.attack(bladeMoves);
			// Cleared even when no path existed, so the next ACTION_DOWN always starts a fresh
			// path.
			bladeMoves = null;
			break;
		}
		return true;
	}

	private void onBladeMoves(MotionEvent event) {
		// MP must be above 10, so at exactly 10 no path starts and an existing one stops growing.
		if (samurai.getMp() > 10) {
			if (bladeMoves == null) {
				samurai.lastBladeMoves = bladeMoves = new BladeMoves();
				// The path is shown as a sprite wrapped in a 2000 timeout, so it is drawn while it
				// is being built.
				Global.spriteView.append(new Sprite(new TimeoutMovieclip(new StaticMovieclip(bladeMoves), 2000)));
				addBladeMovesPath(event);
			} else {
				addBladeMovesPath(event);
			}

		}
	}

	private void addBladeMovesPath(MotionEvent event) {
		// Points are added only while the path still has strength; once it reaches 0, further
		// moves are ignored.
		if (bladeMoves.getStrength() > 0)
			bladeMoves.addMove(Global.dim.fromx(event.getX()), Global.dim.fromy(event.getY()));
	}

}
