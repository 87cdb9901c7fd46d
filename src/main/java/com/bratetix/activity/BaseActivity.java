package com.bratetix.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.bratetix.utils.FirebaseExceptionHandler;

import java.lang.reflect.Field;

/**
 * @brief Base Activity class, which holds the toolbar and functionality to it.
 *
 */
public class BaseActivity extends AppCompatActivity {

	/**
	 * @brief Method to apply the toolbar title style.
	 * @param mToolbar
	 */
	public TextView applyToolbarTitleStyle(Toolbar mToolbar) {
		TextView titleTextView = null;

		try {
			// Reads the toolbar's private title view by reflection; if the field is absent or
			// inaccessible, nothing is styled and null is returned.
			Field f = mToolbar.getClass().getDeclaredField("mTitleTextView");
			f.setAccessible(true);
			titleTextView = (TextView) f.get(mToolbar);
			titleTextView.setTextSize(18);
			titleTextView.setShadowLayer(5, 2, 2, Color.parseColor("#80000000"));
		}
		catch (NoSuchFieldException e) {
		}
		catch (IllegalAccessException e) {
		}

		return titleTextView;
	}


	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Replaces the process-wide default handler each time any subclass is created, so the most
		// recently created activity is the one passed.
		Thread.setDefaultUncaughtExceptionHandler(new FirebaseExceptionHandler(BaseActivity.this));


	}



	/**
	 * @brief Method to set up the toolbar
	 * @param toolbar
	 * @param title
	 */
	public void setUpToolbar(Toolbar toolbar, String title) {
		setSupportActionBar(toolbar);
		applyToolbarTitleStyle(toolbar);
		// Non-null here only because setSupportActionBar ran first.
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
		setTitle(title);
	}
}
