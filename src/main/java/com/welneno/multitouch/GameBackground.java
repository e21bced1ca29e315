/*
 * Fills the whole stage with the grass bitmap repeated in both directions. changeOrientation
 * resizes the tiled area to the display's current size.
 */
package com.welneno.multitouch;

import android.graphics.Canvas;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.view.Display;

public class GameBackground implements DrawingInterface {

	private BitmapsContainer bitmapsContainer;
	
	private int stagewidth;
	private int stageheight;
	
	private BitmapDrawable TileMe;
	
	public GameBackground( final MultiTouchView mtview ) {
		bitmapsContainer = mtview.getBitmapsContainer();
		
		final Display display = bitmapsContainer.getDisplay();
		
		stagewidth = display.getWidth();
		stageheight = display.getHeight();
		
		TileMe = new BitmapDrawable( mtview.getBitmapsContainer().getGrass() );
		TileMe.setBounds( 0, 0, stagewidth, stageheight );
		TileMe.setTileModeX( Shader.TileMode.REPEAT );
		TileMe.setTileModeY( Shader.TileMode.REPEAT );
	}
	
	@Override
	public void draw(final Canvas canvas) {
		TileMe.draw( canvas );
	}
	
	@Override
	public void changeOrientation ( final String orient ) {
		final Display display = bitmapsContainer.getDisplay();
		// The bounds come from the current display. The stored stagewidth and stageheight fields
		// keep their constructor values.
		final int stagewidth = display.getWidth();
		final int stageheight = display.getHeight();
		TileMe.setBounds( 0, 0, stagewidth, stageheight );
	}

}
