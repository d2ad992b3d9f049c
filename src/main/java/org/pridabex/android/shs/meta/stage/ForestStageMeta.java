/*
 * Describes the forest stage: it loads the sky bitmap, tree, faded-tree, ground and grass images
 * once, when the object is constructed, and then hands them out as movieclips and environments.
 * Construction therefore needs Global.applicationResources and Global.dim to be set already. Each
 * getter builds new wrappers around the same loaded frames, so repeated calls share the same
 * bitmaps. Once release frees those bitmaps, no getter should be called again.
 */
package org.pridabex.android.shs.meta.stage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.pridabex.anders.impl.container.AnimationFrameContainer;
import org.pridabex.anders.impl.frame.BitmapFrame;
import org.pridabex.anders.impl.movieclip.FrameArrayMovieclip;
import org.pridabex.anders.impl.movieclip.ScaledMovieclip;
import org.pridabex.anders.impl.movieclip.StaticMovieclip;
import org.pridabex.anders.inf.Frame;
import org.pridabex.anders.inf.Movieclip;
import org.pridabex.android.shs.Global;
import org.pridabex.android.shs.R;
import org.pridabex.android.shs.SHSUtil;
import org.pridabex.android.shs.impl.slidable.RepeatableMovieclip;
import org.pridabex.android.shs.inf.StageMeta;
import org.pridabex.android.shs.object.Environment;
import org.pridabex.core.inf.Releasable;
import org.pridabex.core.util.Interfaces;

public class ForestStageMeta implements StageMeta, Releasable {
	private Bitmap background = Global.applicationResources.loadBitmap(R.drawable.m902);
	private Movieclip[] forest_tree = SHSUtil.createStaticMovieClip(BitmapFrame.create(Global.dim, Global.applicationResources.loadBitmaps(R.drawable.m864,
			R.drawable.m865)));
	private Movieclip[] forest_ground = SHSUtil.createStaticMovieClip(BitmapFrame.create(Global.dim, Global.applicationResources.loadBitmapsFromRange(
			R.drawable.m870, R.drawable.m874)));
	private Movieclip[] forest_tree_faded = SHSUtil.createStaticMovieClip(BitmapFrame.create(Global.dim, Global.applicationResources
			.loadBitmaps(R.drawable.m863)));
	private Frame[] grassFrame = BitmapFrame.create(Global.dim, Global.applicationResources.loadBitmapsFromRange(R.drawable.c26, R.drawable.c30));

	@Override
	public Movieclip getBackground() {
		Matrix matrix = new Matrix();
		// The x and y scale factors differ, so the sky is stretched to fill the whole display area
		// rather than keeping its aspect ratio.
		matrix.setScale(Global.dim.getWidth() / background.getWidth(), Global.dim.getHeight() / background.getHeight());
		Frame frame = new BitmapFrame(background, matrix, Global.dim);
		return new StaticMovieclip(frame);
	}

	@Override
	public Movieclip getForeground() {
		Movieclip movieclip = new ScaledMovieclip(new FrameArrayMovieclip(grassFrame, new AnimationFrameContainer(grassFrame.length, true)), 8);
		// The tile spacing is the first grass frame's width, and the vertical offset is 300 minus
		// its height. A 40-high frame, for example, is placed at 260.
		return new RepeatableMovieclip(
				movieclip,
				(int) Global.dim.getWidth(), (int) grassFrame[0].getWidth(),
				300.0f - grassFrame[0].getHeight());
	}

	@Override
	public Movieclip getCenterground() {
		return null;
	}

	@Override
	public void release() {
		// The background is a plain Bitmap rather than a Releasable, so it is recycled directly,
		// while the movieclip and frame arrays go through Interfaces.release.
		background.recycle();
		Interfaces.release(forest_tree_faded);
		Interfaces.release(forest_tree);
		Interfaces.release(forest_ground);
		Interfaces.release(grassFrame);
	}

	@Override
	public Environment[] getBackEnvs() {
		// The faded trees use a fixed height of 270 and a factor of 0.5, while the near trees sit
		// at the shared ground height with a factor of 1.
		return new Environment[] { new Environment(forest_tree_faded, 6, 12, 270.0f, 0.5f),
				new Environment(forest_tree, 2, 4, SHSUtil.ground(), 1f), };
	}

	@Override
	public Environment[] getForeEnvs() {
		return new Environment[] { new Environment(forest_ground, 1, 3, SHSUtil.ground(), 1f) };
	}

	@Override
	public int getBgmId() {
		return R.raw.s211;
	}

}
