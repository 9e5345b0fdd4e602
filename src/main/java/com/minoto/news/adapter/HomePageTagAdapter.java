/*
 * Feeds ViewPager2 from a fragment list the caller builds: position n returns the n-th fragment,
 * and the page count is the list size.
 */
package com.minoto.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

/**
 * ViewPager2 pages of the home tags, one per fragment of the list it was given.
 */
public class HomePageTagAdapter extends FragmentStateAdapter {

    /**
     * The caller's own list is kept, so later changes to it show up in getItemCount and
     * createFragment, and getFragments returns that same list.
     */
    private final List<Fragment> fragments;

    public HomePageTagAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List<Fragment> fragments) {
        super(fragmentManager, lifecycle);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
