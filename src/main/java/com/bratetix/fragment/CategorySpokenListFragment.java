/*
 * Lists the categories stored under the SPOKEN_TOPICS type.
 */
package com.bratetix.fragment;

public class CategorySpokenListFragment extends CategoryListMainFragment {

	@Override
	protected String getCategoryType() {
		return "SPOKEN_TOPICS";
	}
}
