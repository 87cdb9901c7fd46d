/*
 * Lists the categories stored under the TENSES_TOPICS type.
 */
package com.bratetix.fragment;

public class CategoryTensesListFragment extends CategoryListMainFragment {

	@Override
	protected String getCategoryType() {
		return "TENSES_TOPICS";
	}
}
