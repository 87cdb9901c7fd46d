package com.bratetix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * @brief The one holder of the app's settings.
 *
 */
public class PreferencesManager {
	private static final String KEY_FONT_SIZE = "font_size";
	private static PreferencesManager instance = null;

	private final SharedPreferences preferences;

	private PreferencesManager(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	public static synchronized PreferencesManager get(Context context) {
		if (instance == null) {
			instance = new PreferencesManager(context);
		}
		return instance;
	}

	/**
	 * @brief The stored text size index, 2 (normal) when none is stored.
	 */
	public int getFontSize() {
		return preferences.getInt(KEY_FONT_SIZE, 2);
	}

	public void setFontSize(int fontSize) {
		preferences.edit().putInt(KEY_FONT_SIZE, fontSize).apply();
	}
}
