/*
 * Shows the stage score through the format string, but moves the shown value 10 toward the real
 * score on each draw, so changes count up or down on screen.
 */
package org.pridabex.android.shs.impl.frame;

import android.text.TextPaint;

import org.pridabex.anders.impl.frame.TextFrame;
import org.pridabex.anders.impl.provider.StaticPaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;

public class ScoreFrame extends TextFrame {
	private int displayScore;
	private String format;
	
	public ScoreFrame(String format, TextPaint textPaint) {
		super(format, new StaticPaintProvider(textPaint), Global.dim);
		this.format = format;
	}
	
	/**
	 * Sets where the count starts from; setting it to the current score shows that score at once.
	 */
	public void setDisplayScore(int displayScore) {
		this.displayScore = displayScore;
	}
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		updateDisplayScore();
		setText(String.format(format, SHSUtil.toDecimal(displayScore)));
		super.draw(x, y, canvas);
	}
	
	/**
	 * Snaps to the score once it is within 10; e.g. shown 0 with score 25 gives 10 on the first
	 * draw and 25 on the second.
	 */
	private void updateDisplayScore() {
		if(Global.stage.status.score!=displayScore) {
			int p = Global.stage.status.score>displayScore?10:-10;
			displayScore += p;
			if(Math.abs(displayScore-Global.stage.status.score)<10) 
				displayScore = Global.stage.status.score;
		}
	}
}
