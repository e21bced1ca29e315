/*
 * Exercises ToplistDbAdapter on a database opened before each test and closed after it. The first
 * test fills the list to ten rows and checks which scores may still enter. createListItem returns
 * a positive id for a row it adds and 0 for a refused one. The second test covers fetching,
 * updating and deleting by id, then deleting and reopening the whole database.
 */
package com.welneno.multitouch;

import android.database.Cursor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ToplistDbAdapterTest {

	private ToplistDbAdapter toplist;

	@Before
	public void open() {
		toplist = new ToplistDbAdapter(RuntimeEnvironment.getApplication()).open();
	}

	@After
	public void close() {
		toplist.close();
	}

	@Test
	public void onlyAScoreThatBeatsTheTenthJoinsAFullList() {
		for (int i = 1; i <= 10; i++) {
			assertTrue(toplist.createListItem("p" + i, Integer.toString(i * 10), "easy") > 0);
		}
		// With 10 to 100 stored, 10 ties the lowest and 5 is below it, so both are refused. 1000
		// enters and pushes 10 out, which leaves 20 as the lowest, so 15 is then refused.
		assertEquals(0, toplist.createListItem("tie", "10", "easy"));
		assertEquals(0, toplist.createListItem("low", "5", "easy"));
		assertTrue(toplist.createListItem("best", "1000", "hard") > 0);
		assertEquals(0, toplist.createListItem("next", "15", "hard"));

		Cursor best = toplist.fetchAllNotes();
		assertEquals(10, best.getCount());
		best.moveToFirst();
		// Rows come highest first, so 1000 is first and 20 is last.
		assertEquals("best", best.getString(1));
		best.moveToLast();
		assertEquals(20, best.getInt(2));
	}

	@Test
	public void rowsAreFetchedUpdatedAndDeleted() {
		// Ann's row is the only one left after Bob's row is deleted.
		toplist.doCreateListItem("Ann", "5", "easy");
		long id = toplist.createListItem("Bob", "7", "hard");
		assertEquals("Bob", toplist.fetchNote(id).getString(1));

		assertTrue(toplist.updateNote(id, "Cid", "9", "medium"));
		Cursor row = toplist.fetchNote(id);
		assertEquals("Cid", row.getString(1));
		assertEquals(9, row.getInt(2));
		assertEquals("medium", row.getString(3));
		toplist.update_byID("Dan", "3", "impossible", id);
		assertEquals("Dan", toplist.fetchNote(id).getString(1));

		assertTrue(toplist.deleteNote(id));
		// The row is already gone, so a second delete returns false.
		assertFalse(toplist.deleteNote(id));
		assertEquals(1, toplist.fetchAllNotes().getCount());

		// The database is closed before being deleted, and reopening it gives an empty table.
		toplist.close();
		toplist.deleteDatabase();
		toplist.open();
		assertEquals(0, toplist.fetchAllNotes().getCount());
	}
}
