/*
 * Runs a render loop on its own thread while the surface exists, clearing each frame to a
 * background colour and letting subclasses paint on top. Surface callbacks keep the holder
 * current, start a fresh loop on creation and stop it on destruction. Subclasses supply the
 * painting and a suspend check, and can change frame pacing by overriding the idle interval and
 * the idle wait.
 */
package org.pridabex.anders.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class AbstractSurfaceViewSupport extends SurfaceView implements
		SurfaceHolder.Callback {
	private SurfaceHolder holder;
	private int bgColor;
	private ViewThread viewThread;

	private class ViewThread implements Runnable {
		/**
		 * Volatile so a stop called from the UI thread is seen by the loop thread.
		 */
		private volatile boolean running = true;

		public void stop() {
			running = false;
		}

		@Override
		public void run() {
			while (running) {
				long tick = System.currentTimeMillis();
				if (!isSuspended() && holder != null) {
					Canvas canvas = holder.lockCanvas(null);
					if (canvas != null) {
						try {
							canvas.drawColor(bgColor);
							onPaint(canvas);
						} finally {
							// In finally so the canvas is unlocked and posted even if onPaint
							// throws.
							holder.unlockCanvasAndPost(canvas);
						}
					}
				}
				// Waits for what remains of the interval, at least 5 ms: with a 25 ms interval, a
				// 10 ms frame waits 15 and a 30 ms frame waits 5.
				long timeout = Math.max(5L, getIdleInterval() - System.currentTimeMillis() + tick);
				onIdle(timeout);
			}
		}
	}

	protected long getIdleInterval() {
		return 25L;
	}

	protected void onIdle(long timeout) {
		SystemClock.sleep(timeout);
	}

	public AbstractSurfaceViewSupport(Context context, int bgColor) {
		super(context);
		this.bgColor = bgColor;
		holder = getHolder();
		holder.addCallback(this);
		setFocusable(true);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.holder = holder;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		this.holder = holder;
		// Stops any earlier loop first so only one thread draws to the surface.
		stopViewThread();
		viewThread = new ViewThread();
		new Thread(viewThread).start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		stopViewThread();
	}

	private void stopViewThread() {
		if (viewThread != null) {
			viewThread.stop();
		}
	}

	protected abstract void onPaint(Canvas canvas);

	public abstract boolean isSuspended();
}
