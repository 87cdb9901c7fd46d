package com.bratetix.security;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * @brief The lesson database. It is created on its first open from the SQL script in the assets.
 *
 */
public class MaxDBAdapter {
	private static final String DATABASE_NAME = "lessons.db";
	private static final String DATABASE_SCRIPT = "lessons.sql";

	private final DatabaseHelper dbHelper;
	private SQLiteDatabase db;

	private static class DatabaseHelper extends SQLiteOpenHelper {
		private final Context context;

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, 1);
			this.context = context;
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			try {
				Scanner script = new Scanner(context.getAssets().open(DATABASE_SCRIPT), "UTF-8").useDelimiter(";\\s*\\n");
				while (script.hasNext()) {
					db.execSQL(script.next());
				}
				script.close();
			}
			catch (IOException e) {
				throw new SQLException("Cannot read " + DATABASE_SCRIPT, e);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}

	public MaxDBAdapter(Context context) {
		dbHelper = new DatabaseHelper(context.getApplicationContext());
	}

	public void open() {
		db = dbHelper.getReadableDatabase();
	}

	public void close() {
		dbHelper.close();
	}

	public String getHtmlBodyMainTopic(String category, String subcategory) {
		return getFirst("SELECT body FROM topics WHERE type = 'MAIN_TOPICS' AND category = ? AND subcategory = ?", category, subcategory);
	}

	public String getHtmlBodySpoken(String subcategory) {
		return getFirst("SELECT body FROM topics WHERE type = 'SPOKEN_TOPICS' AND subcategory = ?", subcategory);
	}

	public String getHtmlBodyTenses(String subcategory) {
		return getFirst("SELECT body FROM topics WHERE type = 'TENSES_TOPICS' AND subcategory = ?", subcategory);
	}

	public String getCssContent(String name) {
		return getFirst("SELECT css FROM styles WHERE name = ?", name);
	}

	/**
	 * @brief The categories of a topic type, in the order they were stored.
	 */
	public ArrayList<String> getCategories(String type) {
		return getAll("SELECT category FROM topics WHERE type = ? GROUP BY category ORDER BY MIN(rowid)", type);
	}

	/**
	 * @brief The lessons of a category, in the order they were stored.
	 */
	public ArrayList<String> getSubcategories(String type, String category) {
		return getAll("SELECT subcategory FROM topics WHERE type = ? AND category = ? ORDER BY rowid", type, category);
	}

	/**
	 * @brief The first column of the first row found, or an empty string when none is.
	 */
	private String getFirst(String sql, String... args) {
		ArrayList<String> values = getAll(sql, args);
		return values.isEmpty() ? "" : values.get(0);
	}

	private ArrayList<String> getAll(String sql, String... args) {
		ArrayList<String> values = new ArrayList<String>();
		Cursor cursor = db.rawQuery(sql, args);
		while (cursor.moveToNext()) {
			values.add(cursor.getString(0));
		}
		cursor.close();
		return values;
	}
}
