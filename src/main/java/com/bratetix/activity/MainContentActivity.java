/*
 * Shows one pager page per lesson of the category picked on the list screen. The category and its
 * type arrive through the two static fields, which must be set before this activity is created,
 * since onCreate reads them once to query MaxDBAdapter. Each page is a MainContentFragment made
 * from a lesson name. The menu's text size dialog stores the choice and pushes it to pages already
 * built.
 */
package com.bratetix.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;

import com.bratetix.security.MaxDBAdapter;
import com.bratetix.utils.PreferencesManager;

import java.util.ArrayList;

/**
 * @brief Shows the lessons of the current category, one page each.
 *
 */
public class MainContentActivity extends BaseActivity {
	public static String CURRENT_CATEGORY = "";
	public static String CURRENT_CATEGORY_TYPE = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_pager);
		// A category such as "Nouns.html" is shown in the toolbar as "Nouns".
		setUpToolbar(findViewById(R.id.toolbar), CURRENT_CATEGORY.replace(".html", ""));

		// Opened, queried and closed at once; getAll has already copied the rows into a list, so
		// nothing here needs the database after close.
		MaxDBAdapter maxDBAdapter = new MaxDBAdapter(this);
		maxDBAdapter.open();
		final ArrayList<String> lessons = maxDBAdapter.getSubcategories(CURRENT_CATEGORY_TYPE, CURRENT_CATEGORY);
		maxDBAdapter.close();

		ViewPager pager = findViewById(R.id.pager);
		// Page count, titles and content all follow the same lessons list, captured here and fixed
		// for this activity's life.
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public int getCount() {
				return lessons.size();
			}

			@Override
			public Fragment getItem(int index) {
				return MainContentFragment.newInstance(lessons.get(index));
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return lessons.get(position);
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.content, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		if (item.getItemId() == R.id.action_text_size) {
			showTextSizeDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * @brief Lets the reader pick one of the five text sizes, stores it and applies it to the pages shown.
	 */
	private void showTextSizeDialog() {
		new AlertDialog.Builder(this)
				.setTitle(R.string.text_size)
				.setSingleChoiceItems(R.array.text_sizes, PreferencesManager.get(this).getFontSize(), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PreferencesManager.get(MainContentActivity.this).setFontSize(which);
						// Only fragments already in the manager change here; pages made later take
						// the stored value.
						for (Fragment fragment : getSupportFragmentManager().getFragments()) {
							if (fragment instanceof MainContentFragment) {
								((MainContentFragment) fragment).setFontSizeIndex(which);
							}
						}
						dialog.dismiss();
					}
				})
				.show();
	}
}
