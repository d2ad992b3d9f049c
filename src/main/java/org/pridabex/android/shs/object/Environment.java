/*
 * Draws a parallax layer of randomly placed decorations that repeats over screen-wide tiles.
 * Scroll is scaled by scrollRate, and three tiles (previous, current, next) hold objects from a
 * Random seeded by the tile number plus a per-instance seed, so a tile built again gets the same
 * layout. draw slides this three-tile window when the current tile changes, and each tile draws
 * its objects bottom-aligned at bottom.
 */
package org.pridabex.android.shs.object;

import java.util.Random;

import org.pridabex.anders.inf.Drawable;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.anders.inf.PaintAware;
import org.pridabex.anders.inf.Scrollable;
import org.pridabex.anders.inf.ext.PaintProvider;
import org.pridabex.anders.ui.CanvasEx;
import org.pridabex.anders.util.Awares;
import org.pridabex.anders.util.Coordinates;
import org.pridabex.android.shs.Global;

public class Environment implements Scrollable, Drawable, PaintAware {
	private static class EnvironmentObject {
		public Movieclip movieclip;
		public int x;
	}
	
	/**
	 * mod is the tile number modulo 3. The outer draw compares it to spot a tile change.
	 */
	private class EnvironmentDrawable implements Scrollable, Drawable {
		private int scroll;
		public int mod;
		private EnvironmentObject[] objects;

		public EnvironmentDrawable(int mod, EnvironmentObject[] objects) {
			this.mod = mod;
			this.objects = objects;
		}

		@Override
		public void draw(float x, float y, CanvasEx canvas) {
			for (EnvironmentObject obj : objects) {
				// next() is called before the visibility test, so clips keep advancing while off
				// screen.
				Frame frame = obj.movieclip.next();
				if (frame == null)
					continue;
				// Skips an object when both its left and right edges lie outside the viewport.
				if (!Coordinates.between(0, viewPortWidth, obj.x + scroll) && !Coordinates.between(0, viewPortWidth, obj.x + scroll + frame.getWidth()))
					continue;
				Awares.paintAware(frame, paintProvider);
				frame.draw(obj.x + scroll, bottom - frame.getHeight(), canvas);
			}
		}

		@Override
		public void scrollTo(int scroll) {
			this.scroll = scroll;
		}
	}
	
	private PaintProvider paintProvider;
	private int viewPortWidth;
	private int minSeedCount;
	private int maxSeedCount;
	private float bottom;
	private int scrollx;
	private float scrollRate;
	private EnvironmentDrawable[] efs = new EnvironmentDrawable[3];
	private Movieclip[] movieclips;
	private long randomSeed = Global.random.nextLong() % System.currentTimeMillis();
	private boolean visible = true;
	
	public Environment(Movieclip[] movieclips, int minSeedCount, int maxSeedCount, float bottom, float scrollRate) {
		this.movieclips = movieclips;
		this.viewPortWidth = (int) Global.dim.getWidth();
		this.bottom = bottom;
		this.minSeedCount = minSeedCount;
		this.maxSeedCount = maxSeedCount;
		this.scrollRate = scrollRate;
		// Tiles -1, 0 and 1 with mods 2, 0, 1. efs[1].mod always tracks the current tile number
		// modulo 3.
		efs[0] = genFrame(2, -1);
		efs[1] = genFrame(0, 0);
		efs[2] = genFrame(1, 1);
	}
	
	public boolean isVisible() {
		return visible;
	}
	
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
	
	@Override
	public void scrollTo(int scroll) {
		this.scrollx = (int) (scroll * scrollRate);
	}
	
	/**
	 * The count is nextInt(max) + min, so min 2 and max 3 give 2 to 4 objects. maxSeedCount must
	 * be positive. Each x lies within one viewport width.
	 */
	private EnvironmentDrawable genFrame(int mod, int seed) {
		Random random = new Random(seed + randomSeed);
		int c = random.nextInt(maxSeedCount) + minSeedCount;
		EnvironmentObject[] objects = new EnvironmentObject[c];
		for (int i = 0; i < c; i++) {
			objects[i] = new EnvironmentObject();
			objects[i].x = random.nextInt(viewPortWidth);
			objects[i].movieclip = movieclips[random.nextInt(movieclips.length)];			
		}
		return new EnvironmentDrawable(mod, objects);
	}

	@Override
	public void draw(float x, float y, CanvasEx canvas) {
		if (visible) {
			// With width 800 and scrollx 1900, the tile is 2, mod is 2 and s is 300. If efs[1].mod
			// is 1, the window moves forward and a new tile 3 is built with mod 0. Matching
			// efs[0].mod moves it back instead.
			int mod = scrollx / viewPortWidth % efs.length;
			int s = scrollx % viewPortWidth;
			if (mod != efs[1].mod) {
				if (mod == efs[0].mod) {
					efs[2] = efs[1];
					efs[1] = efs[0];
					efs[0] = genFrame((mod + 2) % 3, scrollx / viewPortWidth - 1);
				} else {
					efs[0] = efs[1];
					efs[1] = efs[2];
					efs[2] = genFrame((mod + 1) % 3, scrollx / viewPortWidth + 1);
				}
			}
			
			for (int i = 0; i < 3; i++) {
				// The three tiles sit at -width-s, -s and width-s, e.g. -1100, -300 and 500.
				efs[i].scrollTo((i - 1) * viewPortWidth - s);
				efs[i].draw(x, y, canvas);
			}
		}
	}

	@Override
	public void setPaintProvider(PaintProvider paint) {
		paintProvider = paint;
	}
}
