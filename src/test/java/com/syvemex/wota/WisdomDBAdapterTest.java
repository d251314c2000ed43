/*
 * Checks WisdomDBAdapter without an activity: inserting a quote and looking it up by speaker, and
 * adding then removing a favorite. It then upgrades a hand-built version-11 wota.db, which must
 * reseed the six quotes, drop the old quote row and keep the favorite.
 */
package com.syvemex.wota;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WisdomDBAdapterTest {

	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void callsOutsideTheScreen() {
		WisdomDBAdapter adapter = new WisdomDBAdapter(context).open();
		adapter.insertQuote("Well done is better than well said.", "Benjamin Franklin");
		Cursor cursor = adapter.getQuote("Benjamin Franklin");
		cursor.moveToFirst();
		assertEquals("Well done is better than well said.", cursor.getString(cursor.getColumnIndex(WisdomDBAdapter.KEY_QUOTE)));
		// insertFavorite returns the row ID that removeFavorite takes. Removing that row leaves
		// the favorite table empty, which shows that no favorites are seeded.
		long rowId = adapter.insertFavorite("q", "s");
		adapter.removeFavorite(rowId);
		assertEquals(0, adapter.getFavorite().getCount());
	}

	@Test
	public void upgradeReloadsQuotesAndKeepsFavorites() {
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("wota.db"), null);
		db.execSQL("create table wisdom (_id integer primary key autoincrement, quote text not null, speaker text not null)");
		db.execSQL("create table favorite (_id integer primary key autoincrement, quote text not null, speaker text not null)");
		db.execSQL("insert into wisdom (quote, speaker) values ('old', 'Old')");
		db.execSQL("insert into favorite (quote, speaker) values ('kept', 'Kept')");
		// Setting version 11 makes the adapter's open run its upgrade path on this file, not a
		// fresh create.
		db.setVersion(11);
		db.close();
		WisdomDBAdapter adapter = new WisdomDBAdapter(context).open();
		assertEquals(6, adapter.getAllQuotes().getCount());
		assertEquals(0, adapter.getQuote("Old").getCount());
		assertEquals(1, adapter.getFavorite().getCount());
	}
}
