/*
 * Builds the Congratulation screen with a points extra and checks what it leaves in shared
 * preferences and in the toplist database. Each call to win builds one screen, which stands for
 * one finished round. The prefs field reads the same file, so a test seeds the name or best score
 * before calling win and reads the result afterwards.
 */
package com.welneno.multitouch;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CongratulationTest {

	/**
	 * Opened under Congratulation.PREFS_NAME so that the seeded name and best score are the ones
	 * the screen reads and writes.
	 */
	private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(Congratulation.PREFS_NAME, Context.MODE_PRIVATE);

	private Congratulation win(int points) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Congratulation.class).putExtra("points", points);
		return Robolectric.buildActivity(Congratulation.class, intent).setup().get();
	}

	@Test
	public void onlyAHigherScoreReplacesTheBest() {
		// Trace: the best score starts at 500. A score of 499 is shown as "499" but keeps 500, and
		// 500 ties and still keeps 500. Only 501 replaces it, so the comparison is expected to be
		// strict.
		prefs.edit().putInt("bestScore", 500).commit();
		Congratulation shown = win(499);
		assertEquals("499", ((TextView) shown.findViewById(R.id.looseTextView1)).getText().toString());
		assertEquals(500, prefs.getInt("bestScore", 0));
		win(500);
		assertEquals(500, prefs.getInt("bestScore", 0));
		win(501);
		assertEquals(501, prefs.getInt("bestScore", 0));
	}

	@Test
	public void eachRunIsListedWithTheNameAndItsLevel() {
		prefs.edit().putString("userName", "Ann").commit();
		// The level is a static in Variables and is set before each round so that its row records
		// it. Levels 0 to 3 score 100, 99, 98 and 97.
		for (int level = 0; level < 4; level++) {
			Variables.setLevel(level);
			win(100 - level);
		}
		ToplistDbAdapter toplist = new ToplistDbAdapter(RuntimeEnvironment.getApplication()).open();
		Cursor rows = toplist.fetchAllNotes();
		String[] levels = { "easy", "medium", "hard", "impossible" };
		assertEquals(4, rows.getCount());
		// Rows are expected in falling point order, so row i holds 100 - i and the i-th level
		// name. Column 1 is the name, 2 the points and 3 the level.
		for (int level = 0; rows.moveToNext(); level++) {
			assertEquals("Ann", rows.getString(1));
			assertEquals(100 - level, rows.getInt(2));
			assertEquals(levels[level], rows.getString(3));
		}
		toplist.close();
	}
}
