/*
 * Draws a status bar near the top-left corner: a white background rectangle with a green fill
 * inside it whose width follows MultiTouchView's vitality strength. All coordinates are unscaled
 * units multiplied by the display density.
 */
package com.welneno.multitouch;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

public class Vitality implements DrawingInterface {
	private MultiTouchView mMTView;
	private Paint bgpaint, fillpaint;
	private RectF bgrect, fillrect; 
	private int bgmargin;
	
	public Vitality(MultiTouchView mtview) {
		mMTView = mtview;
		
		bgpaint = new Paint();
		bgpaint.setStyle(Paint.Style.FILL);
		bgpaint.setARGB(255, 255, 255, 255);
		bgrect = new RectF(10*mMTView.getDensity(), 
				10*mMTView.getDensity(), 
				100*mMTView.getDensity(),
				20*mMTView.getDensity());
		
		fillpaint = new Paint();
		fillpaint.setStyle(Paint.Style.FILL);
		fillpaint.setColor(Color.rgb(37, 197, 0));
		// The fill is inset this many units from each edge of the background, which spans 10–100
		// by 10–20.
		bgmargin = 3;
		fillrect = new RectF((bgmargin+10)*mMTView.getDensity(), 
				(bgmargin+10)*mMTView.getDensity(), 
				(100-bgmargin)*mMTView.getDensity(),
				(20-bgmargin)*mMTView.getDensity());
	}

	@Override
	public void draw(Canvas canvas) {
		canvas.drawRect(bgrect, bgpaint);
		// The fill is rebuilt on each draw. The left edge is 13 units and the usable span is
		// 100-13-3 = 84 units, scaled by strength/100; strength 50 puts the right edge at 13+42 =
		// 55 units.
		fillrect = new RectF((bgmargin+10)*mMTView.getDensity(), 
				(bgmargin+10)*mMTView.getDensity(), 
				(bgmargin+10 + (100-(bgmargin+10)-bgmargin)*mMTView.getVitalityStrength()/100.0F)*mMTView.getDensity(),
				(20-bgmargin)*(mMTView.getDensity()));
		
		canvas.drawRect(fillrect, fillpaint);
	}
	@Override
	public void changeOrientation(String orientation) {
		// empty
	}

}
