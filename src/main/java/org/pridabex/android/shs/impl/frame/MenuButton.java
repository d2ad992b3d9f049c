/*
 * Draws a rounded button outline with its text centred inside. Both the outline and the text use
 * normalColor, or pressedColor while pressed. When pressed, the box is first filled with
 * normalColor, so the pressed look is pressedColor text and outline on a normalColor background.
 */
package org.pridabex.android.shs.impl.frame;

import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;

import org.pridabex.anders.impl.anchor.Anchors;
import org.pridabex.anders.impl.frame.FrameWithAnchor;
import org.pridabex.anders.impl.frame.TextFrame;
import org.pridabex.anders.impl.provider.StaticPaintProvider;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.android.shs.Global;

public class MenuButton implements Frame{
	private boolean pressed;
	private Frame textFrame;
	private Paint textPaint;
	private float width;
	private float height;
	private Paint framePaint;
	private int normalColor;
	private int pressedColor;
	
	public MenuButton(String text, Paint framePaint, TextPaint textPaint, float width, float height, int normalColor, int pressedColor) {
		// The text frame is anchored at its centre, and draw places that centre at the middle of
		// the box.
		this.textFrame = new FrameWithAnchor(new TextFrame(text, new StaticPaintProvider(textPaint), Global.dim), Anchors.CENTER);
		this.textPaint = textPaint;
		this.width = width;
		this.height = height;
		this.framePaint = framePaint;
		this.normalColor = normalColor;
		this.pressedColor = pressedColor;
	}
	
	public void setPressed(boolean pressed) {
		this.pressed = pressed;
	}
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		RectF rect = new RectF(x, y, width+x, height+y);
		if(pressed) {
			Paint p = new Paint();
			p.setColor(normalColor);
			p.setStyle(Paint.Style.FILL);
			canvas.drawRoundRect(rect, 5, 5, p);
		}
		// framePaint and textPaint are the objects passed in and are recoloured on every draw, so
		// buttons that share them still get their own colour set just before use.
		textPaint.setColor(pressed?pressedColor:normalColor);
		framePaint.setColor(pressed?pressedColor:normalColor);
		canvas.drawRoundRect(rect, 5, 5, framePaint);
		textFrame.draw(width/2+x, height/2+y, canvas);
	}

	@Override
	public float getHeight() {
		return height;
	}
	
	@Override
	public float getWidth() {
		return width;
	}
}
