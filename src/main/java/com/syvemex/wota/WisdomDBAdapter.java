package com.syvemex.wota;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Quotes database access helper class. Holds the quotes table, filled from a
 * raw resource, and the favorites table.
 */
public class WisdomDBAdapter {

	public static final String KEY_QUOTE = "quote";
	public static final String KEY_SPEAKER = "speaker";
	public static final String KEY_ROWID = "_id";

	private static final String TAG = "WisdomDBAdapter";

	/**
	 * Database creation sql statement
	 */
	private static final String DATABASE_CREATE = "create table wisdom (_id integer primary key autoincrement, "
			+ KEY_QUOTE
			+ " text not null, "
			+ KEY_SPEAKER
			+ " text not null);";

	/**
	 * Database creation sql statement
	 */
	private static final String DATABASE_CREATE_FAVORITE = "create table favorite (_id integer primary key autoincrement, "
			+ KEY_QUOTE
			+ " text not null, "
			+ KEY_SPEAKER
			+ " text not null);";	
	
	private static final String DATABASE_NAME = "wota.db";
	private static final String DATABASE_TABLE = "wisdom";
	private static final String DATABASE_TABLE_FAVORITE = "favorite";
	private static final int DATABASE_VERSION = 12;

	private final Context mCtx;

	private DatabaseHelper mDbHelper;
	private SQLiteDatabase mDb;

	/**
	 * Database helper class.
	 */
	private class DatabaseHelper extends SQLiteOpenHelper {
		
		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// Both tables are created together only on first install, and the quotes are loaded
			// from the raw resource.
			db.execSQL(DATABASE_CREATE);
			db.execSQL(DATABASE_CREATE_FAVORITE);
			populateTable(db);
		}

		// Reads a speaker line, then quote lines until a "&&*" marker line
		private void populateTable(SQLiteDatabase db) {
			// Reused for every row. Both keys are overwritten before each insert, so no value
			// carries over.
			ContentValues initialValues = new ContentValues();
			InputStream is = mCtx.getResources().openRawResource(R.raw.quotes);
	        BufferedReader br = new BufferedReader(new InputStreamReader(is)); 
	        String speaker = null;
	        String input="";
	        try {
				while((input=br.readLine())!=null){
					   if(input.trim().length()>0){
					    	if(speaker == null){
					    		 speaker = input;
					    	}
					    	else{
					    		String quote = input;
					    		if(quote.indexOf("&&*")>=0){
					    			speaker=null;
					    		}else{
					    			initialValues.put(KEY_QUOTE, quote);
									initialValues.put(KEY_SPEAKER, speaker);
									db.insert(DATABASE_TABLE, null, initialValues);
					    		}
					    	}
					    }
				}
				br.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        
	        
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			Log.w(TAG, "Upgrading database from version " + oldVersion + " to "
					+ newVersion + ", which will destroy all old data");
			db.execSQL("DROP TABLE IF EXISTS wisdom");
			db.execSQL(DATABASE_CREATE);
			populateTable(db);
		}
	}

	/**
	 * Constructor - takes the context to allow the database to be
	 * opened/created
	 * 
	 * @param ctx
	 *            the Context within which to work
	 */
	public WisdomDBAdapter(Context ctx) {
		this.mCtx = ctx;
	}

	/**
	 * Open the quotes database. If it cannot be opened, try to create a new
	 * instance of the database. If it cannot be created, throw an exception to
	 * signal the failure
	 * 
	 * @return this (self reference, allowing this to be chained in an
	 *         initialisation call)
	 * @throws SQLException
	 *             if the database could be neither opened or created
	 */
	public WisdomDBAdapter open() throws SQLException {
		mDbHelper = new DatabaseHelper(mCtx);
		// The first call creates or upgrades the file through the helper's onCreate or onUpgrade.
		mDb = mDbHelper.getWritableDatabase();
		return this;
	}

	public void close() {
		mDbHelper.close();
	}

	/**
	 * Create a new quote using the quote and speaker provided. If the quote is
	 * successfully created return the new rowId for it, otherwise return
	 * a -1 to indicate failure.
	 * 
	 * @param quote
	 *            the quote text
	 * @param speaker
	 *            the speaker of the quote
	 * @return rowId or -1 if failed
	 */
	public long insertQuote(String quote, String speaker) {
		ContentValues initialValues = new ContentValues();
		initialValues.put(KEY_QUOTE, quote);
		initialValues.put(KEY_SPEAKER, speaker);
		return mDb.insert(DATABASE_TABLE, null, initialValues);
	}

	/**
	 * Return a Cursor over the quotes of the given speaker
	 * 
	 * @return Cursor over the speaker's quotes
	 */
	public Cursor getQuote(String speaker) {
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_QUOTE,
				KEY_SPEAKER }, "speaker=?", new String[] { speaker }, null, null,
				null);
	}

	public Cursor getAllQuotes() {
		// Excludes one speaker and sorts by quote text. Callers read columns by name, so the
		// projection must keep KEY_QUOTE and KEY_SPEAKER.
		return mDb.query(DATABASE_TABLE, new String[] { KEY_ROWID, KEY_QUOTE,
				KEY_SPEAKER }, "speaker<>?", new String[] { "Steve Jobs" }, null, null,
				KEY_QUOTE);
	}
	
	public Cursor getFavorite() {
		return mDb.query(DATABASE_TABLE_FAVORITE, new String[] { KEY_ROWID, KEY_QUOTE,
				KEY_SPEAKER }, null, null, null, null, null);
	}
	
	public boolean isFavoriteDuplicate(String quote,String speaker){
		// A duplicate needs both quote and speaker to match exactly.
		Cursor cursor = mDb.query(DATABASE_TABLE_FAVORITE, null, "quote=? AND speaker=?", new String[] { quote,speaker }, null, null, null);
		boolean duplicate = cursor.getCount()>0;
		cursor.close();
		return duplicate;
	}	
	
	
	// Returns 0 if the favorite already exists
	public long insertFavorite(String quote, String speaker) {
		long rowId = 0;
		if(!isFavoriteDuplicate(quote, speaker)){
			ContentValues initialValues = new ContentValues();
			initialValues.put(KEY_QUOTE, quote);
			initialValues.put(KEY_SPEAKER, speaker);
			rowId = mDb.insert(DATABASE_TABLE_FAVORITE, null, initialValues);
		}
		
		return rowId;
	}	
	
	public void removeFavorite(long rowId) {
		mDb.delete(DATABASE_TABLE_FAVORITE, "_id = ?", new  String[]{String.valueOf(rowId)});
	}	
	

}
