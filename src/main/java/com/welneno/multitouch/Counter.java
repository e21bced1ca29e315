/*
 * Game clock drawn as mm:ss in the top-right corner. Each draw call measures the time elapsed
 * since startTime. When the seconds value changes between frames, it asks the view to grow the
 * victim's radius. onResume moves startTime forward so that time spent paused is not counted.
 */
package com.welneno.multitouch;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Display;

public class Counter {

	private MultiTouchView mMTView;
	
	private Paint textPaint;
	private int stagewidth;

	private long startTime;
	private long thisTime;
	
	private long deltatime;
	
	private long currentSec=0;
	private long oldCurrentSec=0;
	
	private String tempsecs;
	private String tempmins;
	private String secs;
	private String mins;
	private BitmapsContainer bitmapsContainer;
	
	public Counter(final MultiTouchView mtview) {
		
		mMTView = mtview;
		
		bitmapsContainer = mtview.getBitmapsContainer();
		
		final Display display = mMTView.getBitmapsContainer().getDisplay();
		stagewidth = display.getWidth();
	
		textPaint = new Paint( Paint.ANTI_ALIAS_FLAG );
		textPaint.setARGB( 255, 255, 255, 255 );
		textPaint.setTextSize( 25 * mMTView.getDensity() );
    	textPaint.setTextAlign(Paint.Align.RIGHT);

		startTime = System.currentTimeMillis();
	}
	
	public void onResume() {
		// thisTime holds the last draw time. For example, with a start at 0, a last draw at 30000
		// and a resume at 50000, startTime becomes 20000, and the clock goes on from 30 seconds.
		startTime = System.currentTimeMillis() - ( thisTime - startTime );
	}
	
	public void draw( Canvas canvas ) {	
		thisTime = System.currentTimeMillis();
		
		deltatime = thisTime - startTime;

        // Seconds wrap at 60, so a change from 59 to 0 also counts as a new second.
        currentSec = (deltatime / 1000) % 60;

        //react every time a new second starts
        if (currentSec!=oldCurrentSec){
        	change();
        }
        
        oldCurrentSec = currentSec;
        
        // Prefixing "0" and keeping the last two characters pads the value. At 125300 ms, "05" and
        // "02" give 02:05; at 45 s, "045" becomes "45".
        tempsecs = "0" + Long.toString((deltatime / 1000) % 60);
        secs = tempsecs.substring(tempsecs.length() - 2);
        
        tempmins = "0" + Long.toString((deltatime / 60000) % 60);
        mins = tempmins.substring(tempmins.length() - 2);
        
		// The text is right-aligned 10 density units from the right edge, with its baseline 25
		// units down.
		canvas.drawText(mins + ":" + secs , stagewidth - 10 * mMTView.getDensity(), 25 * mMTView.getDensity(), textPaint);
	}
	
	public String getTime()
	{
		return mins + ":" + secs;
	}
	
	private void change(){
		//increase the radius of the victim
        mMTView.increaseVictimRadius();
	}
	
	public void changeOrientation(final String orient) {		
		final Display display = bitmapsContainer.getDisplay();
		stagewidth = display.getWidth();
	}
}
