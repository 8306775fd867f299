package com.pelvoFen.archery.playManager;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Game loop. Each frame updates the round and renders it onto the surface, at a steady frame rate
 * (PlayView.GRAVITY is per frame).
 */
public class PlayThread extends Thread {

	private static final int FRAMES_PER_SECOND = 30;
	private static final long FRAME_PERIOD = 1000 / FRAMES_PER_SECOND;

	private SurfaceHolder surfaceHolder;
	private PlayView playView;
	private volatile boolean running = false;

	public PlayThread(SurfaceHolder surfaceHolder, PlayView playView) {
		this.surfaceHolder = surfaceHolder;
		this.playView = playView;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			long beginTime = System.currentTimeMillis();
			Canvas canvas = surfaceHolder.lockCanvas();
			try {
				synchronized (surfaceHolder) {
					playView.update();
					playView.render(canvas);
				}
			} finally {
				if (canvas != null)
					surfaceHolder.unlockCanvasAndPost(canvas);
			}
			// sleep for the rest of the frame
			long sleepTime = FRAME_PERIOD - (System.currentTimeMillis() - beginTime);
			if (sleepTime > 0) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
				}
			}
		}
	}
}
