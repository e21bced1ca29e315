/*
 * Draws a star bitmap orbiting the screen centre at the distance and angle held in Variables,
 * spinning as the angle changes. While star mode is 1 it grows from zero. Once star mode changes
 * it shrinks, and when its scale reaches zero isRemovable reports true so the owner can drop it.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.FloatMath;
import android.view.Display;

public class Star implements DrawingInterface{
	private float cx;
    private float cy;
    private MultiTouchView mMtview;
	private float mRadius;
	private float eradius;
	private BitmapsContainer mBitmapsContainer;
	private Bitmap starBitmap;
	private float scaleFactor;
	private float rx;
	private float ry;
	private Paint paint;
	private float newScaleFactor;
	private Matrix transform;
	private Boolean dispose=false;
	/**
	 * The orbit distance is the victim radius plus the star's own radius; it is stored in
	 * Variables and read back in draw.
	 */
	public Star(MultiTouchView mtview) {
		 this.mMtview = mtview;
		 this.eradius=mtview.getEnemyRadius();
		 this.mBitmapsContainer = mtview.getBitmapsContainer();
		 Display display = mBitmapsContainer.getDisplay();
		 int stagewidth = display.getWidth();
		 int stageheight = display.getHeight();
		 cx = stagewidth >> 1;
		 cy = stageheight >> 1;
		 starBitmap = mtview.getBitmapsContainer().getStar();
		 mRadius = eradius;
		 // This scale makes the bitmap width equal the star diameter; for example, width 100 and
		 // radius 25 give 0.5.
		 scaleFactor = (mRadius * 2) / starBitmap.getWidth();
		 transform = new Matrix();
		 Variables.setStarRadius(mMtview.getVictimRadius() + mRadius);
		 paint = new Paint();
		 paint.setAntiAlias(true);
	}

	@Override
	public void draw(Canvas canvas) {
		
		rx = cx + Variables.getStarRadius() * FloatMath.cos((float)Math.toRadians(Variables.getStarDegree()));
		ry = cy + Variables.getStarRadius() * FloatMath.sin((float)Math.toRadians(Variables.getStarDegree()));
		transform.setScale(newScaleFactor, newScaleFactor);
		// Offsetting by the scaled radius centres the bitmap on (rx, ry): with scaleFactor 0.5 and
		// newScaleFactor 0.25, scaleRate is 0.5, so a 25 px wide image shifts back 12.5 px.
		float scaleRate=newScaleFactor/scaleFactor;
		transform.postTranslate(rx - (mRadius*scaleRate), ry - (mRadius*scaleRate));
		transform.postRotate(Variables.getStarDegree() * -6, rx, ry);
		canvas.drawBitmap(starBitmap, transform, paint);
		// grow while star mode is on, shrink and then dispose when it ends
		if(Variables.getStarMode()==1)
		{
			// newScaleFactor starts at 0, so the star grows in 0.05 steps per frame and can end
			// less than one step past scaleFactor.
			if(newScaleFactor < scaleFactor)
			newScaleFactor+= 0.05F;
		}
		else
		{
			newScaleFactor-= 0.05F;
			if(newScaleFactor <=0)
				dispose=true;
		}
	}
	
	@Override
	public void changeOrientation(String orient)
	{
		
	}
	

	public float getRX() {
		return this.rx;
	}

	public float getRY() {
		return this.ry;
	}

	public Boolean isRemovable() {
		return dispose;
	}
	
	

}
