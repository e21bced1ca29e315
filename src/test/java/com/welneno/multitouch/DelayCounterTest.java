/*
 * Checks the static mode timers of MultiTouchView.DelayCounter by back-dating their private start
 * fields through GameDriver.set, so periods of up to three minutes are checked without waiting.
 * Each init call arms a mode, and its first count starts it. Counts return true once, when the
 * period has run out, and the mode then starts over.
 */
package com.welneno.multitouch;

import com.welneno.multitouch.MultiTouchView.DelayCounter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DelayCounterTest {

	/** Started by its first count, a mode ends once its period has passed, and then starts again. */
	private static void endsAfter(String start, long period, BooleanSupplier count) {
		// This first count starts the mode's clock.
		assertFalse(count.getAsBoolean());
		// Dating the start back by the period less one second leaves a second to go. For 10000 ms,
		// the mode started 9000 ms ago, so it has not ended.
		GameDriver.set(DelayCounter.class, start, System.currentTimeMillis() - period + 1000);
		assertFalse(count.getAsBoolean());
		// One millisecond past the period ends it. The next count is false again because the mode
		// has started anew.
		GameDriver.set(DelayCounter.class, start, System.currentTimeMillis() - period - 1);
		assertTrue(count.getAsBoolean());
		assertFalse(count.getAsBoolean());
	}

	@Test
	public void eachModeHasItsPeriod() {
		DelayCounter.initFireMode();
		endsAfter("fireTime", 10000, DelayCounter::countFireMode);
		DelayCounter.initSlowMode();
		endsAfter("slowTime", 10000, DelayCounter::countSlowMode);
		DelayCounter.initStarMode();
		endsAfter("starTime", 15000, DelayCounter::countStarMode);
		DelayCounter.initMultiplyMode();
		endsAfter("multiplyTime", 30000, DelayCounter::countMultiplyMode);
		// Court mode takes its period as an argument. 180000 is the easy round length that
		// SelectLevelTest expects.
		DelayCounter.initCourtMode(180000);
		endsAfter("courtTime", 180000, DelayCounter::countCourtMode);
	}

	@Test
	public void pausedTimeIsNotCounted() throws Exception {
		// With a 1000 ms court, 200 ms pass before the sleep and 1500 ms during it. The count
		// after onResume is still false, so the paused stretch is not counted, and 1000 ms more
		// then end it.
		DelayCounter.initCourtMode(1000);
		assertFalse(DelayCounter.countCourtMode());
		Thread.sleep(200);
		assertFalse(DelayCounter.countCourtMode());
		Thread.sleep(1500);
		DelayCounter.onResume();
		assertFalse(DelayCounter.countCourtMode());
		Thread.sleep(1000);
		assertTrue(DelayCounter.countCourtMode());
	}
}
