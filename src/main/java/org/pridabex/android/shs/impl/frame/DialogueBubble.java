/*
 * Draws a rounded white box with a black outline, a tail from the box's bottom edge to (px, py),
 * the text wrapped into lines, and the current frame of the shared pointer clip. setText rebuilds
 * the lines and can only enlarge the height. draw lays everything out from the origin it is given,
 * while px and py are used as they stand.
 */
package org.pridabex.android.shs.impl.frame;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextPaint;

import org.pridabex.anders.impl.frame.FrameGroup;
import org.pridabex.anders.impl.frame.TextFrame;
import org.pridabex.anders.impl.provider.StaticPaintProvider;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.ui.PathEx;
import org.pridabex.android.shs.Global;

/**
 * A speech bubble with wrapped text, a tail whose tip is at (px, py) and a pointer clip in the
 * bottom-right corner. next returns null once destroy is called.
 */
public class DialogueBubble implements Frame, Movieclip{
	private FrameGroup textFrameGroup = new FrameGroup();
	private float width;
	private float height;
	private float px;
	private float py;
	private boolean destroyed;
	private String text;
	private Paint whitePaint;
	private Paint blackPaint;
	private TextPaint textPaint;
	private PaintProvider pp;
	private Movieclip pointer;
	
	public DialogueBubble(String text, float px, float py, float width, float height) {
		this.width = width;
		this.height = height;
		this.px = px;
		// The tail tip is placed 5 less than the given y.
		this.py = py-5;
		this.text = text;
		
		this.whitePaint = new Paint();
		whitePaint.setStyle(Paint.Style.FILL);
		whitePaint.setColor(0xFFFFFFFF);
		
		this.blackPaint = new Paint();
		blackPaint.setStyle(Paint.Style.STROKE);
		blackPaint.setColor(0xFF000000);
		blackPaint.setStrokeWidth(Global.dim.tox(3));
		blackPaint.setAntiAlias(true);
		
		this.textPaint = new TextPaint();
		textPaint.setTextSize(Global.dim.tox(18));
		textPaint.setAntiAlias(true);
		pp = new StaticPaintProvider(textPaint);
		
		this.pointer = Global.res.pointer;
		setText(text);
	}
	
	public void setText(String text) {
		float textHeight = textPaint.getFontSpacing();
		float top = 0;
		this.text = text;
		textFrameGroup.clear();
		// The loop runs at least once, so an empty text still produces one empty line, and the
		// height becomes at least one line spacing plus 30.
		do{
			int splitIndex = wrapTextLength(text, Global.dim.tox(width-30));
			
			textFrameGroup.append(new TextFrame(text.substring(0, splitIndex), pp, Global.dim), 0, top);
			// The remainder is trimmed so the next line does not start with the space the line was
			// broken at.
			if(splitIndex<text.length())
				text = text.substring(splitIndex).trim();
			else 
				text = "";
			top += Global.dim.fromy(textHeight);
		}
		while(text.length()>0);
		// Height only grows: it becomes the larger of the current height and the text's height
		// plus 30.
		height = Math.max(top+30, height);
	}
	
	public void destroy() {
		destroyed = true;
	}
	
	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		RectF rect = new RectF(x, y, width+x, height+y);
		canvas.drawRoundRect(rect, 15, 15, whitePaint);
		canvas.drawRoundRect(rect, 15, 15, blackPaint);
		Path path = new PathEx(Global.dim);
		path.moveTo(px, py);
		// The tail's base lies 3 above the bottom edge, running from px to px plus half the tip's
		// distance below that edge; e.g. y 0, height 100, py 140 and px 50 give a base from 50 to
		// 70.
		path.lineTo(px, height+y-3);
		path.lineTo((py-y-height)/2+px, height+y-3);
		path.close();
		canvas.drawPath(path, whitePaint);
		// The tail is filled after the box outline and stroked only along its two sides, so its
		// base has no line across it.
		canvas.drawLine(px, py, px, height+y-1.5f, blackPaint);
		canvas.drawLine(px, py, px+(py-y-height)/2, height+y-1.5f, blackPaint);
		textFrameGroup.draw(x+10, y+10, canvas);
		// The pointer clip advances once per draw and, when it yields a frame, that frame is
		// placed 10 in from the bottom-right corner.
		Frame p = pointer.next();
		if(p!=null) 
			p.draw(width+x-10-p.getWidth(), height+y-10-p.getHeight(), canvas);
	}

	@Override
	public float getHeight() {
		return height;
	}

	@Override
	public float getWidth() {
		return width;
	}

	@Override
	public Frame next() {
		return destroyed?null:this;
	}

	/**
	 * Measures the prefix before each non-space character. At the first prefix wider than
	 * maxWidth, at index i, it cuts at the last space if that space lies past four fifths of i,
	 * and otherwise cuts mid-word at i; e.g. with i 20 it cuts at a space at 17 but not at one at
	 * 15. If no prefix overflows, it returns the full length.
	 */
	private int wrapTextLength(String text, float maxWidth) {
		int size = text.length();
		int lastSpaceIndex = 0;
		for(int i = 0; i<size; i++) {
			if(Character.isSpaceChar(text.charAt(i))) {
				lastSpaceIndex = i;
			}
			else{
				if(textPaint.measureText(text, 0, i)>maxWidth) {
					return lastSpaceIndex>(i/5*4)?lastSpaceIndex:i;
				}
			}	
		}
		return size;
	}
}
