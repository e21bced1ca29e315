/*
 * Runs a touch game on a SurfaceView. A background thread locks the surface canvas and, while
 * holding the view's monitor, measures frame time, moves and draws every game object and advances
 * the timed modes. onTouchEvent takes the same monitor and lets the player grab an enemy, drag it
 * and release it, scoring on release. Most game state lives in this view: the object lists, score,
 * multiplier and victim radius. The rest lives in the static Variables flags and the DelayCounter
 * timers. The game ends once, through killActivity: with a win when the court timer runs out, or
 * with a loss when vitality reaches zero.
 */
package com.welneno.multitouch;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.FloatMath;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.ArrayList;

/**
 * Registers itself on its own holder in the constructor, so the three surface callbacks below come
 * from that holder.
 */
public class MultiTouchView extends SurfaceView implements SurfaceHolder.Callback {
	  private static String TAG = MultiTouchView.class.getSimpleName();

	/**
	 * Re-read from the default display in the constructor, setGame, surfaceChanged, every drawn
	 * frame and both orientation switches; they size the radii and bound the off-screen test for
	 * gifts.
	 */
	private int stagewidth;
	private int stageheight;
	
	/**
	 * Running score, raised by drag releases, fire-mode taps, poison kills and point gifts; sent
	 * to the win screen.
	 */
	private int points;
	/**
	 * Stays between 1 and 4: countMultiply raises it by one per multiply period up to 4, and
	 * pointMultiplyToBase drops it to 1.
	 */
	private int pointMultiply = 1;
	/**
	 * Starting victim radius divided by density, so halfVictim can rescale it to pixels on any
	 * screen.
	 */
	private float victimRadiusStart;
	private float victimRadiusInc = 0.5f;

	private ArrayList<Enemy> enemyList = new ArrayList<Enemy>();
	private ArrayList<Gift> giftList = new ArrayList<Gift>();
	private ArrayList<GamePoint> pointList = new ArrayList<GamePoint>();
	private ArrayList<Explosion> explosionList = new ArrayList<Explosion>();
	private ArrayList<Poison> poisonList = new ArrayList<Poison>();
	
	private int cx;
	private int cy;
	/**
	 * doDraw renders a frame only when the enemy list holds exactly this many entries.
	 */
	private int enemyNr = 8;

	private float victimRadius;
	private float enemyRadius;
	private float mDensity;
	private float giftRadius;

	private Vitality vitality;
	/**
	 * Kept between 0 and 100; reaching 0 in decreaseVitality ends the game as a loss.
	 */
	private float vitalityStrength = 100;

	private BitmapsContainer bitmapsContainer;
	private Enemy activeEnemy;
	private Victim victim;
	private Counter counter;
	private PointDisplay pointDisplay;
	private MultiplyDisplay multiplyDisplay;
	/**
	 * At most one star exists; createStar makes it and drawStar drops it once it reports
	 * removable.
	 */
	private Star starSentinel;
	private AnimationThread thread;
	private Playground mPlayground;
	private GameBackground background;
	private Vibrator vibri;

	/**
	 * Holds "portrait" or "landscape", which picks whether stage width or height drives radius
	 * sizes and limits.
	 */
	private String mOrient;

	/**
	 * Guards start, since a Thread object can be started only once.
	 */
	private boolean mGameIsRunning;

	/**
	 * Move events since the last down, used on release to tell a tap (under 2) from a drag.
	 */
	private int cntr = 0;

	private Context ctx;

	/**
	 * Makes sure the result screen is launched once, whether the court timer or vitality triggers
	 * it first.
	 */
	private boolean killCalled = false;


	public MultiTouchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Court mode stays off until setGame has reset the court timer, and setGame turns it back
		// on at its end.
		Variables.setCourtMode(0);
		if (!isInEditMode()) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			stagewidth = display.getWidth(); // deprecated
			stageheight = display.getHeight(); // deprecated
			Log.w(TAG, "trace constructor: " + stagewidth + " " + stageheight);

			ctx = context;
			// Must exist before setGame, which hands it the display.
			bitmapsContainer = new BitmapsContainer(ctx);
			// register our interest in hearing about changes to our surface
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);

			// create thread only; it's started in surfaceCreated()
			thread = new AnimationThread(holder);
			vibri = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
			setGame();
		}
	}

	/**
	 * Called from the render loop's gift counter while the view's monitor is held.
	 */
	protected void addGift() {
		giftList.add(new Gift(bitmapsContainer, this));

	}

	/**
	 * Every enemy takes the current enemyRadius, so setGame computes radii before calling this.
	 */
	private void createEnemyList() {
		Enemy enemy;
		for (int i = 0; i < enemyNr; i++) {
			enemy = new Enemy(this, enemyRadius);
			enemyList.add(enemy);

		}
	}

	private void createVictim() {
		victim = new Victim(this);

	}

	private void createCounter() {
		counter = new Counter(this);

	}

	/**
	 * Synchronized on the view, the same monitor the render loop holds for a frame, so touch
	 * changes never land mid-frame.
	 */
	@Override
	public synchronized boolean onTouchEvent(MotionEvent motionEvent) {
		int tempx = (int) motionEvent.getX();
		int tempy = (int) motionEvent.getY();
		int tempPoints = 0;

		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {

			// Records whether the press began on the victim; release checks this together with the
			// release point.
			Variables.victimTouchedDown(victim.isTarget(tempx, tempy));
			
			activeEnemy = getEnemy(tempx, tempy);

			if (activeEnemy != null) {
				// In fire mode, a touched enemy is destroyed at once: it explodes, respawns at a
				// random angle in radians between 0 and 2π, and scores 150 × multiplier, e.g. 450
				// at multiplier 3.
				if (Variables.getFireMode()==1){	
					if (activeEnemy != null) {
						activeEnemy.setInitPos((float) (Math.random() * 360 * Math.PI / 180));
						activeEnemy.alarm(false);
						activeEnemy.setVitality(false);
						activeEnemy = null;
						createExplosion(tempx, tempy);
						tempPoints = pointMultiply * 150;
						points += tempPoints;
						createGamePoint(tempx, tempy, tempPoints);

					}
				}
				try {
					// Restarts the move count so the release can tell a tap from a drag.
					cntr = 0;
					activeEnemy.setCx(tempx);
					activeEnemy.setCy(tempy);
					activeEnemy.setActive(true);
				} catch (Exception e) {

				}

			}
		} else if (motionEvent.getAction() == MotionEvent.ACTION_MOVE) {
			if (activeEnemy != null) {
				cntr++;
				// The enemy gets the previous move position as its old point, then the new one, so
				// it always sees the last step of the drag.
				activeEnemy.setOldCx(cx);
				activeEnemy.setOldCy(cy);
				cx = tempx;
				cy = tempy;
				activeEnemy.setCx(tempx);
				activeEnemy.setCy(tempy);
				activeEnemy.setActive(true);
				activeEnemy.setVitality(false);
				// May end the drag early when the enemy gets too close to the victim; the release
				// then finds no active enemy and scores nothing.
				detectDistance();
			}

		} else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

			if (activeEnemy != null) {
				// A tap sets old and new points to the release point, so the enemy sees no last
				// step.
				if (cntr < 2) {

					activeEnemy.setOldCx(tempx);
					activeEnemy.setOldCy(tempy);
					activeEnemy.setCx(tempx);
					activeEnemy.setCy(tempy);
				}

				// Scores before deactivating, while the enemy still holds its drag values.
				regPoints(activeEnemy);
				
				activeEnemy.setActive(false);
				activeEnemy = null;
			}
			// A victim tap needs both press and release on the victim.
			if (Variables.getVictimTouchedDown()&&victim.isTarget(tempx, tempy)){
				onVictimTouched();
				
			}
			Variables.victimTouchedDown(false);
		}
		
		
		return true;
	}

	/**
	 * Drops a poison sprite at stage centre when Variables.usePoison allows it; any exception here
	 * is swallowed.
	 */
	private void onVictimTouched() {
		try{
			if (Variables.usePoison()){
				createPoison(stagewidth/2,stageheight/2);
			}
		}
		catch (Exception e){
			
		}
	}

	/**
	 * Score for a released enemy is graded by hyp = delta / 1.5. Below 50 it scores hyp, from 50
	 * to below 100 it scores 1.5 × hyp, and from 100 it scores 2 × hyp, each times the multiplier.
	 * For example, delta 120 gives hyp 80, which scores 1.5 × 80 × 2 = 240 at multiplier 2.
	 */
	private void regPoints(Enemy enemy) {
		float hyp = enemy.getDelta() / 1.5f;
		Log.d(TAG, "hyp: " + hyp + " density: " + mDensity);
		int tempPoints = 0;
		float floatPoint = 0;
		// A hyp of zero or less scores nothing and spawns no floating label.
		if (hyp > 0) {
			if (hyp < 50)
				floatPoint = hyp * pointMultiply;
			else if (hyp >= 50 && hyp < 100)
				floatPoint = 1.5f * hyp * pointMultiply;
			else if (hyp >= 100)
				floatPoint = 2f * hyp * pointMultiply;

			if (floatPoint > 0) {
				// Truncates toward zero, e.g. hyp 33.4 at multiplier 1 adds 33 points.
				tempPoints = (int) floatPoint;
				points += tempPoints;
				createGamePoint(enemy.getCx(),enemy.getCy(),tempPoints);
			}

		}
	}

	/**
	 * Fires when radius sum + 2 ≥ distance + 10 × density, i.e. with enemy 30, victim 50 and
	 * density 2 once distance is 62 or less; the alarm goes on, the drag is dropped and the
	 * multiplier resets.
	 */
	private void detectDistance() {

		if (activeEnemy.getRadius() + victim.getRadius() + 2 >= activeEnemy
				.getDistance() + 10 * mDensity) {

			activeEnemy.alarm(true);
			activeEnemy.setActive(false);
			activeEnemy = null;

			pointMultiplyToBase();
		}

	}

	/**
	 * Also restarts the multiply timer, so the next step up takes a full multiply period from this
	 * moment.
	 */
	private void pointMultiplyToBase() {
		pointMultiply = 1;
		// multiplyDisplay must already exist; setGame creates it before its first call here.
		multiplyDisplay.set(pointMultiply);
		DelayCounter.initMultiplyMode();
	}

	/**
	 * Walks enemies in list order and returns the first one whose isTarget hits and whose getDist
	 * is below 100000; null if none hits.
	 */
	private Enemy getEnemy(int tempx, int tempy) {
		Enemy enemy;
		double tempdist;
		double dist = 100000;
		for (int i = 0; i < enemyList.size(); i++) {
			enemy = enemyList.get(i);
			if (enemy != null && enemy.isTarget(tempx, tempy)) {
				tempdist = enemy.getDist();
				if (tempdist < dist)
					return enemy;
			}

		}

		return null;
	}

	/**
	 * Must run before the game ends, since killActivity and killActivityAndGoToMenu use
	 * mPlayground.
	 */
	public void init(Playground playground) {
		if (!isInEditMode()) {
			mPlayground = playground;
		}
	}

	/**
	 * Measures the display, takes density and rotation, sizes every radius, sets start speeds and
	 * poison, resets score and builds all game objects. If the container step throws, the catch
	 * repeats the measuring straight from the display.
	 */
	private void setGame() {
		Display display;
		int rotation;
		Log.i(TAG, "bitmaps container:   " + bitmapsContainer);

		try {
			display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			stagewidth = display.getWidth(); // deprecated
			stageheight = display.getHeight(); // deprecated
			bitmapsContainer.setDisplay(display);
			rotation = bitmapsContainer.getDisplay().getOrientation();		
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			mDensity = metrics.density;				

		} catch (Exception e) {
			display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			stagewidth = display.getWidth(); // deprecated
			stageheight = display.getHeight(); // deprecated
			rotation = display.getOrientation();			
			DisplayMetrics metrics = new DisplayMetrics();
			display.getMetrics(metrics);
			mDensity = metrics.density;

		}

		// Rotations 0 and 2 map to portrait, 1 and 3 to landscape.
		if (rotation == 0 || rotation == 2)
			mOrient = "portrait";
		else if (rotation == 1 || rotation == 3)
			mOrient = "landscape";

		// Radii come from the stage side the orientation picks, e.g. width 480 in portrait gives
		// victim 86.4, enemy 57.6 and gift 28.8.
		if (mOrient == "portrait") {
			victimRadius = stagewidth * 0.18f;
			enemyRadius = stagewidth * 0.12f;
			giftRadius = stagewidth * 0.06f;

		} else if (mOrient == "landscape") {
			victimRadius = stageheight * 0.18f;
			enemyRadius = stageheight * 0.12f;
			giftRadius = stageheight * 0.06f;

		}
		Log.i(TAG, "mOrient: " + mOrient + " stagewidth: " + stagewidth
				+ " stageheight: " + stageheight + " enemyRadius: "
				+ enemyRadius + " victimRadius: " + victimRadius);
		// E.g. 86.4 at density 1.5 is stored as 57.6.
		victimRadiusStart = victimRadius / mDensity;
		Variables.setSpeedVectorStart(0.8f);
		// Speed is in pixels scaled by density, e.g. 0.8 × 1.5 = 1.2.
		Variables.setSpeedVector(Variables.getSpeedVectorStart() * mDensity);
		Variables.setGiftSpeedVector(2 * mDensity);
		vitalityStrength = 100;
		
		Variables.setPoison(3);
		
		points = 0;
		
		// Creation order matters: enemies need enemyRadius from above, and multiplyDisplay must
		// exist before pointMultiplyToBase uses it.
		createBackground();
		createEnemyList();
		createVictim();
		createCounter();
		createVitality();
		createPointDisplay();
		createMultiplyDisplay();
		pointMultiplyToBase();
		
		display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		stagewidth = display.getWidth(); // deprecated
		stageheight = display.getHeight();
		Log.w(TAG, "trace init end: " + stagewidth + " " + stageheight);
		
		// Arms the court timer with the current level's period; while court mode is 1 the render
		// loop counts it down to a win.
		DelayCounter.initCourtMode(Variables.getCourtPeriod(Variables.getLevel()));
		Variables.setCourtMode(1);		
						
	}

	public BitmapsContainer getBitmapsContainer() {
		return bitmapsContainer;
	}

	/**
	 * Adds a floating score label that drawGamePoints shows until it is removable.
	 */
	private void createGamePoint(float x, float y, int tempPoints) {

		GamePoint gamePoint = new GamePoint(this,x,y,tempPoints);
		pointList.add(gamePoint);

	}

	/**
	 * Queues an explosion sprite that drawExplosion draws and removes once finished.
	 */
	private void createExplosion(float x, float y) {

		Explosion expSprite = new Explosion(this);

		expSprite.Initialize(bitmapsContainer.getExplosion(), x, y, 120, 160,
				20, false);
		explosionList.add(expSprite);

	}

	/**
	 * Queues a poison sprite that drawPoison draws and removes once finished.
	 */
	private void createPoison(float x, float y) {

		Poison poisonSprite = new Poison(this);

		poisonSprite.Initialize(bitmapsContainer.getPoison(), x, y, 300, 300,
				22, false);
		poisonList.add(poisonSprite);

	}

	private void createMultiplyDisplay() {

		multiplyDisplay = new MultiplyDisplay(this);

	}

	private void createBackground() {

		background = new GameBackground(this);

	}

	private void createPointDisplay() {

		pointDisplay = new PointDisplay(this);

	}

	private void createVitality() {

		vitality = new Vitality(this);

	}
	
	public float getDensity(){
		
		return mDensity;
	}
	
	public float getGiftRadius(){
		
		return giftRadius;
	}

	/* Callback invoked when the surface dimensions change. */
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		stagewidth = display.getWidth(); // deprecated
		stageheight = display.getHeight(); 
		
		int rotation = display.getOrientation();
		if (rotation == 0 || rotation == 2)
			mOrient = "portrait";
		else if (rotation == 1 || rotation == 3)
			mOrient = "landscape";
		
		
		
		if (stagewidth<stageheight){
			changeToPortrait();
		}
		
		
		
	}

	/*
	 * Callback invoked when the Surface has been created and is ready to be
	 * used.
	 */
	public void surfaceCreated(SurfaceHolder holder) {

		this.start();
	}

	/**
	 * Starts the animation thread if the game is not running yet.
	 */
	public void start() {

		Log.d(TAG, "start: mGameIsRunning - " + mGameIsRunning);

		if (!mGameIsRunning) {
			thread.setRunning(true);
			thread.start();
			mGameIsRunning = true;
		}
 

	}

	/**
	 * Only logs; the loop is stopped by destroyView or the end-of-game methods.
	 */
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.d(TAG, "surfaceDestroyed???????");

	}

	/**
	 * Grows the radius by 0.5 × density per call while the diameter stays under the stage side
	 * minus four enemy radii, e.g. side 480 and enemy 57.6 allow growth while radius is below
	 * 124.8.
	 */
	public void increaseVictimRadius() {

		if(mOrient == "portrait"){
			if (victimRadius * 2 < stagewidth - enemyRadius * 4) {
				victimRadius = victimRadius + victimRadiusInc * mDensity;
			}
		} else if (mOrient == "landscape"){
			if (victimRadius * 2 < stageheight - enemyRadius * 4) {
				victimRadius = victimRadius + victimRadiusInc * mDensity;
			}
		}

	}

	public float getVictimRadius() {

		return victimRadius;

	}
	
	public float getEnemyRadius() {

		return enemyRadius;

	}

	/**
	 * Render loop thread; its gift and speed counters count frames, not milliseconds.
	 */
	class AnimationThread extends Thread {
		private int frameSamplesCollected = 0;
		private int frameSampleTime = 0;

		/**
		 * Monitor for pausing; onPause and onResume change mPaused under it and run waits on it.
		 */
		private Object mPauseLock = new Object();

		private long mLastTime;
		private SurfaceHolder mSurfaceHolder;

		/** Indicate whether the thread should keep running. */
		private boolean mRun;

		private boolean mPaused;

		/**
		 * Gifts appear after giftDelay frames: first after 150, then after a random 150 to 449;
		 * speed rises every 900 frames.
		 */
		private int giftCounter = 0;
		private int speedCounter = 0;
		private int giftDelay = 150;
		private int speedDelay = 900;

		/**
		 * @param surfaceHolder
		 *            the holder for the surface manager
		 */
		public AnimationThread(SurfaceHolder surfaceHolder) {
			// get handles to some important objects
			mSurfaceHolder = surfaceHolder;
			textPaint = new Paint();
			textPaint.setARGB(255, 255, 255, 255);
			textPaint.setTextSize(32);

		}

		private Paint textPaint;

		@Override
		public void run() {

			/* Try to lock the canvas for exclusive drawing. */

			while (mRun) {
				// Stays null if locking fails, so the finally block posts only a canvas it
				// actually got.
				Canvas c = null;
				try {
					c = mSurfaceHolder.lockCanvas(null);

					// Update, draw and timers run under the view's lock, which touch handling also
					// takes. The pause check runs only after the canvas is posted, so a pause never
					// holds the surface locked.
					synchronized (MultiTouchView.this) {
						updatePhysics();
						doDraw(c);
						
						
						countDelays();
					}

				}

				finally {
					/*
					 * do this in a finally so that if an exception is thrown
					 * during the above, we don't leave the Surface in an
					 * inconsistent state
					 */
					if (c != null) {
						mSurfaceHolder.unlockCanvasAndPost(c);

					}

				}
				// check for pause
				synchronized (mPauseLock) {
					// Waits in a loop so only onResume clearing mPaused lets the thread go on.
					while (mPaused) {
						try {
							Log.d(TAG, "paused!!!!");
							mPauseLock.wait();
						} catch (InterruptedException e) {
						}
					}
				}

			}

		}
		
		/**
		 * Runs once per frame under the view's monitor, after drawing.
		 */
		private void countDelays(){
			
			countGift();

	        countSpeed();
	        
	        countFireMode();
	        
	        countSlowMode();
	        
	        countMultiply();
	        
	        countStarMode();
	        
	        countCourtMode();
			
		}

		/**
		 * The killCalled check keeps a second expiry from launching the result screen again.
		 */
		private void countCourtMode() {
			
			if (Variables.getCourtMode()==1){
				if (DelayCounter.countCourtMode()&&!killCalled){
					Variables.setCourtMode(0);
					killActivity(true);
					killCalled = true;
				}
			}
			
			
		}

		/**
		 * Ends star mode after the star period; the star object itself is dropped by drawStar.
		 */
		private void countStarMode() {
			if (Variables.getStarMode()==1){
				if (DelayCounter.countStarMode()){
					Variables.setStarMode(0);
				}
			}
			
		}

		/**
		 * Steps the multiplier once per multiply period up to 4, e.g. 2, 3 and 4 at about 30, 60
		 * and 90 seconds after a reset.
		 */
		private void countMultiply() {
			try{
				if (pointMultiply < 4){
					if (DelayCounter.countMultiplyMode()){
						pointMultiply++;		
						multiplyDisplay.set(pointMultiply);
					}			
				}
			}
			catch (Exception e){
				
			}
			
			
		}

		/**
		 * When slow mode ends, speed returns to the current start speed scaled by density.
		 */
		private void countSlowMode() {
			if (Variables.getSlowMode()==1){
				if (DelayCounter.countSlowMode()){
					Variables.setSlowMode(0);
					Variables.setSpeedVector(Variables.getSpeedVectorStart() * mDensity);
				}
			}
			
		}

		private void countFireMode() {
			if (Variables.getFireMode()==1){
				if (DelayCounter.countFireMode()){
					Variables.setFireMode(0);
				}
			}
			
		}

		private void countGift(){
			
		       giftCounter++;
		       if (giftCounter>=giftDelay){
		        	updateStatus();
		    	   	addGift();
		    	   	giftCounter = 0;
		       		}		
		}
		
		/**
		 * Every 900 frames start speed rises by 0.15, e.g. 0.8 to 0.95, while it is below 3.5; in
		 * slow mode the counter still resets, so that step is skipped, not deferred.
		 */
		private void countSpeed(){
			
		       speedCounter++;
		       if (speedCounter>=speedDelay){
		    	   Log.d(TAG, "speed vector changed: " + Variables.getSpeedVectorStart());
		    	   if (Variables.getSlowMode()==0){
				        if (Variables.getSpeedVectorStart()<3.5 ){
				        	Variables.setSpeedVectorStart(Variables.getSpeedVectorStart()+0.15f);
				        	Variables.setSpeedVector(Variables.getSpeedVectorStart() * mDensity);
				        }		    	   		    	   
		    	   }
  		    	   speedCounter = 0;
		       		}		
		}	

		private void updateStatus() {
			// floor(random × 300) lies in 0 to 299, so the next delay is 150 to 449 frames.
			giftDelay = (int) (150 + FloatMath.floor((float) (Math.random() * 300)));			

		}

		/**
		 * Pauses the physics update & animation.
		 */
		public void onPause() {

			synchronized (mPauseLock) {
				mPaused = true;
			}

		}

		/**
		 * Clears the pause and wakes the thread waiting in run.
		 */
		public void onResume() {
			synchronized (mPauseLock) {
				mPaused = false;
				mPauseLock.notifyAll();
			}
		}

		/**
		 * Only measures timing: every 10 frames it stores fps as 10000 divided by their total
		 * milliseconds, e.g. 400 ms gives 25; the first frame just sets mLastTime.
		 */
		private void updatePhysics() {
			long now = System.currentTimeMillis();
			int time;
			if (mLastTime != 0) {
				time = (int) (now - mLastTime);
				frameSampleTime += time;
				frameSamplesCollected++;

				if (frameSamplesCollected == 10) {
					Variables.setFps(10000 / frameSampleTime);
					frameSampleTime = 0;
					frameSamplesCollected = 0;
				}
			}
			mLastTime = now;
		}

		/**
		 * Collisions are resolved before drawing, the background is painted first and the HUD last
		 * so it overlays the game.
		 */
		private void doDraw(Canvas canvas) {

			if (enemyList.size() == enemyNr) {
				if (canvas != null) {
					
					Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
					stagewidth = display.getWidth(); // deprecated
					stageheight = display.getHeight();
					if (canvas != null) {

						canvas.drawColor(Color.BLACK);

						detectEnemyGiftHit();						

						detectGiftOutOfScreen();												

						drawBackground(canvas);

						drawVictim(canvas);
						
						drawStar(canvas);

						doEverythingWithEnemies(canvas);

						drawGift(canvas);

						drawCounter(canvas);

						drawVitality(canvas);

						drawExplosion(canvas);
						
						drawPoison(canvas);
						
						drawGamePoints(canvas);
						
						drawPointDisplay(canvas);
						
						drawMultiplyDisplay(canvas);					
			

					}

				}

			}

		}

		/**
		 * The star angle advances by the speed vector every frame a star exists, including the
		 * frame where it is dropped.
		 */
		private void drawStar(Canvas canvas) {
			if (starSentinel!=null){
				if (starSentinel.isRemovable())
					starSentinel = null;
				else{
					starSentinel.draw(canvas);
				}
				
				Variables.setStarDegree(Variables.getStarDegree()+Variables.getSpeedVector());
				
			}
			
			
		}

		/**
		 * After a removal, i-- keeps the index on the element that shifted into place.
		 */
		private void drawExplosion(Canvas canvas) {
			Explosion expSprite;
			for (int i = 0; i < explosionList.size(); i++) {
				expSprite = explosionList.get(i);

				expSprite.draw(canvas);

				if (expSprite.isRemovable())
					explosionList.remove(i--);

			}
			
		}
		
		private void drawPoison(Canvas canvas) {
			Poison poisonSprite;
			for (int i = 0; i < poisonList.size(); i++) {
				poisonSprite = poisonList.get(i);

				poisonSprite.draw(canvas);

				if (poisonSprite.isRemovable())
					poisonList.remove(i--);

			}
			
		}
		
		/**
		 * Each label is recycled before it leaves the list.
		 */
		private void drawGamePoints(Canvas canvas) {
			GamePoint gamepoint;
			for (int i = 0; i < pointList.size(); i++) {
				gamepoint = pointList.get(i);

				gamepoint.draw(canvas);
				
				if (gamepoint.isRemovable()){
					gamepoint.doRecycle();
					pointList.remove(i--);					
				}

					

			}			
		}

		private void drawMultiplyDisplay(Canvas canvas) {
			if (multiplyDisplay != null)
				multiplyDisplay.draw(canvas);
			
		}

		private void drawBackground(Canvas canvas) {
			if (background != null)
				background.draw(canvas);
			
		}

		/**
		 * Bounds are widened by giftRadius, so a gift goes only once it is fully off the stage.
		 */
		private void detectGiftOutOfScreen() {			
			Gift gift;
			for (int i = 0; i < giftList.size(); i++) {
				gift = giftList.get(i);
				if (gift.getCx()<(-giftRadius)||gift.getCy()<(-giftRadius)||gift.getCx()>stagewidth+giftRadius||gift.getCy()>stageheight+giftRadius){
					giftList.remove(i);
				}
			}			
		}

		/**
		 * Only the dragged enemy collects gifts, when centres are closer than 1.2 × enemyRadius,
		 * e.g. 69.12 for radius 57.6; the gift's effect applies, it is removed and the device
		 * vibrates 30 ms.
		 */
		private void detectEnemyGiftHit() {
			try{
				Gift gift;
				for (int i = 0; i < giftList.size(); i++) {
					gift = giftList.get(i);
					if (activeEnemy != null
							&& FloatMath.sqrt(((gift.getCx() - activeEnemy.getCx()) * (gift
									.getCx() - activeEnemy.getCx()) + ((gift.getCy() - activeEnemy
									.getCy()) * (gift.getCy() - activeEnemy.getCy())))) < enemyRadius * 1.2f) {						
						
							setGiftEffect(gift.getID(),activeEnemy);
							
						giftList.remove(i);	
						vibri.vibrate(30);
					}
				}			
			}
			catch (Exception e){
				Log.w(TAG, "Exception!: "+e);
			}					
		}

		/**
		 * For each enemy: star poisoning, victim contact, poison kills, then drawing; the dragged
		 * enemy is drawn last so it sits on top.
		 */
		private void doEverythingWithEnemies(Canvas c) {
			Enemy enemy;
			Enemy actEnemy = null;
			for (int i = 0; i < enemyList.size(); i++) {
				try {
					enemy = enemyList.get(i);
					
					// A star within two enemy radii of a non-dragged enemy poisons it with value
					// 400.
					if (starSentinel!=null&&enemy!=activeEnemy && (FloatMath.sqrt(
							((starSentinel.getRX() - enemy.getCx()) * (starSentinel
									.getRX() - enemy.getCx()) + ((starSentinel
									.getRY() - enemy.getCy()) * (starSentinel.getRY() - enemy
									.getCy())))) < enemyRadius * 2)) {
						enemy.poisoned(true);
						enemy.poisonedValue(400);
					}

					// Contact with the victim, with 2 px slack, sets the alarm and resets the
					// multiplier on every frame the overlap lasts.
					if (enemy != null
							&& (enemy.getRadius() + victim.getRadius() + 2 >= enemy
									.getDistance())) {

						enemy.alarm(true);
						pointMultiplyToBase();

					} else
						enemy.alarm(false);

					// A poisoned enemy explodes, scores its value × multiplier, e.g. 400 × 3 =
					// 1200, and respawns at a random angle.
					if (enemy.getPoisoned()) {
						enemy.poisoned(false);
						enemy.alarm(false);
						enemy.setVitality(false);

						createExplosion(enemy.getCx(), enemy.getCy());

						int tempPoints = enemy.getPoisonedValue() * pointMultiply;
						enemy.poisonedValue(0);
						points += tempPoints;

						createGamePoint(enemy.getCx(), enemy.getCy(), tempPoints);

						enemy.setInitPos((float) (Math.random() * 360 * Math.PI / 180));

					}

					if (enemy.getActive() == false)

						enemy.draw(c);

					else
						actEnemy = enemy;

				} catch (NullPointerException e) {
					Log.d(TAG, "detectEnemyVictimHit - Exception: " + e);

				}
				
			}

			if (actEnemy != null) {

				actEnemy.draw(c);
			}
		}

		private void drawPointDisplay(Canvas canvas) {
			if (pointDisplay != null)
				pointDisplay.draw(canvas);
			
		}

		private void drawGift(Canvas canvas) {
			Gift gift;
			for (int i = 0; i < giftList.size(); i++) {
				gift = giftList.get(i);

				gift.draw(canvas);

			}			
		}

		private void drawVitality(Canvas canvas) {

			if (vitality != null)
				vitality.draw(canvas);
			
		}

		private void drawCounter(Canvas canvas) {
			if (counter != null)
				counter.draw(canvas);


		}

		private void drawVictim(Canvas canvas) {
			if (victim != null)
				victim.draw(canvas);		
		}

		/**
		 * Used to signal the thread whether it should be running or not.
		 * Passing true allows the thread to run; passing false will shut it
		 * down if it's already running. Calling start() after this was most
		 * recently called with false will result in an immediate shutdown.
		 * 
		 * @param b
		 *            true to run, false to shut down
		 */
		public void setRunning(boolean b) {
			mRun = b;
		}

	}

	/**
	 * Recursively detaches background drawable callbacks and empties every view group below this
	 * view.
	 */
	private void unbindDrawables(View view) {
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}
	}

	/**
	 * Each call takes 0.05, so a full 100 lasts about 2000 calls; at zero or below the first call
	 * ends the game as a loss.
	 */
	public void decreaseVitality() {		
		
		if (vitalityStrength>0){
			vitalityStrength-=0.05;
			
		}
		else {
			if (killCalled==false){
				killActivity(false);
				killCalled = true;

			}
					
			
			
		}
		
	}
	
	/**
	 * Clearing mRun ends the render loop at its next check; a win opens Congratulation with points
	 * and time extras, a loss opens Loose, and both finish mPlayground.
	 */
	public void killActivity(boolean won){
		setFocusable(false);						
		vitalityStrength = 0;

		thread.setRunning(false);
		
		if (won){
			Intent i = new Intent(mPlayground, Congratulation.class);
			i.putExtra("points", points);
			i.putExtra("time", counter.getTime());
			mPlayground.startActivity(i);
			
			mPlayground.finish();
		}
		else{
			Intent i = new Intent(mPlayground, Loose.class);
			mPlayground.startActivity(i);
			
			mPlayground.finish();
		}
		
		
		
		
	}
	
	/**
	 * Stops like killActivity but opens no result screen; killCalled is set by backToMenu, not
	 * here.
	 */
	public void killActivityAndGoToMenu(){
		
		setFocusable(false);						
		vitalityStrength = 0;
		
		thread.setRunning(false);		
		
		mPlayground.finish();
		
	}

	public float getVitalityStrength() {

		return vitalityStrength;

	}
	
	public int getPoints() {

		return points;

	}
	
	/**
	 * Maps gift ids 0 to 7 to their effects; any other id does nothing.
	 */
	private void setGiftEffect(int id, Enemy tempEnemy) {	
		
		switch (id){
		case(0):
			halfVictim();
			break;
		case(1):
			harvestPoints(tempEnemy);
			break;
		case(2):
			growUpVictim();
			break;
		case(3):
			growVitalityStrength();
			break;
		case(4):
			burnEnemies();
			break;
		case(5):
			slowDownGame();
			break;
		case(6):
			collectPoison();
			break;
		case(7):
			createStar(tempEnemy);
			break;
		}
	}

	/**
	 * With a star already out, only the star timer and mode restart; a new star starts at the
	 * enemy's distance and its angle in degrees.
	 */
	public void createStar(Enemy enemy) {
		if (starSentinel==null){
			Variables.setStarRadius(enemy.getDistance());
			Variables.setStarDegree((float) Math.toDegrees(enemy.getAlpha()));
			
			starSentinel = new Star(this);
		}
		
		
		DelayCounter.initStarMode();
		Variables.setStarMode(1);
	}

	private void collectPoison() {		
		Variables.addPoison();
		
	}

	/**
	 * Halves speed only when not already slow, so repeated gifts don't stack but do restart the
	 * slow timer, e.g. 1.2 becomes 0.6 at start 0.8 and density 1.5.
	 */
	private void slowDownGame() {
		
		
		if (Variables.getSlowMode()==0)
			Variables.setSpeedVector(Variables.getSpeedVectorStart()*1/2f*mDensity);
		DelayCounter.initSlowMode();
		Variables.setSlowMode(1);
		
		
	}

	/**
	 * Starts fire mode, in which a tapped enemy is destroyed, until the fire timer expires.
	 */
	private void burnEnemies() {		
		DelayCounter.initFireMode();
		Variables.setFireMode(1);
		
	}

	/**
	 * Adds 10 capped at 100, e.g. 95 becomes 100.
	 */
	private void growVitalityStrength() {		
		if (vitalityStrength+10>100)
			vitalityStrength = 100;
		else
			vitalityStrength+=10;
		
	}

	private void growUpVictim() {		
		// The new radius is (side − 4 × enemyRadius) / 2 whatever it was before, e.g. side 480 and
		// enemy 57.6 give 124.8.
		float radius = (((mOrient == "portrait")? stagewidth: stageheight)-4*enemyRadius-victimRadius*2)/2;
		
		victimRadius = victimRadius+radius;
		
	}

	private void harvestPoints(Enemy tempEnemy) {
		
		int tempPoints = pointMultiply * 200;
		points += tempPoints;
		createGamePoint(tempEnemy.getCx(), tempEnemy.getCy(), tempPoints);	
	}

	private void halfVictim() {
		
		// Removes half the excess over the start radius, e.g. start 86.4 px and current 124.8 give
		// 105.6.
		float radius = (victimRadius-(victimRadiusStart*mDensity))/2;
		
		victimRadius = victimRadius-radius;
	}

	/**
	 * The thread pauses after the frame it is on.
	 */
	public void pauseView() {
		
		thread.onPause();		
	}
	
	/**
	 * Resuming first lets a paused thread leave its wait and see mRun false. The join is retried
	 * until it succeeds, and bitmaps are recycled only once the thread can no longer draw with
	 * them.
	 */
	public void destroyView() {
		

		thread.onResume();

		unbindDrawables(this);

		boolean retry;
		retry = true;
		thread.setRunning(false);
		while (retry) {
			try {
				thread.join();
				retry = false;
				bitmapsContainer.doRecycle();
				System.gc();
			} catch (InterruptedException e) {
			}
		}

		
	}

	/**
	 * Synchronized so no frame draws mid-switch; it re-reads the stage and tells each object, but
	 * does not resize the radii.
	 */
	public synchronized void changeToLandscape() {
		mOrient  = "landscape";
		
		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		bitmapsContainer.setDisplay(display);
		stagewidth = bitmapsContainer.getDisplay().getWidth(); // deprecated
		stageheight = bitmapsContainer.getDisplay().getHeight(); // deprecated

		victim.changeOrientation("landscape");
		int i;
		for (i = 0; i < enemyList.size(); i++) {
			
			enemyList.get(i).changeOrientation("landscape");			
		}
		
		for (i = 0; i < giftList.size(); i++) {
			
			giftList.get(i).changeOrientation("landscape");			
		}

		pointDisplay.changeOrientation("landscape");
		multiplyDisplay.changeOrientation("landscape");
		counter.changeOrientation("landscape");
		background.changeOrientation("landscape");
		
		
	}
	
	public synchronized void changeToPortrait() {
		mOrient  = "portrait";
		Display display = ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		bitmapsContainer.setDisplay(display);
		
		stagewidth = bitmapsContainer.getDisplay().getWidth(); // deprecated
		stageheight = bitmapsContainer.getDisplay().getHeight(); // deprecated

		victim.changeOrientation("portrait");
		int i;
		for (i = 0; i < enemyList.size(); i++) {
			enemyList.get(i).changeOrientation("portrait");			
		}
		
		for (i = 0; i < giftList.size(); i++) {
			
			giftList.get(i).changeOrientation("portrait");			
		}

		pointDisplay.changeOrientation("portrait");
		multiplyDisplay.changeOrientation("portrait");
		counter.changeOrientation("portrait");
		background.changeOrientation("portrait");
				
		
	}
	
	/**
	 * Counters are shifted past the pause before the thread is woken, so the paused time doesn't
	 * count.
	 */
	public void resumeGame(){
		
		counter.onResume();
		DelayCounter.onResume();
		thread.onResume();
		
		
		
		
	}
	
	/**
	 * Setting killCalled stops the court timer or vitality from opening a result screen
	 * afterwards.
	 */
	public void backToMenu() {

		killActivityAndGoToMenu();
		killCalled = true;		
		
	}

	/**
	 * Enemies within half the stage side plus one enemy radius get poison value 200; the next
	 * frame explodes and scores them.
	 */
	public void markEnemiesAsPoisoned() {
		
		Enemy enemy;
		for (int i = 0; i < enemyList.size(); i++) {
			enemy = enemyList.get(i);
			if (enemy.getDistance()<((mOrient == "portrait")? stagewidth: stageheight)/2+enemyRadius){
				enemy.poisoned(true);
				enemy.poisonedValue(200);
			}
		}		
		
	}

	/**
	 * Static millisecond timers shared by the whole process, each -1 while idle. The first countX
	 * call stamps the start; a later call returns true once when elapsed exceeds the delay (fire
	 * and slow 10 s, star 15 s, multiply 30 s, court per level) and goes back to -1.
	 */
	public static class DelayCounter{
		
		private static long fireTime = -1;
		private static long thisFireTime;
		private static long fireDelay = 10000;
		
		private static long slowTime = -1;
		private static long thisSlowTime;
		private static long slowDelay = 10000;
		
		private static long multiplyTime = -1;
		private static long thisMultiplyTime;
		private static long multiplyDelay = 30000;
		
		private static long starTime = -1;
		private static long thisStarTime;
		private static long starDelay = 15000;
		
		private static long courtTime = -1;
		private static long thisCourtTime;
		private static long courtDelay;
		
		/**
		 * Shifts each running start so the elapsed time up to the last check is kept, e.g. start
		 * 1000, last check 6000 and resume at 20000 give start 15000, still 5 s elapsed.
		 */
		public static void onResume(){
			
			if (courtTime!=-1){
				courtTime = System.currentTimeMillis()-(thisCourtTime-courtTime);				
			}
			if (fireTime!=-1){
				fireTime = System.currentTimeMillis()-(thisFireTime-fireTime);				
			}
			if (slowTime!=-1){
				slowTime = System.currentTimeMillis()-(thisSlowTime-slowTime);				
			}
			if (multiplyTime!=-1){
				multiplyTime = System.currentTimeMillis()-(thisMultiplyTime-multiplyTime);				
			}
			if (starTime!=-1){
				starTime = System.currentTimeMillis()-(thisStarTime-starTime);				
			}
						
			
		}
		
		public static void initCourtMode(long initcourtPeriod) {
			courtDelay = initcourtPeriod;
			courtTime = -1;
			
		}
		
		public static void initStarMode() {
			starTime = -1;
			
		}
		
		public static void initFireMode() {
			fireTime = -1;
			
		}
		
		public static void initSlowMode() {
			slowTime = -1;
			
		}
		
		public static void initMultiplyMode() {
			multiplyTime = -1;
			
		}
		
		/**
		 * Same pattern as the other timers, with the delay set by initCourtMode.
		 */
		public static boolean countCourtMode() {
			Log.i(TAG, "court delay: "+(thisCourtTime-courtTime)+" courtTime: "+courtTime);
			boolean temp = false;
			if (courtTime==-1)
				courtTime = System.currentTimeMillis();
			else{
				thisCourtTime = System.currentTimeMillis();
				if (thisCourtTime-courtTime>courtDelay){
					courtTime = -1;
					temp = true;					
				}
			}
			 	
			return temp;			
		}
		
		public static boolean countStarMode() {
			
			boolean temp = false;
			if (starTime==-1)
				starTime = System.currentTimeMillis();
			else{
				thisStarTime = System.currentTimeMillis();
				if (thisStarTime-starTime>starDelay){
					starTime = -1;
					temp = true;					
				}
			}
			 	
			return temp;			
		}

		public static  boolean countMultiplyMode() {
			
			boolean temp = false;
			if (multiplyTime==-1)
				multiplyTime = System.currentTimeMillis();
			else{
				thisMultiplyTime = System.currentTimeMillis();
				if (thisMultiplyTime-multiplyTime>multiplyDelay){
					multiplyTime = -1;
					temp = true;					
				}
			}
			 	
			return temp;			
		}

		public static Boolean countFireMode() {
			
			boolean temp = false;
			if (fireTime==-1)
				fireTime = System.currentTimeMillis();
			else{
				thisFireTime = System.currentTimeMillis();
				if (thisFireTime-fireTime>fireDelay){
					fireTime = -1;
					temp = true;
					
				}
			}
			 	
			return temp;
		}
		
		public static Boolean countSlowMode() {
			
			boolean temp = false;
			if (slowTime==-1)
				slowTime = System.currentTimeMillis();
			else{
				thisSlowTime = System.currentTimeMillis();
				if (thisSlowTime-slowTime>slowDelay){
					slowTime = -1;
					temp = true;
					
				}
			}

			return temp;
		}
		
		
		
		
	}

}
