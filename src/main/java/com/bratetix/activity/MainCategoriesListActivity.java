/*
 * Sets up the category screen: a toolbar titled with the app name over a pager whose tab titles
 * come from the category_tabs string array and whose pages TabsCategoryPagerAdapter builds.
 */
package com.bratetix.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import com.bratetix.adapter.TabsCategoryPagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @brief The category list: three tabs of topics.
 *
 */
public class MainCategoriesListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabs_pager);

		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		applyToolbarTitleStyle(toolbar);
		setTitle(R.string.app_name);

		// The fixed-size array from the resources is copied into an ArrayList for the adapter.
		ArrayList<String> titles = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.category_tabs)));
		ViewPager pager = findViewById(R.id.pager);
		pager.setAdapter(new TabsCategoryPagerAdapter(getSupportFragmentManager(), titles));
	}
}
