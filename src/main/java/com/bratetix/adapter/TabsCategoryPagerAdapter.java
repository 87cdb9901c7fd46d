/*
 * Gives the category pager a fixed set of three tabs: main topics, tenses and spoken topics. Each
 * tab's title is taken by position from the list passed to the constructor, so that list must hold
 * at least three entries.
 */
package com.bratetix.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.bratetix.fragment.CategoryListMainFragment;
import com.bratetix.fragment.CategorySpokenListFragment;
import com.bratetix.fragment.CategoryTensesListFragment;

import java.util.ArrayList;

public class TabsCategoryPagerAdapter extends FragmentPagerAdapter {
    ArrayList <String> cateArrayList = null;

    public TabsCategoryPagerAdapter(FragmentManager fm, ArrayList<String> titles) {
        super(fm);
        cateArrayList = titles;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public Fragment getItem(int index) {

        switch (index) {
            case 0:
                return new CategoryListMainFragment();
            case 1:
                return new CategoryTensesListFragment();
            case 2:
                return new CategorySpokenListFragment();
        }

        // getCount is 3, so the pager asks only for positions 0 to 2. Any other index returns
        // null.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return cateArrayList.get(position);
    }
}
