/*
 * Feeds a ViewPager one page per ScoreFragment entry, taking each page's fragment and title from
 * that entry. setFragments swaps in a new list and notifies right away. getCount, getItem and
 * getPageTitle all read the current list by position.
 */
package com.pelnevel.android.lyyd.score.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelnevel.android.lyyd.score.entity.ScoreFragment;

import java.util.ArrayList;

/**
 * One page per class; the class name is the page title.
 */
public class ScorePagerAdapter extends FragmentPagerAdapter {
    /**
     * Empty until setFragments is called, so the pager has no pages before then. A null list would
     * make getCount throw.
     */
    private ArrayList<ScoreFragment> fragments = new ArrayList<>();

    public ScorePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Notifies at once, so a TabLayout set up with the pager has its tabs when this returns.
     */
    public void setFragments(ArrayList<ScoreFragment> list) {
        fragments = list;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).className;
    }
}
