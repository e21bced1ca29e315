/*
 * Keeps a high-score table in a SQLite database named "data", created and upgraded through a
 * nested SQLiteOpenHelper. open() must be called before any query or write, since each of them
 * uses the database handle it sets, and close() releases it. Scores are passed in as strings and
 * ranked by the points column in descending order. The table itself is not trimmed, and
 * fetchAllNotes returns only the ten highest.
 */
package com.welneno.multitouch;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Database access helper for the toplist table: opening, inserting,
 * updating, deleting and querying toplist entries.
 */
public class ToplistDbAdapter  {
	private static final String TAG = ToplistDbAdapter.class.getSimpleName();

	public static final String KEY_NAME = "name";
	public static final String KEY_POINTS = "points";
	public static final String KEY_TIME = "time";
	public static final String KEY_ROWID = "_id";

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;
	private final Context mCtx;
	private static final String DATABASE_NAME = "data";
	private static final String DATABASE_TABLE = "toplist";
	private static final String DATABASE_CREATE = "create table "+DATABASE_TABLE+" (_id integer primary key autoincrement, "
					+ "name text not null, "+KEY_POINTS+" integer not null, "+KEY_TIME+" text not null);";
	/**
	 * Raising this number makes onUpgrade drop and recreate the table on existing installs, losing
	 * all stored scores.
	 */
	private static final int DATABASE_VERSION = 3;

	
	public ToplistDbAdapter(Context ctx) {
		this.mCtx = ctx;
	}
	private static class DatabaseHelper extends SQLiteOpenHelper {
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			Log.w(TAG,"csin\u00e1lunk adatb\u00e1zist!!!!!");
			db.execSQL(DATABASE_CREATE);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS "+DATABASE_TABLE);
			onCreate(db);
		}
	}
		//---opens the database---
		public ToplistDbAdapter open() throws SQLException 
			{
				mDbHelper = new DatabaseHelper(mCtx);
				mDb = mDbHelper.getWritableDatabase();
				return this;
				
			
			}

		public void deleteDatabase()
			{
				Log.w(TAG,"delete database");
				// Removes the whole database file through the Context, whether or not open() was
				// called; a later open() recreates it via onCreate.
				mCtx.deleteDatabase(DATABASE_NAME);
			}
		//---closes the database---
		public void close() 
			{
				mDbHelper.close();
			}

		//---inserts an entry if the list has fewer than 10 or it beats the 10th---
		public long createListItem(String name, String points,
				String time) {
			Cursor c = mDb.query(DATABASE_TABLE, new String[] {KEY_ROWID, KEY_NAME,
			KEY_POINTS, KEY_TIME}, null, null, null, null, "points DESC");
			long retVal=0;
			// With ten or more rows, the new score must strictly beat the row at position 9, the
			// tenth best; for example, if that row holds 500, a score of 500 is not inserted and 0
			// is returned.
			if(c.getCount()>=10)
			{
				
				c.moveToPosition(9);
				
			
				// Both values go through Long.valueOf, so a non-numeric points string throws
				// NumberFormatException; index 2 is the points column in the projection above.
				Log.i(TAG,"pontok: "+Long.valueOf(points)+" "+Long.valueOf(c.getString(2)));
				if(Long.valueOf(points)>Long.valueOf(c.getString(2)))
				{
					ContentValues initialValues = new ContentValues();
					initialValues.put(KEY_NAME, name);
					initialValues.put(KEY_POINTS, points);
					initialValues.put(KEY_TIME, time);
					retVal = mDb.insert(DATABASE_TABLE, null, initialValues);
					Log.i(TAG,"return value: "+retVal);
				}
			}
			else
			{
				ContentValues initialValues = new ContentValues();
				initialValues.put(KEY_NAME, name);
				initialValues.put(KEY_POINTS, points);
				initialValues.put(KEY_TIME, time);

				retVal = mDb.insert(DATABASE_TABLE, null, initialValues);
				
			}
			
			c.close();
			// Returns 0 when the score was rejected, otherwise the insert result: the new row id,
			// or -1 if SQLite failed.
			return retVal;
		}
		//---inserts an entry unconditionally---
		public void doCreateListItem(String name, String points,
				String time) {
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_NAME, name);
			initialValues.put(KEY_POINTS, points);
			initialValues.put(KEY_TIME, time);

			mDb.insert(DATABASE_TABLE, null, initialValues);
			
			
		}
		//---updates an entry---
		public void update_byID(String name, String points,
				String time, long id) {
			ContentValues args = new ContentValues();
			args.put(KEY_NAME, name);
			args.put(KEY_POINTS, points);
			args.put(KEY_TIME, time);
			// Unlike updateNote, this reports nothing about whether a row matched the id.
			mDb.update(DATABASE_TABLE, args, KEY_ROWID + "=" + id, null);
			
		}
		
		//---deletes a particular entry---
		public boolean deleteNote(long rowId) {
			// True only when at least one row with that id was removed.
			return mDb.delete(DATABASE_TABLE, KEY_ROWID + "=" + rowId, null) > 0;
		}

		//---fetches the top 10 entries---
		public Cursor fetchAllNotes() 
			{
				// The limit string " 10" caps the cursor at the ten highest scores; the caller
				// must close it.
				return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID,
						KEY_NAME, KEY_POINTS, KEY_TIME }, null,
						null, null, null, "points DESC"," 10");
			}

		//---retrieves a particular entry---
		public Cursor fetchNote(long rowId) throws SQLException
			{
				// If no row has that id, moveToFirst finds nothing and getCount() is 0, so callers
				// must check before reading columns.
				Cursor cursor =mDb.query(true, DATABASE_TABLE, new String[] {
						KEY_ROWID,  KEY_NAME,
						KEY_POINTS, KEY_TIME}, KEY_ROWID + "=" + rowId,
						null, null, null, null, null);
				if (cursor != null) 
					{
						cursor.moveToFirst();
					}
				return cursor;
			}

		//---updates an entry---
		public boolean updateNote(long rowId, String name,
				String points, String time) 
				{
					ContentValues args = new ContentValues();
					args.put(KEY_NAME, name);
					args.put(KEY_POINTS, points);
					args.put(KEY_TIME, time);
					return mDb.update(DATABASE_TABLE, args,KEY_ROWID + "=" + rowId, null) > 0;
				}
		
		
		
}
