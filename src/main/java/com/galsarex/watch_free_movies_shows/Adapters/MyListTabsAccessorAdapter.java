/*
 * Supplies the two pages of a tabbed pager: page 0 is a new MyMoviesFragment and page 1 a new
 * MyTVShowsFragment. getCount fixes the page count at two, so getItem and getPageTitle are only
 * asked for positions 0 and 1 and their null defaults are not reached.
 */
package com.galsarex.watch_free_movies_shows.Adapters;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galsarex.watch_free_movies_shows.Fragments.MyListFragments.MyMoviesFragment;
import com.galsarex.watch_free_movies_shows.Fragments.MyListFragments.MyTVShowsFragment;

public class MyListTabsAccessorAdapter extends FragmentPagerAdapter {

    /**
     * Uses the single-argument FragmentPagerAdapter constructor, passing the manager that will
     * hold the page fragments.
     */
    public MyListTabsAccessorAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0:
                return new MyMoviesFragment();
            case 1:
                return new MyTVShowsFragment();
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are returned as these literal strings, the same as the screen's tab texts.
        switch (position){
            case 0:
                return "Movies";
            case 1:
                return "TV Shows";
            default:
                return null;
        }
    }
}
