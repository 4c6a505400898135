/*
 * Hosts the main screen, where a bottom navigation bar swaps one of five fragments into a single
 * frame container, starting with the home fragment. Each tab also switches the system bar mode:
 * the home tab makes the status bar transparent, and every other tab restores the normal system
 * UI. Every tab except home also calls RateUsDialog.showRateUsDialog with this activity. The back
 * button asks for confirmation before the activity finishes.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.galsarex.watch_free_movies_shows.Fragments.DiscoverFragment;
import com.galsarex.watch_free_movies_shows.Fragments.HomeFragment;
import com.galsarex.watch_free_movies_shows.Fragments.MoviesFragment;
import com.galsarex.watch_free_movies_shows.Fragments.SettingsFragment;
import com.galsarex.watch_free_movies_shows.Fragments.TVShowsFragment;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;
import com.galsarex.watch_free_movies_shows.Utils.RateUsDialog;

public class HomeActivity extends BaseActivity2 {

    Context context;

    // Widgets
    FrameLayout frameLayout;
    BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        initUI();
    }

    private void initUI() {
        context = this;
        Functions.setStatusBarTransparent(HomeActivity.this);
        // The first fragment is placed before the views are looked up. This works because
        // setFragment targets the container by its id and does not use the frameLayout field.
        setFragment(new HomeFragment());
        viewsInit();
        clickListeners();
    }

    private void viewsInit() {
        frameLayout = findViewById(R.id.frame_layout);
        bottomNavigationView = findViewById(R.id.bottom_navigation_view_id);
    }

    private void clickListeners() {
        // The listener always returns false, which tells the bottom navigation not to select the
        // tapped item by itself. So each branch must call setChecked on its own item, or the
        // highlight would stay on the previous tab.
        bottomNavigationView.setOnNavigationItemSelectedListener(item ->{

                switch (item.getItemId()){

                    case R.id.menu_home: {
                        setFragment(new HomeFragment());
                        Functions.setStatusBarTransparent(context);
                        bottomNavigationView.getMenu().findItem(R.id.menu_home).setChecked(true);

                        break;
                    }

                    case R.id.menu_discover: {
                        setFragment(new DiscoverFragment());
                        bottomNavigationView.getMenu().findItem(R.id.menu_discover).setChecked(true);
                        Functions.showSystemUI(context);
                        RateUsDialog.showRateUsDialog(this);
                        break;
                    }

                    case R.id.menu_movies: {
                        bottomNavigationView.getMenu().findItem(R.id.menu_movies).setChecked(true);
                        Functions.showSystemUI(context);
                        setFragment(new MoviesFragment());
                        RateUsDialog.showRateUsDialog(this);
                        break;
                    }

                    case R.id.menu_tv_shows: {
                        setFragment(new TVShowsFragment());
                        Functions.showSystemUI(context);
                        bottomNavigationView.getMenu().findItem(R.id.menu_tv_shows).setChecked(true);
                        RateUsDialog.showRateUsDialog(this);
                        break;
                    }
                    // Any item id other than the four listed above, including the settings item,
                    // lands here and opens the settings fragment.
                    default: {

                        setFragment(new SettingsFragment());
                        Functions.showSystemUI(context);
                        bottomNavigationView.getMenu().findItem(R.id.menu_settings).setChecked(true);
                        RateUsDialog.showRateUsDialog(this);
                        break;
                    }
                }
            return false;
        });
    }

    /**
     * Replaces whatever fragment is in the container with the new instance. No back stack entry is
     * added, so pressing back never returns to an earlier tab.
     */
    private void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.frame_layout, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Replaces the default back handling completely. The activity finishes only when the user
     * confirms with "Yes", and "Cancel" has no listener, so it just closes the dialog.
     */
    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        builder.setMessage("Do you want to exit?");
        builder.setNegativeButton("Cancel", null);
        builder.setPositiveButton("Yes", (dialog, which) -> {
            finish();
        });
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!isDestroyed()) {
            Glide.with(context).pauseRequests();
        }
    }

}
