/*
 * Lazily decodes and caches the game's bitmaps and the default display for the objects that draw
 * the game. Each bitmap getter decodes its resource on the first call and returns the same cached
 * Bitmap afterwards. The constructor decodes only the poison bitmap up front. doRecycle releases
 * every decoded bitmap and clears its field, so a later getter call decodes the resource again.
 */
package com.welneno.multitouch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Display;
import android.view.WindowManager;

public class BitmapsContainer {
	
	/**
	 * Supplies the resources and the window service for every lookup, so it must stay valid for as
	 * long as getters are called.
	 */
	private Context mCtx;
	private Display display;
	private Bitmap grass;
	private Bitmap explosion;
	private Bitmap poison;
	private Bitmap gift0;
	private Bitmap gift1;
	private Bitmap gift2;
	private Bitmap gift3;
	private Bitmap gift4;
	private Bitmap gift5;
	private Bitmap gift6;
	private Bitmap gift7;
	private Bitmap victim;
	private Bitmap enemy;
	private Bitmap star;
	private Bitmap enemydragged;
	
	public BitmapsContainer(final Context ctx) {
		mCtx = ctx;
		
		// Only the poison bitmap is decoded eagerly; all the others wait for their first request.
		getPoison();
	}

	public Display getDisplay()
	{
		// The display is looked up once and then reused. A non-null value given to setDisplay
		// replaces it and skips the lookup.
		if ( display == null )
		{
			display = ((WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();			
		}
		
		return display;
	}
	
	public void setDisplay ( final Display val ) {
		display = val;
	}
	
	public Bitmap getGrass()
	{		
		if (grass == null)
		{						
			// decodeResource scales the bitmap to the screen density, unlike the decodeStream
			// getters further down.
			grass = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.grass);
		}
		
		return grass;
	}
	
	public Bitmap getEnemyDragged()
	{		
		if (enemydragged == null)
		{						
			enemydragged = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.enemy_dragged);
		}
		
		return enemydragged;
	}

	public Bitmap getStar()
	{		
		if (star == null)
		{						
			star = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.star);
		}
		
		return star;
	}

	public Bitmap getEnemy()
	{		
		if (enemy == null)
		{						
			enemy = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.enemy);
		}
		
		return enemy;
	}
	
	public Bitmap getVictim()
	{		
		if (victim == null)
		{						
			victim = BitmapFactory.decodeResource(mCtx.getResources(), R.drawable.victim);
		}
		
		return victim;
	}
	
	public Bitmap getExplosion()
	{		
		if ( explosion == null )
		{			
			// Decoding the raw resource stream with decodeStream applies no density scaling, so
			// this bitmap and the poison and gift bitmaps keep their stored pixel size.
			explosion = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.explosion));
		}
		
		return explosion;
	}
	
	public Bitmap getPoison()
	{		
		if ( poison == null )
		{			
			poison = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.poisondrop_kicsi));
		}
		
		return poison;
	}
	
	public Bitmap getGift0()
	{		
		if ( gift0 == null )
		{			
			gift0 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift0));
		}
		
		return gift0;
	}
	
	public Bitmap getGift1()
	{		
		if ( gift1 == null )
		{			
			gift1 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift1));
		}
		
		return gift1;
	}
	
	public Bitmap getGift2()
	{		
		if ( gift2 == null )
		{			
			gift2 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift2));
		}
		
		return gift2;
	}
	
	public Bitmap getGift3()
	{		
		if ( gift3 == null )
		{			
			gift3 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift3));
		}
		
		return gift3;
	}
	
	public Bitmap getGift4() {		
		if ( gift4 == null )
		{			
			gift4 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift4));
		}
		
		return gift4;
	}
	
	public Bitmap getGift5()
	{		
		if ( gift5 == null )
		{			
			gift5 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift5));
		}
		
		return gift5;
	}
	
	public Bitmap getGift6()
	{		
		if ( gift6 == null )
		{			
			gift6 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift6));
		}
		
		return gift6;
	}

	public Bitmap getGift7()
	{		
		if ( gift7 == null )
		{			
			gift7 = BitmapFactory.decodeStream(mCtx.getResources().openRawResource(R.drawable.gift7));
		}
		
		return gift7;
	}

	/**
	 * After a bitmap is recycled it can no longer be drawn. Objects that kept their own reference
	 * from a getter must stop drawing it. The cached display is kept.
	 */
	public void doRecycle()
	{
		if (explosion != null)
		{
			explosion.recycle();
			explosion = null;
		}
		if (grass != null)
		{
			grass.recycle();
			grass = null;
		}
		if ( poison != null )
		{
			poison.recycle();
			poison = null;
		}
		if ( gift0 != null )
		{
			gift0.recycle();
			gift0 = null;
		}
		if ( gift1 != null )
		{
			gift1.recycle();
			gift1 = null;
		}
		if ( gift2 != null )
		{
			gift2.recycle();
			gift2 = null;
		}
		if ( gift3 != null )
		{
			gift3.recycle();
			gift3 = null;
		}
		if ( gift4 != null )
		{
			gift4.recycle();
			gift4 = null;
		}
		if ( gift5 != null )
		{
			gift5.recycle();
			gift5 = null;
		}
		if ( gift6 != null )
		{
			gift6.recycle();
			gift6 = null;
		}
		if ( gift7 != null )
		{
			gift7.recycle();
			gift7 = null;
		}
		if ( victim != null )
		{
			victim.recycle();
			victim = null;
		}
		if ( enemy != null )
		{
			enemy.recycle();
			enemy = null;
		}
		if ( star != null )
		{
			star.recycle();
			star = null;
		}
		if ( enemydragged != null )
		{
			enemydragged.recycle();
			enemydragged = null;
		}
	}
}
