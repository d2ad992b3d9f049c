/*
 * Builds a vertical menu of text buttons that share one text paint, frame paint and colours. Items
 * are appended first. Their size comes from calcMenuRect or the setters, and show then places one
 * sprite per item in a SpriteView. onTouchEvent maps raw touch coordinates through Global.dim to
 * press and click the buttons. release destroys the shown movieclips and empties the list.
 */
package org.pridabex.android.shs.ui;

import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.MotionEvent;

import java.util.LinkedList;
import java.util.List;

import org.pridabex.anders.impl.Sprite;
import org.pridabex.anders.impl.movieclip.DestroyableMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Handler;
import org.pridabex.anders.ui.SpriteView;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.frame.MenuButton;
import org.pridabex.core.inf.Releasable;

public class Menu implements Releasable {

	private TextPaint textPaint;
	private List<Button> buttons = new LinkedList<Button>();
	private Paint framePaint;
	private float itemWidth;
	private float itemHeight;
	private int frameColor;
	private int bgColor;
	private float gap = 6.0f;
	private float xPadding = 15.0f;
	private float yPadding = 5.0f;
	
	public Menu(TextPaint textPaint, int frameColor, int bgColor) {
		this.textPaint = textPaint;
		this.frameColor = frameColor;
		this.bgColor = bgColor;
		framePaint = SHSUtil.getButtonFramePaint(frameColor);
	}
	
	public float getItemWidth() {
		return itemWidth;
	}
	
	public void setItemWidth(float width) {
		itemWidth = width;
	}	
	
	public float getItemHeight() {
		return itemHeight;
	}
	
	public void setItemHeight(float height) {
		itemHeight = height;
	}	
		
	public void setGap(float gap) {
		this.gap = gap;
	}
	
	/**
	 * A press marks only the button under the finger. A release un-presses every button and then
	 * fires the one under the release point, so sliding off a button before lifting cancels its
	 * click.
	 */
	public void onTouchEvent(MotionEvent ev) {
		switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				Button btn = buttonHitTest(ev.getX(), ev.getY());
				if (btn != null) btn.frame.setPressed(true);
				break;
			case MotionEvent.ACTION_UP:
				btn = buttonHitTest(ev.getX(), ev.getY());				
				for (Button e : buttons) e.frame.setPressed(false);
				if (btn != null) btn.click();
				break;
		}
		
	}
	
	public Button appendMenuItem(String text, Handler onclick) {
		Button btn = new Button(text, onclick);
		
		buttons.add(btn);
		
		return btn;
	}
	
	/**
	 * itemWidth and itemHeight must already be set, because each button builds its frame with them
	 * here. Buttons are centred on x and stacked down from y, each a step of itemHeight + gap
	 * apart. With itemHeight 40, gap 6 and y 100, the first top is 80 and the second is 126.
	 */
	public void show(SpriteView spriteView, float x, float y) {
		int i=0;
		for (Button e : buttons) {
			e.show(spriteView, x - itemWidth / 2.0f, y + (i++) * (itemHeight + gap) - itemHeight / 2.0f);
		}
	}
	
	/**
	 * Uses the widest and tallest text bounds over all buttons, so every item gets the same size.
	 * That size is converted through Global.dim and then given xPadding on both sides and yPadding
	 * on top and bottom, which adds 30 to the width and 10 to the height.
	 */
	public void calcMenuRect() {
		Rect r = new Rect();
		Rect r2;
		
		for (Button el : buttons) {
			r2 = new Rect();
			textPaint.getTextBounds(el.text, 0, el.text.length(), r2);
			r.bottom = Math.max(r2.bottom - r2.top, r.bottom);
			r.right = Math.max(r2.right - r2.left, r.right);
		}
		
		itemWidth = Global.dim.fromx(r.right) + xPadding * 2.0f;
		itemHeight = Global.dim.fromy(r.bottom) + yPadding * 2.0f;
	}
	
	/**
	 * Buttons are tested in append order, and the first sprite containing the converted point
	 * wins.
	 */
	private Button buttonHitTest(float x, float y) {
		for (Button e : buttons) {
			if (Coordinates.ptin(e.sprite, Global.dim.fromx(x), Global.dim.fromy(y))) return e;
		}
		
		return null;	
	}

	public class Button {
		private String text;
		private Sprite sprite;
		private MenuButton frame;
		private DestroyableMovieclip dmc;
		private Handler onclick;
		
		public Button(String text, Handler onclick) {
			this.text = text;
			this.sprite = new Sprite();
			this.onclick = onclick;
		}
		
		/**
		 * Each call builds a new frame and movieclip for this button and appends the sprite again.
		 */
		public void show(SpriteView spriteView, float x, float y) {
			frame = new MenuButton(text, framePaint, textPaint, itemWidth, itemHeight, frameColor, bgColor);
			dmc = new DestroyableMovieclip(new StaticMovieclip(frame));
			sprite.setMovieclip(dmc);
			sprite.setX(x);
			sprite.setY(y);
			
			spriteView.append(sprite);
		}
		
		public void click() {
			if (onclick != null) onclick.handle();
		}
		
		public void destory() {
			dmc.destroy();
		}
	}
	
	@Override
	public void release() {
		for (Button el : buttons) el.destory();
		buttons.clear();
	}
	
}
