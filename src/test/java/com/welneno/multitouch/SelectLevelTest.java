/*
 * Clicks each level button on a fresh SelectLevel, then builds Playground from the intent it
 * started and reads the static round length the game set. A button's index is the level stored in
 * Variables. Expected round lengths: easy 180000 ms, medium 270000, hard 360000 and impossible
 * 500000.
 */
package com.welneno.multitouch;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectLevelTest {

	@Test
	public void eachButtonSetsItsLevelAndRoundLength() {
		int[] buttons = { R.id.easybutton, R.id.mediumbutton, R.id.hardbutton, R.id.impossiblebutton };
		long[] rounds = { 180000, 270000, 360000, 500000 };
		for (int level = 0; level < buttons.length; level++) {
			SelectLevel selectLevel = Robolectric.buildActivity(SelectLevel.class).setup().get();
			selectLevel.findViewById(buttons[level]).performClick();
			assertEquals(level, Variables.getLevel());
			assertTrue(selectLevel.isFinishing());

			Intent game = shadowOf(selectLevel).getNextStartedActivity();
			// create() is enough for the game to set its round length, and destroy then ends it.
			ActivityController<Playground> playground = Robolectric.buildActivity(Playground.class, game).create();
			assertEquals(rounds[level], (long) GameDriver.<Long>get(MultiTouchView.DelayCounter.class, "courtDelay"));
			playground.destroy();
		}
	}
}
