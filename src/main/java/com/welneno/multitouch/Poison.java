/*
 * Plays a poison effect from a horizontal strip of equal-width frames. Initialize must run before
 * draw, because it sets the bitmap, frame size and destination. Each draw copies one frame into a
 * square centered on the given point and advances the frame. After the last frame, enemies are
 * marked as poisoned. A non-looping animation then flags itself removable so its bitmap can be
 * freed with doRecycle.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Display;

public class Poison implements DrawingInterface{
	private Bitmap animation;
	private int spriteWidth;
	private int spriteHeight;
	private int numFrames;
	private int currentFrame;
	private boolean mLoop;
	
	private Rect sRectangle;
	private Rect dest;
	private boolean dispose = false;
	private float mx;
	private float my;
	
	private MultiTouchView mMTView;
	
	private int stagewidth;
	
	public Poison(MultiTouchView mtview) {
		Display display = mtview.getBitmapsContainer().getDisplay();
		int orientation = display.getOrientation();
		
		// The destination square's side comes from the display's height in orientation 0 and from
		// its width otherwise.
		if(orientation == 0) {
			stagewidth = display.getHeight();
		} else {
			stagewidth = display.getWidth();
		}
		
		currentFrame=0;
		sRectangle = new Rect(0,0,0,0);
		mMTView = mtview;
	}
	
	public void Initialize(Bitmap bitmap, float x, float y, float width, float height, int frameCount, boolean loop) {
		animation = bitmap;
		spriteWidth = (int) width;
		spriteHeight = (int) height;
		
		sRectangle.top=0;
		sRectangle.bottom=spriteHeight ;
		sRectangle.left=0;
		sRectangle.right=spriteWidth ;
		
		numFrames = frameCount;
		mLoop=loop;
		
		mx=x;
		my=y;
		// Square of side stagewidth centered on (x, y). With stagewidth 800 and a point at (300,
		// 400), it spans (−100, 0) to (700, 800).
		dest = new Rect( (int) (mx-(stagewidth/2)) , (int) (my-(stagewidth/2)) , (int) (mx+(stagewidth/2)) , (int) (my+(stagewidth/2)));

	}

	public void draw(Canvas canvas)
	{
		
		// Frame n occupies columns n × spriteWidth to (n+1) × spriteWidth. For example, frame 3
		// with width 64 reads columns 192 to 256.
		sRectangle.left=currentFrame *spriteWidth;
		sRectangle.right=sRectangle.left+spriteWidth;
		canvas.drawBitmap(animation, sRectangle, dest, null);
		currentFrame++;
		
		// With 10 frames, frames 0 to 9 are drawn. After the tenth draw, the counter wraps and the
		// poison is applied once per full cycle.
		if(currentFrame >= numFrames) {
			currentFrame=0;
			mMTView.markEnemiesAsPoisoned();
			if(!mLoop) {
				dispose = true;
			}
		}
	}
	
	public Boolean isRemovable() {
		return dispose;
	}
	
	public void doRecycle() {
		animation.recycle();
	}

	@Override
	public void changeOrientation(String orientation) {
		
	}
	
}
