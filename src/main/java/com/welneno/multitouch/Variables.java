/*
 * Holds game-wide state in static fields, so activities and drawing objects share it without
 * passing references: the chosen level, the frame rate, speed values, mode flags, star position,
 * the poison count and gift index tables. Values live as long as the process, so anything not
 * reset carries over from one game to the next.
 */
package com.welneno.multitouch;

public class Variables {
	private static float fps = 0;

	private static float speedvector;
	private static float speedVectorStart;
	private static float giftSpeedVector;
	
	private static int mLevel;
	
	private static int[] giftArray1 = { 0, 1, 2, 3, 4, 4, 6 };
	private static int[] giftArray2 = { 0, 1, 2, 3, 3, 4, 4, 5, 6, 6, 7, 7 };
	private static int[] giftArray3 = { 0, 1, 2, 3, 3, 3, 4, 4, 4, 5, 5, 5, 6, 6, 6, 7, 7, 7 };
	public static int poison = 3;
	private static int courtMode;
	private static int fireMode;
	private static int slowMode;
	
	private static int starMode;
	private static float starRadius;
	private static float starDegree;
	
	private static boolean mVictimTouchedDown;
	private static final long[] courtPeriodArray = new long[] { 180000, 270000, 360000, 500000 };
	
	/**
	 * Indexes a four-entry table, so only 0 to 3 are valid; other values throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static long getCourtPeriod(int val) {
		return Variables.courtPeriodArray[val];
	}
	
	public static void setLevel(int level) {
		mLevel = level;
		
	}
	
	public static int getLevel() {
		return mLevel;
	}
	
	public static void setFps(float val) {
		fps = val;
	}
	
	public static float getFps() {
		return fps;
	}

	public static void setSpeedVector(float val) {
		speedvector = val;
	}

	// speed scaled to the current frame rate, relative to 30 fps
	public static float getSpeedVector() {
		// Scales the stored speed by 30 / fps so per-frame movement keeps the same pace per
		// second: at 15 fps the value doubles, and at 60 fps it halves.
		return speedvector * (30 / Variables.fps);
	}
	
	/**
	 * Returns the stored value without the frame-rate scaling.
	 */
	public static float getRealSpeedVector() {
		return speedvector;
	}
	
	public static void setSpeedVectorStart(float val) {
		speedVectorStart = val;
	}
	
	public static float getSpeedVectorStart() {
		return speedVectorStart;
	}
	
	public static void setCourtMode(int val) {
		 courtMode = val;
	}
	
	public static int getCourtMode() {
		return Variables.courtMode;
	}
	
	public static void setStarMode(int val) {
		 starMode = val;
	}
	
	public static int getStarMode() {
		return Variables.starMode;
	}
	
	public static void setFireMode(int val) {
		 fireMode = val;
	}
	
	public static int getFireMode() {
		return Variables.fireMode;
	}
	
	public static void setSlowMode(int val) {
		 slowMode = val;
	}
	
	public static int getSlowMode() {
		return Variables.slowMode;
	}
	
	public static void setStarDegree(float f) {
		 starDegree = f;
	}
	
	public static float getStarDegree() {
		return Variables.starDegree;
	}
	
	public static void addPoison() {
		 Variables.poison++;
	}
	
	public static int getPoisonNumber() {
		return Variables.poison;
	}
	
	public static void setPoison(int val) {
		 Variables.poison=val;
	}
	
	// consumes one poison if any is left
	public static boolean usePoison() {
		// Never lets the count go below zero; false tells the caller no poison was spent.
		if (Variables.poison>0) {
			Variables.poison--;
			return true;
		}
		
		return false;
	}
	public static void victimTouchedDown(boolean target) {
		mVictimTouchedDown=target;
	}
	public static boolean getVictimTouchedDown() {
		return mVictimTouchedDown;
	}
	
	public static void setStarRadius(float distance) {
		Variables.starRadius = distance;
	}
	public static float getStarRadius() {
		return Variables.starRadius;
	}

	public static void setGiftSpeedVector(float val) {
		giftSpeedVector = val;
	}
	public static float getGiftSpeedVector() {
		// Same 30 / fps scaling as getSpeedVector, applied to the gift speed.
		return giftSpeedVector * (30 / Variables.fps);
	}

	/**
	 * Returns the array field itself, so writes by a caller change the table seen by every later
	 * caller.
	 */
	public static int[] getGiftArray1() {
		return giftArray1;
	}

	public static int[] getGiftArray2() {
		return giftArray2;
	}

	public static int[] getGiftArray3() {
		return giftArray3;
	}
	
	
}
