/*
 * Stand-in for the device's screen under Robolectric (a host part, not the app's code): a shadow
 * of SurfaceView whose holder creates the surface when the view is attached (surfaceCreated, then
 * surfaceChanged with the display's size) and whose lockCanvas hands out a canvas over a bitmap the
 * size of the display, one frame about every 16 ms, as a screen paces them.
 */
package com.welneno.multitouch.host;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(SurfaceView.class)
public class ShadowScreenSurfaceView extends ShadowView {

	private static final long FRAME_MILLIS = 16;

	private final ScreenHolder mHolder = new ScreenHolder();

	@Implementation
	protected void onAttachedToWindow() {
		DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
		for (SurfaceHolder.Callback callback : mHolder.mCallbacks) {
			callback.surfaceCreated(mHolder);
			callback.surfaceChanged(mHolder, PixelFormat.RGBA_8888, metrics.widthPixels, metrics.heightPixels);
		}
	}

	@Implementation
	protected SurfaceHolder getHolder() {
		return mHolder;
	}

	private class ScreenHolder implements SurfaceHolder {
		private final List<Callback> mCallbacks = new CopyOnWriteArrayList<Callback>();
		private Bitmap mFrame;
		private long mFrameTime;

		@Override
		public void addCallback(Callback callback) {
			mCallbacks.add(callback);
		}

		@Override
		public void removeCallback(Callback callback) {
			mCallbacks.remove(callback);
		}

		@Override
		public boolean isCreating() {
			return false;
		}

		@Override
		public void setType(int type) {
		}

		@Override
		public void setFixedSize(int width, int height) {
		}

		@Override
		public void setSizeFromLayout() {
		}

		@Override
		public void setFormat(int format) {
		}

		@Override
		public void setKeepScreenOn(boolean screenOn) {
		}

		@Override
		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		@Override
		public synchronized Canvas lockCanvas(Rect dirty) {
			long wait = mFrameTime + FRAME_MILLIS - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
			mFrameTime = System.currentTimeMillis();
			Rect frame = getSurfaceFrame();
			if (mFrame == null || mFrame.getWidth() != frame.width() || mFrame.getHeight() != frame.height()) {
				mFrame = Bitmap.createBitmap(frame.width(), frame.height(), Bitmap.Config.ARGB_8888);
			}
			return new Canvas(mFrame);
		}

		@Override
		public void unlockCanvasAndPost(Canvas canvas) {
		}

		@Override
		public Rect getSurfaceFrame() {
			DisplayMetrics metrics = realView.getResources().getDisplayMetrics();
			return new Rect(0, 0, metrics.widthPixels, metrics.heightPixels);
		}

		@Override
		public Surface getSurface() {
			return null;
		}
	}
}
