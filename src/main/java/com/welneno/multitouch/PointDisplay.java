/*
 * Draws the in-game status overlay. The score is shown at the bottom-right. Icons appear for
 * active fire mode and slow mode, and a poison icon with its remaining count. Each icon bitmap is
 * fetched and its scale computed the first time it is needed, so its drawn width is 2 × gift
 * radius. Placement depends on the Display orientation value: 0 lays the icons along the bottom
 * center, 1 stacks them down the right edge, and any other value leaves them untranslated at the
 * top-left. changeOrientation ignores its argument and re-reads size and orientation from the
 * display.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.Log;
import android.view.Display;

public class PointDisplay implements DrawingInterface {
	private String TAG=PointDisplay.class.getSimpleName();
	private BitmapsContainer mBitmapsContainer;
	private Bitmap fireBitmap;
	private float mRadius;
	
	private Matrix fireTransform;
	private int stagewidth;
	private int stageheight;

	private float fireScaleFactor;
	private Paint textPaint;
	private MultiTouchView mMTView;
	
	private Bitmap slowBitmap;
	private float slowScaleFactor;
	private Matrix slowTransform;
	
	private Bitmap poisonBitmap;
	private float poisonScaleFactor;
	private Matrix poisonTransform;
	
	private int orientation;
	private Display display;
	
	public PointDisplay(MultiTouchView mtview) {
		mBitmapsContainer = mtview.getBitmapsContainer();
		mMTView = mtview;
		
		mRadius=mMTView.getGiftRadius();
		
		display = mBitmapsContainer.getDisplay();
		stagewidth = display.getWidth();
		stageheight = display.getHeight();
		orientation = display.getOrientation();
		
		Log.i(TAG, "orient: "+orientation);
		
		textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextSize(25*mMTView.getDensity());
		textPaint.setTextAlign(Paint.Align.RIGHT);
	}

	
	public void draw(Canvas canvas)
	{
		
		// Right-aligned, so the score's right edge sits 10 density pixels from the right and its
		// baseline 15 density pixels above the bottom.
		canvas.drawText(Long.toString(mMTView.getPoints()), stagewidth-10*mMTView.getDensity(), stageheight-15*mMTView.getDensity(), textPaint);
	
		fireMode(canvas);
		slowMode(canvas);
		drawPoison(canvas);
	}
	
	private void fireMode(Canvas canvas) {
		if(Variables.getFireMode()==1) {
			if(fireBitmap==null) {
				fireBitmap = mBitmapsContainer.getGift4();
				fireScaleFactor=2*mRadius/fireBitmap.getWidth();
				fireTransform = new Matrix();
			}
			fireTransform.setScale(fireScaleFactor, fireScaleFactor);
			// With radius r, the icons sit 2r wide with gaps of r. In orientation 0, fire starts
			// at center − 4r, poison at center − r and slow at center + 2r, all at height − 2.5r.
			// For example, width 480 and r 20 give x positions 160, 220 and 280.
			if(orientation == 0) {
				fireTransform.postTranslate((stagewidth/2) - (mRadius*4), stageheight-(mRadius*2)-(mRadius/2));	
			} else if(orientation == 1) {
				fireTransform.postTranslate(stagewidth-(mRadius*2)-(mRadius/2), (stageheight/2) - (mRadius*4));
			}
			canvas.drawBitmap(fireBitmap, fireTransform, null);	
		}
	}
	
	private void drawPoison(Canvas canvas) {
		if(Variables.getPoisonNumber() >0) {
			if(poisonBitmap==null) {
				poisonBitmap = mBitmapsContainer.getGift6();
				poisonScaleFactor=2*mRadius/poisonBitmap.getWidth();
				poisonTransform = new Matrix();
			}
			poisonTransform.setScale(poisonScaleFactor, poisonScaleFactor);
			
			if (orientation == 0) {
				poisonTransform.postTranslate((stagewidth/2) - mRadius, stageheight-(mRadius*2)-(mRadius/2));
				// With right alignment, an x value of half the text width past center centers the
				// count horizontally. Its baseline at height − 3r lies just above the icon's top
				// at height − 2.5r.
				canvas.drawText(Integer.toString(Variables.getPoisonNumber()), ((stagewidth/2) + textPaint.measureText(Integer.toString(Variables.getPoisonNumber()))/2), stageheight-(mRadius*3), textPaint);
			} else if(orientation == 1) {
				poisonTransform.postTranslate(stagewidth-(mRadius*2)-(mRadius/2), (stageheight/2) - mRadius);
				// In orientation 1, the count's right edge is at width − 3r, just left of the
				// icon. A baseline half a text size below center roughly matches the icon's
				// vertical middle.
				canvas.drawText(Integer.toString(Variables.getPoisonNumber()), stagewidth-(mRadius*3), ((stageheight/2) + textPaint.getTextSize()/2), textPaint);
			}		
			canvas.drawBitmap(poisonBitmap, poisonTransform, null);	
		}
	}

	private void slowMode(Canvas canvas) {
		if(Variables.getSlowMode()==1) {
			if(slowBitmap==null) {
				slowBitmap = mBitmapsContainer.getGift5();
				slowScaleFactor=2*mRadius/slowBitmap.getWidth();
				slowTransform = new Matrix();
			}
			slowTransform.setScale(slowScaleFactor, slowScaleFactor);
			if(orientation == 0) {
				slowTransform.postTranslate((stagewidth/2) + (mRadius*2), stageheight-(mRadius*2)-(mRadius/2));
			} else if(orientation == 1) {
				slowTransform.postTranslate(stagewidth-(mRadius*2)-(mRadius/2), (stageheight/2) + (mRadius*2));
			}
			canvas.drawBitmap(slowBitmap, slowTransform, null);	
		}
	}
	
	public void changeOrientation(String orient) {
		display = mBitmapsContainer.getDisplay();
		stagewidth = display.getWidth();
		stageheight = display.getHeight();
		orientation = display.getOrientation();		
	}
}
