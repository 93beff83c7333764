/*
 * Keeps remembered accounts in the "user" table of dorrevik.db, one row per mid, through one
 * shared helper. getInstance reuses that helper while the application context stays the same. The
 * read and write methods are synchronized on it, and each one opens the database through
 * SQLiteOpenHelper.
 */
package com.dorrevik.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrevik.to.UserTO;

/**
 * 本地记住的账号
 */
public class DatabaseUtil extends SQLiteOpenHelper {

	private static final String DB_NAME = "dorrevik.db";
	private static final int DB_VERSION = 1;
	private static final String TABLE_USER = "user";

	private static DatabaseUtil sInstance;

	private Context mContext;

	private DatabaseUtil(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		mContext = context;
	}

	public static synchronized DatabaseUtil getInstance(Context context) {
		// The application context is preferred; the given context is used only when it returns
		// null.
		Context app = context.getApplicationContext();
		if (app == null) {
			app = context;
		}
		// A different context closes the old helper before making a new one, so one helper stays
		// open.
		if (sInstance == null || sInstance.mContext != app) {
			if (sInstance != null) {
				sInstance.close();
			}
			sInstance = new DatabaseUtil(app);
		}
		return sInstance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE_USER + " (mid INTEGER PRIMARY KEY, userName TEXT, "
				+ "password TEXT, isFast INTEGER, lastLoginTime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops the table, so every remembered account is lost when DB_VERSION rises.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_USER);
		onCreate(db);
	}

	/** 所有记住的账号，最近登录的在前 */
	public synchronized UserTO[] getAllUser() {
		Cursor c = getReadableDatabase().query(TABLE_USER,
				new String[] { "mid", "userName", "password", "isFast", "lastLoginTime" },
				null, null, null, null, "lastLoginTime DESC");
		try {
			// The array is sized from the row count, so each slot is filled by the loop below.
			UserTO[] tos = new UserTO[c.getCount()];
			int i = 0;
			while (c.moveToNext()) {
				UserTO to = new UserTO();
				to.mid = c.getLong(0);
				to.userName = c.getString(1);
				to.password = c.getString(2);
				to.isFast = c.getInt(3) != 0;
				to.lastLoginTime = c.getLong(4);
				tos[i++] = to;
			}
			return tos;
		} finally {
			c.close();
		}
	}

	/** 保存账号，同一 mid 覆盖 */
	public synchronized void saveUser(UserTO to) {
		ContentValues values = new ContentValues();
		values.put("mid", to.mid);
		values.put("userName", to.userName);
		values.put("password", to.password);
		values.put("isFast", to.isFast ? 1 : 0);
		values.put("lastLoginTime", to.lastLoginTime);
		// With CONFLICT_REPLACE, a row that has the same mid is replaced as a whole, including its
		// lastLoginTime.
		getWritableDatabase().insertWithOnConflict(TABLE_USER, null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
	}

	public synchronized void updateUserPassword(long mid, String password) {
		ContentValues values = new ContentValues();
		values.put("password", password);
		getWritableDatabase().update(TABLE_USER, values, "mid = ?",
				new String[] { Long.toString(mid) });
	}

	public synchronized void deleteUser(long mid) {
		getWritableDatabase().delete(TABLE_USER, "mid = ?", new String[] { Long.toString(mid) });
	}
}
