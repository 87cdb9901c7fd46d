/*
 * Lists the categories of one topic type, read from MaxDBAdapter when the view is created, and on
 * a tap hands the chosen category and type to MainContentActivity through its static fields before
 * starting it. Subclasses change only the type.
 */
package com.bratetix.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bratetix.activity.MainContentActivity;
import com.bratetix.security.MaxDBAdapter;

/**
 * @brief Lists the categories of one topic type; a tap opens the category's lessons.
 *
 */
public class CategoryListMainFragment extends ListFragment {

	/**
	 * Must match a value of the type column in the topics table.
	 */
	protected String getCategoryType() {
		return "MAIN_TOPICS";
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		MaxDBAdapter maxDBAdapter = new MaxDBAdapter(getActivity());
		maxDBAdapter.open();
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, maxDBAdapter.getCategories(getCategoryType())));
		maxDBAdapter.close();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Set before startActivity, because the new screen reads them in its onCreate.
		MainContentActivity.CURRENT_CATEGORY = (String) l.getItemAtPosition(position);
		MainContentActivity.CURRENT_CATEGORY_TYPE = getCategoryType();
		startActivity(new Intent(getActivity(), MainContentActivity.class));
	}
}
