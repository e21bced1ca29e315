package com.welneno.multitouch;

import android.graphics.Canvas;

/**
 * Contract for objects drawn each frame and told of orientation changes.
 */
public interface DrawingInterface {
	
	public void draw( Canvas canvas );

	public void changeOrientation ( final String orient );
	
}
