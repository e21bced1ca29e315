/*
 * A single enemy that starts on a random point of a ring just outside the screen and walks toward
 * the victim at the screen centre. While it is not dragged, each draw call moves it one speed step
 * per axis and fades any fling drift. An alarmed enemy is pinned to the victim's edge and drains
 * vitality every frame. Touch handling works through isTarget, which records the grab offset, then
 * setCx/setCy and setOldCx/setOldCy. getDelta turns the last drag movement into drift that draw
 * keeps applying after release.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;

public class Enemy implements DrawingInterface {

	private MultiTouchView mMTView;

	private Float mRadius;
	/**
	 * While dragged, the enemy is drawn 1.2 times larger, using the dragged bitmap.
	 */
	private float mDragRadius;

	private int stagewidth;
	private int stageheight;
	private float cx=0;
	private float cy=0;	
	private float deltax;
	private float deltay;
	private float startRadius=100;
	private float initRadius;
	private float limitradius;
	private boolean alarmed=false;
	private boolean poisoned;
	private boolean changeVitality=false;
	private int poisonedValue=0;
	private double dist;

	private float oldcx;
	private float oldcy;
	private float dx;
	private float dy;
	private float dragScaleFactor;
	private float scaleFactor;
	private boolean active;
	private String mOrient;
	
	private Bitmap enemyBitmap;
	private Bitmap enemyDraggedBitmap;
	private BitmapsContainer bitmapsContainer;
	
	public Enemy( final MultiTouchView mtview, final Float eradius ) {

		bitmapsContainer = mtview.getBitmapsContainer();
		
		mMTView = mtview;
		mRadius = eradius;
		mDragRadius = eradius * 1.2f;
		
		final Display display = mtview.getBitmapsContainer().getDisplay();
		stagewidth = display.getWidth();
		// With a 480x800 display, the half-diagonal is sqrt(240²+400²), about 466.5. A 30-pixel
		// enemy then gets a limit radius of about 496.5 and starts up to 100×density further out.
		stageheight = display.getHeight();

		//circle that contains the whole screen
		limitradius = FloatMath.sqrt( stagewidth/2*stagewidth/2 + stageheight/2*stageheight/2 ) + mRadius;
		//start somewhere on a ring outside that circle
		initRadius = limitradius + (float) Math.random()*startRadius*mMTView.getDensity();				
		
		// This is a random angle in radians in [0, 2π).
		final float initDegree = (float) (Math.random()*360*Math.PI/180);

		setInitPos( initDegree );

		enemyBitmap = mtview.getBitmapsContainer().getEnemy();
		enemyDraggedBitmap = mtview.getBitmapsContainer().getEnemyDragged();
		
		// Scales the bitmap width onto the diameter. For example, a 30-pixel radius and a
		// 120-pixel bitmap give 0.5.
		dragScaleFactor = mDragRadius * 2 / enemyDraggedBitmap.getWidth();
		scaleFactor = mRadius * 2 / enemyBitmap.getWidth();
		Log.w("ENEMY", "rad: "+ mRadius + " scale: " + scaleFactor);
	}

	public void setInitPos ( final float d ) {
		// Places the enemy on the start circle around the screen centre and clears any drift.
		cx = stagewidth/2+initRadius*FloatMath.cos( d );
		cy = stageheight/2+initRadius*FloatMath.sin( d );
		deltax = 0F;
		deltay = 0F;
	}

	public void draw(Canvas canvas) {
		// While dragged, the position comes from setCx/setCy; an alarmed enemy also loses its
		// drift.
		if ( active ){
			if (alarmed){
				deltax=0F;
				deltay=0F;
			}
		}
		else {						
			// if not active move towards the victim				
			if ( !alarmed )
			{
				//let the drag deltas fade towards zero
				if (deltax!=0){
					// Drift shrinks by one fifteenth per frame, so 15 becomes 14 and then about
					// 13.07.
					deltax += ( 0F - deltax ) / 15F;
				}
				if (deltay!=0){
					deltay += ( 0F - deltay ) / 15F;
				}

				// step towards the victim in the centre			
				final float tempx = cx - stagewidth/2;
				final float tempy = cy - stageheight/2;
				
				// atan of the ratio lies in (-π/2, π/2). Taking absolute cos and sin only splits
				// the speed between the axes, and the comparisons below choose the direction.
				// These local dx and dy hide the grab-offset fields.
				final float tempalpha = (float) Math.atan(tempy/tempx);
				
				final float dx = Math.abs(Variables.getSpeedVector()*FloatMath.cos(tempalpha));
				final float dy = Math.abs(Variables.getSpeedVector()*FloatMath.sin(tempalpha));

				//add deltas
				cx -= deltax;
				cy -= deltay;

				//move unless already within one step of the centre
				if ( cx > stagewidth/2 + Variables.getSpeedVector() ){
					cx-=dx;
				}
				else if ( cx < stagewidth/2 - Variables.getSpeedVector() ) {
					cx+=dx;
				}
				if ( cy > stageheight/2 + Variables.getSpeedVector() ){
					cy-=dy;
				}
				else if ( cy < stageheight/2 - Variables.getSpeedVector() ){
					cy+=dy;
				}
			}
			else
			{
				final float enemyalpha = getAlpha();
				
				// The enemy sits one pixel outside the sum of both radii at its current angle, so
				// it follows the victim's edge as the victim grows.
				cx = stagewidth/2 + ( mRadius + mMTView.getVictimRadius() + 1 ) * FloatMath.cos( enemyalpha );
				cy = stageheight/2 + ( mRadius + mMTView.getVictimRadius() + 1 ) * FloatMath.sin( enemyalpha );
			}
		}

		// Drawing happens before the limit check and the vitality drain, so drift cleared by
		// checkLimit takes effect from the next frame.
		drawEnemy( canvas );
		checkLimit();
		changeVitality();

	}

	private void changeVitality() {
		if (changeVitality) {
			// The drain repeats on every frame while the flag is set.
			mMTView.decreaseVitality();
		}
	}

	private void drawEnemy( final Canvas canvas ) {
		
		if ( active ) {
			final Matrix transform = new Matrix();
			transform.setScale( dragScaleFactor, dragScaleFactor );    		
    		transform.postTranslate( cx - mDragRadius, cy - mDragRadius );
    		// The sprite is rotated about its centre by its outward angle plus 180 degrees.
    		transform.postRotate( (float) ( getAlpha() * 180 / Math.PI ) + 180, cx, cy );    		
			
    		canvas.drawBitmap( enemyDraggedBitmap, transform, null );    		
		}
		else {
			final Matrix transform = new Matrix();
			transform.setScale( scaleFactor, scaleFactor );
			transform.postTranslate( cx - mRadius, cy - mRadius );
			transform.postRotate( (float) ( getAlpha() * 180 / Math.PI ) + 180, cx, cy );
			
			canvas.drawBitmap( enemyBitmap, transform, null );
		}
	}

	private void checkLimit(){
		final float realradius = FloatMath.sqrt( (cx-stagewidth/2) * (cx-stagewidth/2) + (cy-stageheight/2) * (cy-stageheight/2) );
		// Beyond the limit plus two radii, fling drift is dropped, so the enemy walks back instead
		// of flying on.
		if (realradius > limitradius + 2 * mRadius){
			deltax=0F;
			deltay=0F;
		}
	}

	/**
	 * A hit needs the touch strictly inside the radius. For example, a centre at (100,100) and a
	 * touch at (110,105) give dx=-10, dy=-5 and a distance of about 11.18, a hit for radius 30.
	 * dist changes only on a hit.
	 */
	public boolean isTarget ( final int tempx, final int tempy ) {
		dx = cx-tempx;
		dy = cy-tempy;
		boolean hit = false;
		//check if the enemy is hit
		if ( FloatMath.sqrt( dx*dx+dy*dy ) < mRadius ) {
			hit = true;
			dist = FloatMath.sqrt( dx*dx+dy*dy );
		}
		return hit;
	}
	
	public double getDist () {
		return dist;
	}

	public void setActive( final boolean b ) {
		active = b;
	}
	
	public void setCx(final float val) {
		// Adds the offset stored by isTarget, so the enemy keeps its grab point. After the example
		// above, setCx(200) gives cx 190.
		cx=dx+val;
	}

	public void setCy(final float val) {
		cy=dy+val;
	}

	public void setOldCx(final float val) {
		// Records the previous drag position with the same offset; getDelta compares it to the
		// current one.
		oldcx=dx+val;
	}

	public void setOldCy(final float val) {
		oldcy=dy+val;
	}
	
	public float getRadius() {
		return mRadius;
	}
	public float getDistance(){
		return FloatMath.sqrt((stagewidth/2-cx)*(stagewidth/2-cx) + (stageheight/2-cy)*(stageheight/2-cy));
	}

	/**
	 * alarm(false) leaves the vitality drain on; only setVitality(false) turns it off.
	 */
	public void alarm(final boolean alarm){
		alarmed=alarm;
		if (alarm)
		{
			setVitality(true);
		}
	}
	
	public void setVitality(final boolean val) {
		changeVitality = val;
	}

	/**
	 * Returns the angle from the screen centre, with y pointing down, in [0, 2π). Each branch adds
	 * π or 2π to atan so the result lands in the right quadrant. For example, tempx=-10 and
	 * tempy=10 give -π/4+π = 3π/4.
	 */
	public float getAlpha(){
		final float tempx = cx - stagewidth/2;
		final float tempy = cy - stageheight/2;
		float tempalpha=0;
		if (tempx>0 && tempy>0){
			tempalpha = (float) Math.atan(tempy/tempx);
		}
		else if (tempx<=0 && tempy>0){
			tempalpha = (float) (Math.PI + Math.atan(tempy/tempx));
		}
		else if (tempx<=0 && tempy<=0){
			tempalpha = (float) (Math.PI + Math.atan(tempy/tempx));
		}
		else if (tempx>0 && tempy<=0){
			tempalpha = (float) (Math.PI*2+Math.atan(tempy/tempx));
		}
		return tempalpha;

	}

	public float getDelta() {
		// The drift is old minus new, and draw subtracts it. A drag from x=100 to x=150 gives
		// deltax=-50, so the enemy keeps moving right after release. The return value is the drag
		// speed.
		deltax=oldcx-cx;
		deltay=oldcy-cy;
		return FloatMath.sqrt(deltax*deltax+deltay*deltay);
	}

	public float getCx() {
		return cx;
	}
	
	public float getCy() {
		return cy;
	}
	
	public boolean getActive(){
		return active;
	}
	
	@Override
	public void changeOrientation(String orient) {
		if ( mOrient != orient )
		{
			final Display display = bitmapsContainer.getDisplay();
			stagewidth = display.getWidth();
			stageheight = display.getHeight();
			
			final float tcx = cx;
			final float tcy = cy;
			
			if ( orient == "landscape" )
			{
				// Coordinates are rotated a quarter turn with the new stage size: for landscape,
				// (x,y) becomes (y, height−x); for portrait, (x,y) becomes (width−y, x).
				cx = tcy;
				cy = stageheight - tcx;
			}
			else if ( orient == "portrait" )
			{
				cx = stagewidth - tcy;
				cy = tcx;
			}
		}
		mOrient = orient;		
	}

	public void poisoned(boolean b) {
		this.poisoned = b;
	}

	public void poisonedValue(int val) {
		this.poisonedValue = val;
	}
	
	public boolean getPoisoned(){
		return poisoned;
	}
	
	public int getPoisonedValue() {
		return poisonedValue;
	}

}
