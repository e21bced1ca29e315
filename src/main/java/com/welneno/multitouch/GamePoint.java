/*
 * Shows a score number that floats at a point and then fades. The number is rendered once into a
 * bitmap sized to the text. Each draw paints that bitmap centered on the point, grows it from half
 * size to full size and fades it in and back out. A two-second timer sets the flag that
 * isRemovable reports.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;

import java.util.Timer;
import java.util.TimerTask;

public class GamePoint implements DrawingInterface{
	private float cx;
	private float cy;
	
	private Canvas workingDrawing;
	private Bitmap bmp;
	private Paint textPaint;
	private Matrix transform;
	private Boolean dispose = false;
	private int textalpha = 0;
	private float textscale = 0.5F;
	private boolean textalphaUp = true;
	
	public GamePoint(MultiTouchView mtview, float mx, float my, int tempPoints) {
		cx = mx;
		cy = my;
		
		textPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setARGB(255, 255, 255, 255);
		textPaint.setTextSize(50*mtview.getDensity());
		textPaint.setTextAlign(Paint.Align.CENTER);
		
		float width=textPaint.measureText(Long.toString(tempPoints));
		Rect bounds=new Rect(); 
		textPaint.getTextBounds(Integer.toString(tempPoints), 0, Integer.toString(tempPoints).length(), bounds);
		
		// The bitmap is exactly as wide as the measured text and as tall as its bounds. The text
		// is centered horizontally with its baseline on the bottom edge.
		bmp=Bitmap.createBitmap((int) width, bounds.height(), Bitmap.Config.ARGB_8888);
		workingDrawing=new Canvas(bmp);
		workingDrawing.drawText(Long.toString(tempPoints), workingDrawing.getWidth()>>1, workingDrawing.getHeight(), textPaint);
		
		transform = new Matrix();
		
		Timer timer = new Timer();
		// The timer thread only sets a flag and then ends. The owner must poll isRemovable and call
		// doRecycle itself.
		timer.schedule(new TimerTask() {
			public void run() {
				dispose = true;
				timer.cancel();
			}
		}, 2000L);
	}
	
	public Boolean isRemovable() {
		return dispose;
	}

	public void draw(Canvas canvas)
	{
		Paint paint=new Paint();
		paint.setAlpha(textalpha);
		
		transform.setScale(textscale, textscale);
		// Centers the scaled bitmap on (cx, cy). For a 100 px wide bitmap at scale 0.5, the left
		// edge sits 25 px left of cx, which is half of the 50 px drawn width.
		transform.postTranslate(cx-(workingDrawing.getWidth()>>1)*textscale, cy-(workingDrawing.getHeight()>>1)*textscale);
		canvas.drawBitmap(bmp, transform, paint);
		
		// Grows by 0.01 per frame from 0.5 and stops near full size after about 50 draws.
		if(textscale<1F) {
			textscale+=0.01;
		}
		
		// Alpha climbs 0, 10, … 250. The frame drawn at 250 flips the direction, so alpha then
		// drops by 10 per frame and is held at 0 once it gets there.
		if(textalpha>245 && textalphaUp) {
			textalphaUp=false;
		}
		
		if(textalphaUp) {
			textalpha+=10;
		} else {
			if(textalpha>0) {
				textalpha-=10;
			} else {
				textalpha=0;
			}
		}
	}

	
	public void doRecycle() {
		bmp.recycle();
	}

	public void changeOrientation(String orientation) {
	}
}
