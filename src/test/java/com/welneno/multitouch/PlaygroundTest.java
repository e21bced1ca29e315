/*
 * Plays rounds on a game from GameDriver.start, whose animation thread runs by itself, so every
 * check polls with GameDriver.await. Raising the speed in Variables brings enemies in sooner.
 * Touches and field reads come from the test thread; synchronizing on the view, as a frame does,
 * keeps frames from running meanwhile. Round ends are followed into Congratulation or Loose and
 * their buttons. After each test the game is paused, stopped and destroyed.
 */
package com.welneno.multitouch;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rounds played on the stand-in screen, each job from the running game. */
@RunWith(RobolectricTestRunner.class)
public class PlaygroundTest {

	private GameDriver game;

	@After
	public void endGame() {
		// game stays null if a test fails before its game has started.
		if (game != null) {
			game.destroy();
		}
	}

	@Test
	public void enemiesWalkInAndAFlingScores() throws Exception {
		game = GameDriver.start();
		final List<Enemy> enemies = game.enemies();
		// The first enemy must come 20 px closer, and the clock must grow the victim, before the
		// round counts as under way.
		final float distance = enemies.get(0).getDistance();
		final float radius = game.view.getVictimRadius();
		GameDriver.await("an enemy to walk in", 5000, () -> enemies.get(0).getDistance() < distance - 20);
		GameDriver.await("the clock to grow the victim", 3000, () -> game.view.getVictimRadius() > radius);

		Variables.setSpeedVector(4);
		GameDriver.await("an enemy on the screen", 10000, () -> game.enemyOnScreen(true) != null);
		// At multiplier 1, a 60 px step is expected to score 40.
		game.fling(game.enemyOnScreen(true), 60);
		assertEquals(40, game.view.getPoints(), 1);

		// Between frames, so that only a later frame's contact can drain vitality and reset the multiplier.
		final float vitality;
		synchronized (game.view) {
			GameDriver.set(game.view, "pointMultiply", 3);
			vitality = game.view.getVitalityStrength();
		}
		// Waits for a frame in which an enemy drains vitality, then expects that contact to have
		// reset the multiplier from 3 to 1.
		GameDriver.await("an enemy to drain vitality", 10000, () -> game.view.getVitalityStrength() < vitality);
		synchronized (game.view) {
			assertEquals(1, game.multiplier());
		}
	}

	@Test
	public void noFrameRunsWhileATouchIsHandled() throws Exception {
		game = GameDriver.start();
		final Object thread = GameDriver.get(game.view, "thread");
		// speedCounter on the game thread is expected to rise as frames run. Seeing it above 0
		// shows the thread is drawing.
		GameDriver.await("a frame", 5000, () -> GameDriver.<Integer>get(thread, "speedCounter") > 0);
		// With the view's lock held for 200 ms, the frame count must not move, because a frame
		// needs the same lock.
		synchronized (game.view) {
			int frame = GameDriver.get(thread, "speedCounter");
			Thread.sleep(200);
			assertEquals(frame, (int) GameDriver.<Integer>get(thread, "speedCounter"));
		}
	}

	@Test
	public void anEnemyDraggedOverAGiftCollectsIt() throws Exception {
		game = GameDriver.start();
		Variables.setSpeedVector(4);
		final Gift[] gift = new Gift[1];
		// Waits for a gift 110 to 140 px from the centre and for any enemy on the screen, even one
		// touching the victim.
		GameDriver.await("a gift to leave the centre", 12000, () -> {
			for (Gift each : game.gifts()) {
				float d = (float) Math.hypot(each.getCx() - game.centreX(), each.getCy() - game.centreY());
				if (d > 110 && d < 140) {
					gift[0] = each;
				}
			}
			return gift[0] != null && game.enemyOnScreen(false) != null;
		});
		// Lowered to 50 so that gift 3's raise of 10 shows up as more than 55.
		GameDriver.set(game.view, "vitalityStrength", 50f);
		int points = game.view.getPoints();
		int poison = Variables.getPoisonNumber();
		float radius = game.view.getVictimRadius();
		Enemy enemy = game.enemyOnScreen(false);
		game.touch(MotionEvent.ACTION_DOWN, (int) enemy.getCx(), (int) enemy.getCy());
		// Moves to wherever the gift is now, since it can move between frames, until the gift list
		// no longer holds it.
		GameDriver.await("the gift to be collected", 2000, () -> {
			game.touch(MotionEvent.ACTION_MOVE, (int) gift[0].getCx(), (int) gift[0].getCy());
			return !game.gifts().contains(gift[0]);
		});
		// Indexed by gift id, one entry per id 0 to 7, the same effects that MultiTouchViewTest
		// checks directly.
		boolean[] effects = {
				game.view.getVictimRadius() < radius,
				game.view.getPoints() >= points + 200,
				game.view.getVictimRadius() > radius + 1,
				game.view.getVitalityStrength() > 55,
				Variables.getFireMode() == 1,
				Variables.getSlowMode() == 1,
				Variables.getPoisonNumber() == poison + 1,
				Variables.getStarMode() == 1 };
		assertTrue("effect of gift " + gift[0].getID(), effects[gift[0].getID()]);
	}

	@Test
	public void aStarExplodesTheEnemiesItPasses() throws Exception {
		game = GameDriver.start();
		Variables.setSpeedVector(4);
		// Once enemies have reached the victim, a star is released. Each enemy it explodes is
		// expected to add points in whole multiples of 400.
		GameDriver.await("enemies at the victim", 10000, () -> game.view.getVitalityStrength() < 99);
		int points = game.view.getPoints();
		game.giftEffect(7, game.enemies().get(0));
		GameDriver.await("the star to explode an enemy", 10000, () -> game.view.getPoints() > points);
		assertEquals(0, (game.view.getPoints() - points) % 400);
	}

	@Test
	public void poisonExplodesTheEnemiesTheCloudReaches() throws Exception {
		game = GameDriver.start();
		Variables.setSpeedVector(4);
		GameDriver.await("enemies at the victim", 10000, () -> game.view.getVitalityStrength() < 100);
		int points = game.view.getPoints();
		// The tap spends one of the three poisons. Every enemy the cloud explodes is expected to
		// add a multiple of 200.
		game.tapVictim();
		assertEquals(2, Variables.getPoisonNumber());
		GameDriver.await("the cloud to explode enemies", 5000, () -> game.view.getPoints() > points);
		assertEquals(0, (game.view.getPoints() - points) % 200);
	}

	@Test
	public void theRoundIsWonWhenItsTimeRunsOut() throws Exception {
		game = GameDriver.start();
		// Shortens the round to 1.5 s. At its end the game finishes and starts Congratulation with
		// its points.
		MultiTouchView.DelayCounter.initCourtMode(1500);
		GameDriver.await("the game to end", 10000, () -> game.playground.isFinishing());
		Intent won = shadowOf(game.playground).getNextStartedActivity();
		assertEquals(game.view.getPoints(), won.getIntExtra("points", -1));
		playAgainOrBack(Congratulation.class, won);
	}

	@Test
	public void theRoundIsLostWhenVitalityRunsOut() throws Exception {
		game = GameDriver.start();
		// At speed 10, enemies are expected to drain vitality to exactly 0 within 20 s, and the
		// game then starts Loose.
		Variables.setSpeedVector(10);
		GameDriver.await("the game to end", 20000, () -> game.playground.isFinishing());
		assertEquals(0, game.view.getVitalityStrength(), 0);
		playAgainOrBack(Loose.class, shadowOf(game.playground).getNextStartedActivity());
	}

	/** The end screen that the game started: Play again opens level selection, Back to menu finishes it. */
	private static void playAgainOrBack(Class<? extends Activity> screen, Intent started) {
		// Each button gets its own screen, built from the same intent, because each click finishes
		// the screen it is on.
		assertEquals(screen.getName(), started.getComponent().getClassName());
		Activity again = Robolectric.buildActivity(screen, started).setup().get();
		again.findViewById(R.id.playagainbutton).performClick();
		assertEquals(SelectLevel.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());

		Activity back = Robolectric.buildActivity(screen, started).setup().get();
		back.findViewById(R.id.backtomenubutton).performClick();
		assertTrue(back.isFinishing());
	}

	@Test
	public void leavingPausesAndContinueResumesWithoutThePausedTime() throws Exception {
		game = GameDriver.start();
		final Counter counter = GameDriver.get(game.view, "counter");
		// The clock must show a second before the pause. While paused, the cover and the buttons
		// show and the victim's radius must not change for 2.5 s.
		GameDriver.await("the clock to show a second", 5000, () -> "00:01".equals(counter.getTime()));
		game.controller.pause();
		assertEquals(View.VISIBLE, game.playground.findViewById(R.id.cover).getVisibility());
		assertEquals(View.VISIBLE, game.playground.findViewById(R.id.buttoncontainer).getVisibility());
		// Waits briefly so that any frame already under way ends before the radius is read.
		Thread.sleep(100);
		float radius = game.view.getVictimRadius();
		Thread.sleep(2500);
		assertEquals(radius, game.view.getVictimRadius(), 0);

		// Resuming the activity alone does not hide the cover; the resume button does. The clock
		// then goes on to "00:02" instead of jumping, so the paused time is not counted.
		game.controller.resume();
		game.playground.findViewById(R.id.resumebutton).performClick();
		assertEquals(View.INVISIBLE, game.playground.findViewById(R.id.cover).getVisibility());
		GameDriver.await("the clock to go on", 3000, () -> "00:02".equals(counter.getTime()));

		game.playground.findViewById(R.id.gotomenubutton).performClick();
		assertTrue(game.playground.isFinishing());
	}

	@Test
	public void backAsksBeforeLeaving() throws Exception {
		game = GameDriver.start();
		View cover = game.playground.findViewById(R.id.cover);
		// Back shows a dialog over the cover. The negative button or a cancel hides the cover
		// again, and only the positive button finishes the game. idle runs the work posted to the
		// main looper.
		game.playground.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(View.VISIBLE, cover.getVisibility());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(game.playground.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, cover.getVisibility());

		game.playground.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		shadowOf(game.playground.getMainLooper()).idle();
		assertEquals(View.INVISIBLE, cover.getVisibility());

		game.playground.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(game.playground.getMainLooper()).idle();
		assertTrue(game.playground.isFinishing());
	}

	@Test
	public void aTurnedDisplayReLaysTheGame() throws Exception {
		game = GameDriver.start();
		Display display = game.display();
		// After a turn to landscape and a re-layout, a tap at the new centre is expected to hit
		// the victim and spend a poison, 3 to 2. Turning back through surfaceChanged spends
		// another, 2 to 1.
		RuntimeEnvironment.setQualifiers("+land");
		shadowOf(display).setRotation(Surface.ROTATION_90);
		game.view.changeToLandscape();
		game.tapVictim();
		assertEquals(2, Variables.getPoisonNumber());

		RuntimeEnvironment.setQualifiers("+port");
		shadowOf(display).setRotation(Surface.ROTATION_0);
		game.view.surfaceChanged(game.view.getHolder(), PixelFormat.RGBA_8888, display.getWidth(), display.getHeight());
		game.tapVictim();
		assertEquals(1, Variables.getPoisonNumber());
	}
}
