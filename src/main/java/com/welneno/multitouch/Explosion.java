/*
 * A sprite-strip animation drawn at a fixed point. Initialize gives it the strip, the frame size,
 * the frame count and the centre, and it must be called before draw. Each draw copies the current
 * frame into a square box and advances two frames. A non-looping run becomes removable after
 * passing the last frame.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

public class Explosion implements DrawingInterface {

	private Bitmap animation;
	private int spriteWidth;
	private int spriteHeight;
    private Rect sRectangle;
    private int currentFrame;
    private int numFrames;
	private float mx;
	private float my;
	private Rect dest;
	private boolean dispose;
	private boolean mLoop;
	
	private MultiTouchView mMTView;
	
	public Explosion ( final MultiTouchView mtview ) {
		dispose=false;
		currentFrame=0;
		sRectangle = new Rect(0,0,0,0);
		mMTView = mtview;
	}
	
	public void Initialize(Bitmap bitmap, final float x, final float y, final float width, final float height, final int frameCount, final boolean loop) {
		animation = bitmap;
		
        spriteWidth = (int) width;
        spriteHeight = (int) height;
        
        sRectangle.top = 0;
        sRectangle.bottom = spriteHeight;
        sRectangle.left = 0;
        sRectangle.right = spriteWidth;
        
        numFrames = frameCount;
        mLoop = loop;
        
        mx = x;
        my = y;
        
        final float radius = mMTView.getEnemyRadius();
        // The half-size is radius × scaleFactor, which equals spriteWidth × 2/3 whatever the enemy
        // radius is. A 60-pixel frame thus fills an 80x80 box around (mx, my).
        final float scaleFactor = spriteWidth / radius * 2 / 3;
        dest = new Rect ( (int) ( mx - radius * scaleFactor ), (int) ( my - radius * scaleFactor ), (int) ( mx + radius * scaleFactor ), (int) ( my + radius * scaleFactor ) );
	}
	
	@Override
	public void draw(final Canvas canvas) {
		sRectangle.left = currentFrame * spriteWidth;		
		sRectangle.right = sRectangle.left + spriteWidth;
		
		canvas.drawBitmap(animation, sRectangle, dest, null);

        // Every other frame is shown. With 10 frames, frames 0, 2, 4, 6 and 8 are drawn, then the
        // count resets and a non-looping run is marked for disposal.
        currentFrame = currentFrame+2;
        
        if (currentFrame >= numFrames) {
        	
        	currentFrame=0;
        	if (!mLoop){
        		dispose=true;
        	}	
        }
	}
	
	@Override
	public void changeOrientation(String orient) {
		return;		
	}
	
	public Boolean isRemovable(){
        return dispose;
	}
	
	/**
	 * This recycles the bitmap given to Initialize itself, so no other holder of it may draw it
	 * afterwards.
	 */
	public void doRecycle()
	{
		animation.recycle();
	}
}
