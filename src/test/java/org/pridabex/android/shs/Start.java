package org.pridabex.android.shs;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.pridabex.android.shs.activity.MainActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): runs the launcher activity with its real engine thread for a few
 * seconds, painting the screen as the render thread would, and writes it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		Bitmap screen = Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888);
		for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(25)) {
			shadowOf(Looper.getMainLooper()).idle();
			Play.paint(new Canvas(screen));
		}
		Global.tdeRunnable.stop();
		File png = new File("target/screen.png");
		png.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(png);
		screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screen written to " + png.getAbsolutePath());
	}
}
