/*
 * Draws the current point multiplier, such as "3X", in the bottom-left corner. The text is inset
 * by 10 and 15 density-scaled pixels. set only stores the value, and the next draw shows it.
 */
package com.welneno.multitouch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;

public class MultiplyDisplay implements DrawingInterface {
	private Paint textPaint;
	private int stageheight;
	private Display display;
	private MultiTouchView mMTView;
	
	private int mPointMultiply = 1;
	
	public MultiplyDisplay(MultiTouchView mtview) {
		mMTView = mtview;
		
		display = mtview.getBitmapsContainer().getDisplay();
		stageheight = display.getHeight();
		
		textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextSize(25*mtview.getDensity());
		textPaint.setTextAlign(Paint.Align.LEFT);
	}

	public void draw(Canvas canvas)
	{
		canvas.drawText(mPointMultiply+"X", 10*mMTView.getDensity(), stageheight-15*mMTView.getDensity(), textPaint);
	}
	
    public void set(int pointMultiply) {
    	mPointMultiply = pointMultiply;
    }
    
	public void changeOrientation(String orientation) {
		// Re-reads the height from the same Display object, so the label stays near the new bottom
		// edge.
		stageheight = display.getHeight();
	}
}
