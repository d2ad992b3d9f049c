/*
 * Describes the mountain stage with a repeating backdrop, a repeating jungle strip in the centre
 * layer, and one back environment of cliff images. There is no foreground layer and there are no
 * fore environments. All bitmaps are loaded at construction, and release frees them.
 */
package org.pridabex.android.shs.meta.stage;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import org.pridabex.anders.impl.frame.BitmapFrame;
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

public class MoutainStageMeta implements StageMeta, Releasable {
	private Bitmap background = Global.applicationResources.loadBitmap(R.drawable.m903);
	private Movieclip[] cliff_env = SHSUtil.createStaticMovieClip(BitmapFrame.create(Global.dim, Global.applicationResources.loadBitmaps(R.drawable.m864,
			R.drawable.m865)));
	/**
	 * Field initializers run in textual order, so cliff_env must stay declared above this line or
	 * env1 would receive null. The same Environment instance is returned on every getBackEnvs
	 * call.
	 */
	private Environment env1 = new Environment(cliff_env, 2, 4, SHSUtil.ground(), 1f);
	private Frame jungleFrame = new BitmapFrame(Global.applicationResources.loadBitmap(R.drawable.c32), null, Global.dim);

	@Override
	public Movieclip getBackground() {
		// The factor is ground times 0.95 divided by the bitmap height. A ground of 300 and a
		// 570-high bitmap give 0.5, so the backdrop ends up 95% of the ground height.
		Matrix matrix = SHSUtil.getScaledMatrix(SHSUtil.ground() * 0.95f / background.getHeight());
		Frame frame = new BitmapFrame(background, matrix, Global.dim);
		Movieclip movieclip = new StaticMovieclip(frame);
		// The repeat spacing is 88.67% of the scaled frame width, so a 300-wide frame repeats
		// every 266 pixels across 480.
		return new RepeatableMovieclip(movieclip, 480, (int) (frame.getWidth() * 0.8867f), 0);
	}

	@Override
	public Movieclip getForeground() {
		return null;
	}

	@Override
	public Movieclip getCenterground() {
		Movieclip movieclip = new StaticMovieclip(jungleFrame);
		// The spacing is the frame width minus 20 scaled units, and the vertical offset puts the
		// frame's bottom at the scaled y of 300.
		return new RepeatableMovieclip(movieclip, (int) Global.dim.getWidth(),
				(int) (jungleFrame.getWidth() - Global.dim.tox(20)),
				Global.dim.toy(300) - jungleFrame.getHeight());
	}

	@Override
	public void release() {
		background.recycle();
		Interfaces.release(cliff_env);
		Interfaces.release(jungleFrame);
	}

	@Override
	public Environment[] getBackEnvs() {
		return new Environment[] { env1 };
	}

	@Override
	public Environment[] getForeEnvs() {
		return new Environment[0];
	}

	public boolean isForegroundFrontmost() {
		return false;
	}

	@Override
	public int getBgmId() {
		return R.raw.s212;
	}
}
