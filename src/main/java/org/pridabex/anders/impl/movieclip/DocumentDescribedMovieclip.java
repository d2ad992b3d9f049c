/*
 * Positions, rotates and animates one frame from the attributes of a document node, acting both as
 * a movieclip whose next returns itself and as the frame it draws. The constructor reads position,
 * angle, origin, loop and z-index and builds one Animation per animation child. Each draw rebuilds
 * the transform matrix if a setter marked it stale, passes this object to the frame through
 * Awares, draws the frame, then advances the current animation. Animations run one after another,
 * each until all its providers return null.
 */
package org.pridabex.anders.impl.movieclip;

import android.graphics.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.pridabex.anders.impl.pe.ProviderExpressions;
import org.pridabex.anders.inf.Coordinate;
import org.pridabex.anders.inf.CoordinateTranslater;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.ext.MatrixProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.Awares;
import org.pridabex.core.impl.Null;
import org.pridabex.core.inf.Document;
import org.pridabex.core.inf.Provider;
import org.pridabex.core.util.Documents;
import org.pridabex.core.util.ValueUtil;

public class DocumentDescribedMovieclip implements Frame, Movieclip, MatrixProvider, Comparable<DocumentDescribedMovieclip> {
	private Document meta;
	private Frame frame;
	private float x0;
	private float y0;
	private float x;
	private float y;
	private float angle;
	private float width;
	private float height;
	private boolean loop;
	private List<Animation> animations;
	/**
	 * -1 means not started and -2 means finished without looping; any other value is an index into
	 * animations.
	 */
	private int currentAnimation = -1;
	private Matrix matrix = new Matrix();
	/**
	 * Set false by every change to x, y or angle so that updateMatrix rebuilds the matrix on the
	 * next draw.
	 */
	private boolean updated;
	private int zIndex;
	private float orgx;
	private float orgy;
	private float scale;
	
	public DocumentDescribedMovieclip(Document meta, Frame frame, float scale) {
		this.scale = scale;
		// Document positions are multiplied by scale; x0 and y0 keep the start point that
		// animation offsets are added to.
		x0 = x = getFloat(meta, "x", 0) * scale;
		y0 = y = getFloat(meta, "y", 0) * scale;
		angle = getFloat(meta, "angle", 0);
		loop = Documents.getAttributeBooleanValue(meta, "loop", false);
		this.frame = frame;
		this.meta = meta;
		float frameWidth = frame.getWidth();
		float frameHeight = frame.getHeight();
		// The origin accepts a plain number or a percentage of the frame size, e.g. "50%" on a
		// frame 200 wide gives 100.
		orgx = getPercentage(meta, "org-x", frameWidth, 0);
		orgy = getPercentage(meta, "org-y", frameHeight, 0);
		zIndex = Documents.getAttributeIntegerValue(meta, "z-index", 0);
		
		loadAnimation(meta);
	}

	private void loadAnimation(Document meta) {
		// Rebuilding the list recreates every Animation's providers from the document, which is
		// how a looping clip restarts them.
		if(animations != null)
			animations.clear();
		// With no animation children, animations stays null and draw never starts an animation.
		for(Document doc: meta.getChildren("animation")) {
			if(animations == null)
				animations = new ArrayList<Animation>();
			animations.add(new Animation(doc));
		}
	}

	public float getX() {
		return x;
	}

	public void setX(float x) {
		this.x = x;
		updated = false;
	}

	public float getY() {
		return y;
	}

	public void setY(float y) {
		this.y = y;
		updated = false;
	}

	public float getAngle() {
		return angle;
	}

	public void setAngle(float angle) {
		this.angle = angle;
		updated = false;
	}

	public void updateMatrix(CoordinateTranslater ct) {
		if(!updated) {
			// setTranslate resets the matrix; the steps move the origin point to (0,0), scale and
			// rotate around it, then move it to the translated screen position of x and y.
			matrix.setTranslate(-orgx, -orgy);
			matrix.postScale(scale, scale);
			matrix.postRotate(angle);
			matrix.postTranslate(ct.tox(x), ct.toy(y));
			updated = true;
		}
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		// The matrix is rebuilt before Awares receives this object, so the frame sees the current
		// position and angle.
		updateMatrix(canvas.getCt());
		Awares.matrixAware(frame, this);
		// The raw frame size is cached here; getWidth and getHeight multiply it by scale and
		// return 0 until the first draw.
		width = frame.getWidth();
		height = frame.getHeight();
		frame.draw(x, y, canvas);
		
		// Animation runs after the frame is drawn, so its changes show on the next draw.
		if(currentAnimation == -1 && animations != null) 
			currentAnimation = 0;
		doAnimation();
	}
	
	private void doAnimation() {
		if(currentAnimation >= 0) {
			Animation animation = animations.get(currentAnimation);
			// Only providers that return a value are applied; x and y are offsets in document
			// units from the start point, e.g. x0 30, value 5 and scale 2 give x 40.
			Float angle = animation.angleProvider != null? animation.angleProvider.get(): null;
			if(angle != null)
				setAngle(angle);
			Float x = animation.xProvider != null? animation.xProvider.get(): null;
			if(x != null)
				setX(x0 + x * scale);
			Float y = animation.yProvider != null? animation.yProvider.get(): null;
			if(y != null)
				setY(y0 + y * scale);
			// A coordinate from the same step overrides the separate x and y values.
			Coordinate coord = animation.coordProvider != null? animation.coordProvider.get(): null;
			if(coord != null) {
				setX(x0 + coord.getX() * scale);
				setY(y0 + coord.getY() * scale);
			}
			// A step ends only when all four providers return null; then the next animation
			// starts, or after the last one the list restarts when loop is set, or animation stops
			// at -2.
			if(angle == null && x == null && y == null && coord == null) {
				if(currentAnimation < animations.size() - 1)
					currentAnimation++;
				else {
					currentAnimation = loop? 0: -2;
					if(loop)
						loadAnimation(meta);
				}
			}
		}
	}
	
	@Override
	public float getHeight() {
		return height * scale;
	}

	@Override
	public float getWidth() {
		return width * scale;
	}

	private float getFloat(Document doc, String name, float defValue) {
		return ValueUtil.toFloat(Documents.getAttributeValue(doc, name, null), defValue);
	}
	
	private float getPercentage(Document doc, String name, float fullSize, float defValue) {
		String value = Documents.getAttributeValue(doc, name, null);
		// The percentage form uses 0 as its fallback number, while the plain form falls back to
		// defValue.
		return value == null? defValue:
			value.endsWith("%")? (float)(ValueUtil.toDouble(value.substring(0, value.length() - 1), 0) / 100 * fullSize):
			(float)ValueUtil.toDouble(value, defValue);
	}

	@Override
	public Frame next() {
		return this;
	}

	@Override
	public Matrix get() {
		return matrix;
	}

	@Override
	public int compareTo(DocumentDescribedMovieclip other) {
		// Lower z-index sorts first.
		return zIndex - other.zIndex;
	}
	
	/**
	 * Holds the expression providers read from one animation element; a missing attribute leaves
	 * its provider null.
	 */
	private static class Animation {
		private Provider<Float> xProvider;
		private Provider<Float> yProvider;
		private Provider<Float> angleProvider;
		private Provider<Coordinate> coordProvider;
		
		public Animation(Document doc) {
			xProvider = (Provider<Float>)createProvider(doc, "x");
			yProvider = (Provider<Float>)createProvider(doc, "y");
			angleProvider = (Provider<Float>)createProvider(doc, "angle");
			coordProvider = (Provider<Coordinate>)createProvider(doc, "coord");
		}

		private Provider<?> createProvider(Document doc, String name) {
			String expression = Documents.getAttributeValue(doc, name, null);
			// Each attribute is evaluated as a provider expression against Null.getInstance(); the
			// casts above expect Float for x, y and angle and Coordinate for coord.
			return expression != null? ProviderExpressions.getInstance().evaluate(Null.getInstance(), expression): null;
		}
	}
}
