/*
 * Draws a bitmap scaled to a circle centred on the display and tests whether a touch point lies
 * inside that circle. The centre comes from the display size, both at construction and again on
 * orientation change. The radius is re-read from MultiTouchView on every draw, so isTarget uses
 * the radius from the last draw, or from construction before any draw.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.FloatMath;
import android.view.Display;

public class Victim implements DrawingInterface {
	private MultiTouchView mMTView;
	private Bitmap victimBitmap;
	private Matrix transform;
	private BitmapsContainer bitmapsContainer;
	private Float mRadius;
	private int cx, cy;
	
	public Victim(MultiTouchView mtview) {
		mMTView = mtview;
		mRadius = mMTView.getVictimRadius();
		
		bitmapsContainer = mtview.getBitmapsContainer();
		
		Display display = bitmapsContainer.getDisplay();
		
		int stagewidth = display.getWidth();
		int stageheight = display.getHeight();
		
		cx = stagewidth/2;
		cy = stageheight/2;
		victimBitmap = bitmapsContainer.getVictim();
	}
	@Override
	public void draw(Canvas canvas) {
		mRadius = mMTView.getVictimRadius();
		// Maps the bitmap width onto the circle's diameter; e.g. radius 50 and width 200 give 0.5.
		// Height scales by the same factor.
		float scaleFactor = (2 * mRadius) / victimBitmap.getWidth();
		transform = new Matrix();
		transform.setScale(scaleFactor, scaleFactor);
		// The translation is applied after scaling, so the scaled bitmap's top-left corner lands
		// one radius up and left of the centre.
		transform.postTranslate(cx - mRadius, cy - mRadius);
		canvas.drawBitmap(victimBitmap, transform, null);
	}
	
	public float getRadius() {
		return mRadius;
	}
	@Override
	public void changeOrientation(String orient) {
		Display display = bitmapsContainer.getDisplay();
		
		int stagewidth = display.getWidth();
		int stageheight = display.getHeight();
		
		cx = stagewidth/2;
		cy = stageheight/2;
	}
	public boolean isTarget(int tempx, int tempy) {
		int deltax = cx - tempx;
		int deltay = cy - tempy;
		// The comparison is strict, so a point exactly on the rim does not count as a hit.
		return (FloatMath.sqrt((deltax*deltax)+(deltay*deltay)) < mRadius);
	}
}
