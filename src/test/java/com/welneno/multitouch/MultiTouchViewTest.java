/*
 * Checks scoring, dragging, poison and gift rules on a game from GameDriver.still, where the view
 * is created but never attached, so an enemy moves only when a touch drags it. Each test uses the
 * first enemy, sends touches through the view or reaches private fields and methods by reflection,
 * and then compares points, multiplier and the static Variables. still() resets the level and
 * modes first, since Variables outlives each game.
 */
package com.welneno.multitouch;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules of the game on a view that is built but not running, so nothing moves on its own. */
@RunWith(RobolectricTestRunner.class)
public class MultiTouchViewTest {

	private GameDriver game;
	private Enemy enemy;

	@Before
	public void build() {
		game = GameDriver.still();
		enemy = game.enemies().get(0);
	}

	@After
	public void destroy() {
		// The activity was only created, so destroy alone ends it.
		game.controller.destroy();
	}

	@Test
	public void aReleaseScoresItsGradeTimesTheMultiplier() {
		// At multiplier 2, a 60 px step is expected to add 2*40. The totals then run 80, 320 and
		// 800, and reach 1000 after the 150 px fling. The allowed delta grows by one with each
		// fling, to absorb rounding.
		GameDriver.set(game.view, "pointMultiply", 2);
		game.fling(enemy, 60);
		assertEquals(2 * 40, game.view.getPoints(), 1);
		game.fling(enemy, 120);
		assertEquals(2 * (40 + 1.5 * 80), game.view.getPoints(), 2);
		game.fling(enemy, 180);
		assertEquals(2 * (40 + 1.5 * 80 + 2 * 120), game.view.getPoints(), 3);
		// On a whole x the grab offset is 0, so the 150 px step gives hyp exactly 100, with no rounding.
		GameDriver.set(enemy, "cx", (float) Math.round(enemy.getCx()));
		game.fling(enemy, 150);
		assertEquals(2 * (40 + 1.5 * 80 + 2 * 120 + 2 * 100), game.view.getPoints(), 3);
		int points = game.view.getPoints();
		// A tap with no movement is expected to add no points.
		game.tap(enemy.getCx(), enemy.getCy());
		assertEquals(points, game.view.getPoints());
	}

	@Test
	public void spritesAndLabelsTakeTheirOwnSizes() {
		// A 60 by 20 strip whose left 30 px are red and right 30 px blue, so it holds two 30 by 20
		// frames.
		Bitmap strip = Bitmap.createBitmap(60, 20, Bitmap.Config.ARGB_8888);
		strip.eraseColor(Color.BLUE);
		Canvas frames = new Canvas(strip);
		frames.clipRect(0, 0, 30, 20);
		frames.drawColor(Color.RED);

		Bitmap screen = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
		Explosion explosion = new Explosion(game.view);
		// With two 30 by 20 frames at (50, 50), the explosion's first, red frame is expected to
		// cover the pixel 18 px right of that point.
		explosion.Initialize(strip, 50, 50, 30, 20, 2, false);
		explosion.draw(new Canvas(screen));
		assertEquals(Color.RED, screen.getPixel(68, 50));

		int side = game.display().getHeight();
		Bitmap stage = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
		Poison poison = new Poison(game.view);
		// After two draws, the cloud is expected to show the blue second frame at (side/4,
		// side/10). That point is far outside a 30 by 20 box around the centre, so the cloud's
		// drawn size follows the screen, not the frame.
		poison.Initialize(strip, side / 2, side / 2, 30, 20, 2, false);
		poison.draw(new Canvas(stage));
		poison.draw(new Canvas(stage));
		assertEquals(Color.BLUE, stage.getPixel(side / 4, side / 10));

		GamePoint label = new GamePoint(game.view, 50, 50, 12345);
		Paint text = GameDriver.get(label, "textPaint");
		// The label's bitmap is expected to be exactly as wide as its number measured with its own
		// paint.
		assertEquals((int) text.measureText("12345"), GameDriver.<Bitmap>get(label, "bmp").getWidth());
	}

	@Test
	public void anEnemyDraggedOntoTheVictimIsDroppedAndResetsTheMultiplier() {
		GameDriver.set(game.view, "pointMultiply", 3);
		// The centre distance at which the enemy's circle meets the victim's.
		float reach = game.view.getVictimRadius() + enemy.getRadius();
		game.touch(MotionEvent.ACTION_DOWN, (int) enemy.getCx(), (int) enemy.getCy());
		// At exactly that distance the multiplier is expected to stay at 3. Once the enemy is 20
		// px closer it drops to 1.
		game.touch(MotionEvent.ACTION_MOVE, game.centreX() + (int) reach, game.centreY());
		assertEquals(3, game.multiplier());
		game.touch(MotionEvent.ACTION_MOVE, game.centreX() + (int) reach - 20, game.centreY());
		assertEquals(1, game.multiplier());
		// The enemy was dropped, so releasing it anywhere scores nothing.
		game.touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(0, game.view.getPoints());
	}

	@Test
	public void aTapOnTheVictimSpendsAPoisonWhileThereIsOne() {
		// This is the view's own list, not a copy, so later taps show up in its size.
		List<Poison> clouds = GameDriver.get(game.view, "poisonList");
		// A press on the victim that is released elsewhere is expected to leave all three poisons
		// unspent.
		game.touch(MotionEvent.ACTION_DOWN, game.centreX(), game.centreY());
		game.touch(MotionEvent.ACTION_UP, 0, 0);
		assertEquals(3, Variables.getPoisonNumber());
		game.tapVictim();
		assertEquals(2, Variables.getPoisonNumber());
		assertEquals(1, clouds.size());
		// With no poison left, a tap on the victim spends nothing and adds no cloud.
		Variables.setPoison(0);
		game.tapVictim();
		assertEquals(0, Variables.getPoisonNumber());
		assertEquals(1, clouds.size());
	}

	@Test
	public void theCloudReachesEnemiesNearerThanHalfTheSidePlusAnEnemyRadius() {
		// Half the screen width plus an enemy radius. The first enemy is dragged to 2 px inside
		// that distance, while the second is left where it began, which is expected to be outside
		// it.
		float reach = game.centreX() + enemy.getRadius();
		game.touch(MotionEvent.ACTION_DOWN, (int) enemy.getCx(), (int) enemy.getCy());
		game.touch(MotionEvent.ACTION_MOVE, game.centreX() + (int) reach - 2, game.centreY());
		Enemy outside = game.enemies().get(1);
		game.view.markEnemiesAsPoisoned();
		assertTrue(enemy.getPoisoned());
		assertEquals(200, enemy.getPoisonedValue());
		assertFalse(outside.getPoisoned());
	}

	@Test
	public void giftsTakeEffect() throws Exception {
		float start = game.view.getVictimRadius();
		// Gift 2 is expected to grow the victim to half the width less two enemy radii. Gift 0 is
		// then expected to shrink it halfway back to its starting radius.
		float full = game.centreX() - 2 * game.view.getEnemyRadius();
		game.giftEffect(2, enemy);
		assertEquals(full, game.view.getVictimRadius(), 0.01);
		game.giftEffect(0, enemy);
		assertEquals((full + start) / 2, game.view.getVictimRadius(), 0.01);

		GameDriver.set(game.view, "pointMultiply", 2);
		// At multiplier 2, gift 1 is expected to give 400 points.
		game.giftEffect(1, enemy);
		assertEquals(400, game.view.getPoints());

		// Gift 3 adds 10 vitality up to a cap of 100: 50 becomes 60, and 95 stops at 100.
		GameDriver.set(game.view, "vitalityStrength", 50f);
		game.giftEffect(3, enemy);
		assertEquals(60, game.view.getVitalityStrength(), 0.01);
		GameDriver.set(game.view, "vitalityStrength", 95f);
		game.giftEffect(3, enemy);
		assertEquals(100, game.view.getVitalityStrength(), 0.01);

		float speed = Variables.getRealSpeedVector();
		// Two slow gifts are expected to leave slow mode at 1 and to halve the speed only once.
		game.giftEffect(5, enemy);
		game.giftEffect(5, enemy);
		assertEquals(1, Variables.getSlowMode());
		assertEquals(speed / 2, Variables.getRealSpeedVector(), 0.001);

		game.giftEffect(6, enemy);
		assertEquals(4, Variables.getPoisonNumber());

		// Gift 7 turns star mode on and puts a Star into the view's starSentinel field.
		game.giftEffect(7, enemy);
		assertEquals(1, Variables.getStarMode());
		assertTrue(GameDriver.get(game.view, "starSentinel") instanceof Star);

		// In fire mode, one press on an enemy is expected to explode it and add 150 times the
		// multiplier, so the total becomes 400 + 300.
		game.giftEffect(4, enemy);
		assertEquals(1, Variables.getFireMode());
		game.touch(MotionEvent.ACTION_DOWN, (int) enemy.getCx(), (int) enemy.getCy());
		assertEquals(400 + 2 * 150, game.view.getPoints());
		assertFalse(enemy.getActive());
	}
}
