package com.welneno.multitouch;

import android.content.Context;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;

/**
 * Runs Playground in the host and plays it as a finger would. The game keeps its state in statics,
 * so each start resets the modes that an earlier game may have left on.
 */
final class GameDriver {
	final ActivityController<Playground> controller;
	final Playground playground;
	final MultiTouchView view;

	private GameDriver(ActivityController<Playground> controller) {
		this.controller = controller;
		playground = controller.get();
		view = (MultiTouchView) playground.findViewById(R.id.mview);
	}

	/** A running game: the view is attached, so its surface exists and the thread draws. */
	static GameDriver start() {
		resetModes();
		return new GameDriver(Robolectric.buildActivity(Playground.class).setup());
	}

	/** A game whose view is built but never attached: no thread, nothing moves. */
	static GameDriver still() {
		resetModes();
		return new GameDriver(Robolectric.buildActivity(Playground.class).create());
	}

	private static void resetModes() {
		Variables.setLevel(0);
		Variables.setFireMode(0);
		Variables.setSlowMode(0);
		Variables.setStarMode(0);
	}

	void destroy() {
		controller.pause().stop().destroy();
	}

	void touch(int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tapVictim() {
		tap(centreX(), centreY());
	}

	/** Presses on the enemy, moves it twice away from the centre, the last move step long, and lets go. */
	void fling(Enemy enemy, int step) {
		int x = (int) enemy.getCx();
		int y = (int) enemy.getCy();
		int away = enemy.getCx() > centreX() ? 1 : -1;
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 5 * away, y);
		touch(MotionEvent.ACTION_MOVE, x + (5 + step) * away, y);
		touch(MotionEvent.ACTION_UP, x + (5 + step) * away, y);
	}

	Display display() {
		return ((WindowManager) playground.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
	}

	int centreX() {
		return display().getWidth() / 2;
	}

	int centreY() {
		return display().getHeight() / 2;
	}

	List<Enemy> enemies() {
		return new ArrayList<Enemy>(GameDriver.<List<Enemy>>get(view, "enemyList"));
	}

	List<Gift> gifts() {
		return new ArrayList<Gift>(GameDriver.<List<Gift>>get(view, "giftList"));
	}

	int multiplier() {
		return GameDriver.<Integer>get(view, "pointMultiply");
	}

	/** An enemy on the screen, if free one that is not touching the victim, or null. */
	Enemy enemyOnScreen(boolean free) {
		for (Enemy enemy : enemies()) {
			if (enemy.getCx() > enemy.getRadius() && enemy.getCx() < 2 * centreX() - enemy.getRadius()
					&& enemy.getCy() > enemy.getRadius() && enemy.getCy() < 2 * centreY() - enemy.getRadius()
					&& (!free || enemy.getDistance() > view.getVictimRadius() + enemy.getRadius() + 30)) {
				return enemy;
			}
		}
		return null;
	}

	void giftEffect(int id, Enemy enemy) throws Exception {
		Method method = MultiTouchView.class.getDeclaredMethod("setGiftEffect", int.class, Enemy.class);
		method.setAccessible(true);
		synchronized (view) { // as in a frame, where the game applies gifts
			method.invoke(view, id, enemy);
		}
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object owner, String name) {
		try {
			Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
			field.setAccessible(true);
			field.set(owner instanceof Class ? null : owner, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Waits for the animation thread to bring a state about, for at most the given time. */
	static void await(String what, long millis, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
