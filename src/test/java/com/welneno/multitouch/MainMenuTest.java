/*
 * Walks from MainMenu through SelectLevel into a running Playground. Each step clicks a button,
 * takes the intent the screen started and builds the next activity from it. The game is taken as
 * running once the victim's radius grows, which needs the animation thread. The second test only
 * checks that Settings is the target and can be built from its intent.
 */
package com.welneno.multitouch;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The app from its start: `mvn -B test -Dtest=MainMenuTest` runs it from the menu into a game. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	@Test
	public void startAndEasyOpenARunningGame() throws Exception {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.startbutton).performClick();
		// getNextStartedActivity only returns the recorded intent and does not launch anything, so
		// each next screen is built here by hand.
		Intent select = shadowOf(menu).getNextStartedActivity();
		assertEquals(SelectLevel.class.getName(), select.getComponent().getClassName());

		SelectLevel selectLevel = Robolectric.buildActivity(SelectLevel.class, select).setup().get();
		selectLevel.findViewById(R.id.easybutton).performClick();
		Intent game = shadowOf(selectLevel).getNextStartedActivity();
		assertEquals(Playground.class.getName(), game.getComponent().getClassName());

		ActivityController<Playground> playground = Robolectric.buildActivity(Playground.class, game).setup();
		final MultiTouchView view = (MultiTouchView) playground.get().findViewById(R.id.mview);
		final float radius = view.getVictimRadius();
		// Polls for up to 5 s and fails if the radius never grows past its first value.
		GameDriver.await("the clock to grow the victim", 5000, () -> view.getVictimRadius() > radius);
		// Takes the game through its lifecycle to the end so it does not keep running after this
		// test.
		playground.pause().stop().destroy();
	}

	@Test
	public void settingsOpensTheSettingsScreen() {
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		menu.findViewById(R.id.settingsbutton).performClick();
		Intent settings = shadowOf(menu).getNextStartedActivity();
		assertEquals(Settings.class.getName(), settings.getComponent().getClassName());
		Robolectric.buildActivity(Settings.class, settings).setup();
	}
}
