/*
 * Moves a gift across the screen. Each gift starts at the screen center with a random heading and
 * a constant speed. Its kind is picked from one of three id pools chosen by the current game
 * speed. Every draw advances the position by one step and paints the bitmap scaled to a circle of
 * diameter 2 × gift radius. changeOrientation remaps position and heading into the rotated
 * screen's coordinates, so the gift keeps moving along the same physical path.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;

public class Gift implements DrawingInterface {
	private String TAG=Gift.class.getSimpleName();
	private BitmapsContainer mBitmapsContainer;
	private Bitmap giftBitmap;
	private float cx;
	private float cy;
	private float mRadius;
	
	private Matrix transform;
	private int stagewidth;
	private int stageheight;

	private float dx;
	private float dy;
	private float scaleFactor;
	
	private float degree;
	private double degreeDeg;
	private int id;
	private String mOrient;
	
	public Gift(BitmapsContainer bitmapsContainer, MultiTouchView mtview) {
		mBitmapsContainer = bitmapsContainer;
		mRadius=mtview.getGiftRadius();
		
		Display display = mBitmapsContainer.getDisplay();
		stagewidth = display.getWidth();
		stageheight = display.getHeight();
		
		cx=stagewidth >>1;
		cy=stageheight >>1;
		
		degreeDeg=(Math.random()*360);
		
		// The heading is kept in both degrees and radians, because changeOrientation adjusts the
		// degrees and then recomputes the radians.
		degree=(float) (degreeDeg*Math.PI/180);

		// the faster the game, the richer the gift pool
		if(Variables.getRealSpeedVector()/mtview.getDensity()<1.2) {
			Log.d(TAG,"-1- "+Variables.getRealSpeedVector()/mtview.getDensity());
			id=Variables.getGiftArray1()[(int) Math.floor(Math.random()*Variables.getGiftArray1().length)];
		} else if(Variables.getRealSpeedVector()/mtview.getDensity()>=1.2 && Variables.getRealSpeedVector()/mtview.getDensity()<2.4) {
			Log.d(TAG,"-2- "+Variables.getRealSpeedVector()/mtview.getDensity());
			id=Variables.getGiftArray2()[(int) Math.floor(Math.random()*Variables.getGiftArray2().length)];
		} else {
			Log.d(TAG,"-3- "+Variables.getRealSpeedVector()/mtview.getDensity());
			id=Variables.getGiftArray3()[(int) Math.floor(Math.random()*Variables.getGiftArray3().length)];
		}
		
		// The ids drawn from the pools must lie between 0 and 7, since only those set giftBitmap,
		// and the scale computation below reads its width.
		switch(id) {
		case 0:
			giftBitmap = bitmapsContainer.getGift0();
			break;
		case 1:
			giftBitmap = bitmapsContainer.getGift1();
			break;
		case 2:
			giftBitmap = bitmapsContainer.getGift2();
			break;
		case 3:
			giftBitmap = bitmapsContainer.getGift3();
			break;
		case 4:
			giftBitmap = bitmapsContainer.getGift4();
			break;
		case 5:
			giftBitmap = bitmapsContainer.getGift5();
			break;
		case 6:
			giftBitmap = bitmapsContainer.getGift6();
			break;
		case 7:
			giftBitmap = bitmapsContainer.getGift7();
			break;
		}
		
		dx=Variables.getGiftSpeedVector()*FloatMath.cos(degree);
		dy=Variables.getGiftSpeedVector()*FloatMath.sin(degree);
		// Scales the bitmap width to the diameter. With radius 30 and a 120 px wide bitmap, the
		// factor is 0.5.
		scaleFactor=2*mRadius/giftBitmap.getWidth();
		
		transform = new Matrix();
	}
	
	public void draw(Canvas canvas) {
		// Position advances before drawing, so each draw call is one movement step.
		cx+=dx;
		cy+=dy;
		
		transform.setScale(scaleFactor, scaleFactor);
		// Shifting by the radius puts the scaled bitmap's center on (cx, cy) when the bitmap is
		// square.
		transform.postTranslate(cx-mRadius, cy-mRadius);
		canvas.drawBitmap(giftBitmap, transform, null);
	}
	
	public float getCx() {
		return cx;
	}
	
	public float getCy() {
		return cy;
	}
	
	public int getID() {
		return id;
	}

	public void changeOrientation(String orientation) {
		// mOrient starts null, so the first call with a non-null orientation always remaps. The
		// stage size is re-read so the new dimensions can be used below.
		if(mOrient!=orientation) {
			Display display = mBitmapsContainer.getDisplay();
			stagewidth = display.getWidth();
			stageheight = display.getHeight();
			
			float tcx = cx;
			float tcy = cy;
			
			// rotate position and direction into the new screen coordinates
			if(orientation=="landscape") {
				cx=tcy;
				cy=stageheight-tcx;
				degreeDeg-=90;
				degree=(float) (degreeDeg*Math.PI/180);
				dx=Variables.getGiftSpeedVector()*FloatMath.cos(degree);
		    	dy=Variables.getGiftSpeedVector()*FloatMath.sin(degree);
			} else if(orientation=="portrait") {
				cx=stagewidth-tcy;
				cy=tcx;
				degreeDeg-=270;
				degree=(float) (degreeDeg*Math.PI/180);
				dx=Variables.getGiftSpeedVector()*FloatMath.cos(degree);
		    	dy=Variables.getGiftSpeedVector()*FloatMath.sin(degree);
			}
		}
		mOrient = orientation;
	}
	
}
