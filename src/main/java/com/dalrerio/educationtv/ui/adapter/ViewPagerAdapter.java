/*
 * Keeps fragments and their tab titles in two parallel lists filled by addFragment, and serves
 * both to the pager by position.
 */
package com.dalrerio.educationtv.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of fragments with their titles; the TabLayout set up with the ViewPager shows the titles.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Adds to both lists together, so index i always pairs a title with its fragment. Pages should
     * be added before the adapter is attached, since nothing here calls notifyDataSetChanged.
     */
    public void addFragment(String title, Fragment fragment) {
        titleList.add(title);
        fragmentList.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
