/*
 * Shows a two-page list screen: a toolbar whose navigation button goes back, and a ViewPager
 * filled by MyListTabsAccessorAdapter that is kept in step with a TabLayout. onCreate inflates the
 * layout, then initUI finds the views, attaches the listeners and sets the adapter last. Tab
 * selection moves the pager, and a page change selects the matching tab, so each side updates the
 * other.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.galsarex.watch_free_movies_shows.Adapters.MyListTabsAccessorAdapter;
import com.galsarex.watch_free_movies_shows.R;

public class MyListActivity extends BaseActivity2 {

    Toolbar toolbar;
    ViewPager viewPager;
    TabLayout tabLayout;
    MyListTabsAccessorAdapter adapter;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_list);


        initUI();

    }

    private void initUI() {
        context = this;
        viewsInit();
        clickListeners();
        setViewPagerAdapter();
    }

    private void viewsInit() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        viewPager = findViewById(R.id.my_list_view_pager);
        tabLayout = findViewById(R.id.tabLayout);
    }

    private void clickListeners() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Tab position 0 maps to page 0, and any other position maps to page 1, so only two pages
        // can be reached from the tabs.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(1);
                }
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });

        // Selecting the tab here fires onTabSelected, which asks the pager for the page it already
        // shows, so the two listeners settle instead of looping.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabLayout.getTabAt(position).select();
            }
        });
    }

    /**
     * The adapter is given the activity's support fragment manager and is attached only after both
     * listeners exist.
     */
    private void setViewPagerAdapter() {
        adapter = new MyListTabsAccessorAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
    }
}
