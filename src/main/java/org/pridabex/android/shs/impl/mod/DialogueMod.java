/*
 * Shows a series of dialogue lines in a bubble above the samurai and advances one line per finger
 * lift. With a slash frame, prepare also places a frozen scarecrow enemy, built from the first
 * enemy group of the scene. That enemy is unfrozen and its AI restored once the last line has
 * passed. onTouch returns false when the dialogue ends.
 */
package org.pridabex.android.shs.impl.mod;

import android.view.MotionEvent;
import android.view.View;

import org.pridabex.anders.inf.Frame;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.impl.frame.DialogueBubble;
import org.pridabex.android.shs.inf.Mod;
import org.pridabex.android.shs.meta.ScarecrowEnemyMeta;
import org.pridabex.android.shs.object.Enemy;
import org.pridabex.android.shs.object.Scence;
import org.pridabex.android.shs.object.Stage;

public class DialogueMod implements Mod {

	/**
	 * Indices into Global.res.dialogues, not the text itself.
	 */
	public int[] dialogues;
	public Frame slash;
	public float slashX;
	public float slashY;
	private DialogueBubble dialogueBubble;
	/**
	 * The line currently shown. It starts at 0, because prepare shows the first line.
	 */
	private int index;

	private ScarecrowEnemyMeta scarecrowEnemyMeta;
	private Enemy enemy;

	public DialogueMod(int[] dialogues) {
		this(dialogues, null, 0, 0);
	}

	public DialogueMod(int[] dialogues, Frame slash, float slashX, float slashY) {
		this.dialogues = dialogues;
		this.slash = slash;
		this.slashX = slashX;
		this.slashY = slashY;
	}

	public DialogueMod() {
	}

	public boolean handle() {
		return false;
	}

	public void prepare(Stage stage, Scence scence) {
		dialogueBubble = stage.samurai.dialogueBubble(getDialogue(0));
		if (slash != null) {
			// Needs a non-null scene whenever a slash frame is set.
			String meta = scence.enemyGroupProvider.get().groups[0].get();
			scarecrowEnemyMeta = new ScarecrowEnemyMeta(stage.getEnemyMeta(meta), slash, slashX, slashY);
			// Placed 380 to the right of the current scroll position, so it appears relative to
			// the visible area.
			enemy = new Enemy(scarecrowEnemyMeta, Global.stage.stageView.getScrollx() + 380);
			enemy.freeze();
			Global.stage.status.enemies.add(enemy);
		}
	}

	public boolean onTouch(View v, MotionEvent event) {
		boolean ret = true;
		// Only a lift advances the dialogue; down and move events return true unchanged.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			index++;
			if (index < dialogues.length) {
				dialogueBubble.setText(getDialogue(index));
			}
			if (index >= dialogues.length) {
				dialogueBubble.destroy();
			}
			if (index >= dialogues.length && enemy != null && scarecrowEnemyMeta != null) {
				enemy.unfreeze();
				scarecrowEnemyMeta.restoreAi();
			}
			ret = index < dialogues.length;
		}
		return ret;
	}

	private String getDialogue(int did) {
		return Global.res.dialogues[dialogues[did]];
	}

}
