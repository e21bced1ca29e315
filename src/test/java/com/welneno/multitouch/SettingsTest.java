/*
 * Checks Settings against its shared preferences file. The name is loaded from userName and
 * written back only when the back button is clicked. An orientation radio writes "radio" at once,
 * 1 for portrait and 2 for landscape, and a Playground created afterwards requests that
 * orientation. requestedByTheGame creates and destroys a Playground only to read its requested
 * orientation.
 */
package com.welneno.multitouch;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.widget.EditText;
import android.widget.RadioButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Settings.PREFS_NAME, Context.MODE_PRIVATE);

	@Test
	public void theNameIsSavedOnBackAndTheOrientationAtOnce() {
		prefs.edit().putString("userName", "Ann").commit();
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		EditText name = (EditText) settings.findViewById(R.id.settings_titletext);
		assertEquals("Ann", name.getText().toString());

		settings.findViewById(R.id.radio_landscape).performClick();
		assertEquals(2, prefs.getInt("radio", 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, requestedByTheGame());
		settings.findViewById(R.id.radio_portrait).performClick();
		assertEquals(1, prefs.getInt("radio", 0));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, requestedByTheGame());

		name.setText("Bob");
		// Typing alone saves nothing; the old name stays until back is clicked.
		assertEquals("Ann", prefs.getString("userName", null));
		settings.findViewById(R.id.backbutton).performClick();
		assertEquals("Bob", prefs.getString("userName", null));
		assertTrue(settings.isFinishing());
	}

	@Test
	public void portraitIsStoredWhenNoOrientationIs() {
		Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
		// With no stored orientation, opening Settings is expected to store 1 and check portrait.
		assertEquals(1, prefs.getInt("radio", 0));
		assertTrue(((RadioButton) settings.findViewById(R.id.radio_portrait)).isChecked());
	}

	private int requestedByTheGame() {
		ActivityController<Playground> game = Robolectric.buildActivity(Playground.class).create();
		int orientation = game.get().getRequestedOrientation();
		game.destroy();
		return orientation;
	}
}
