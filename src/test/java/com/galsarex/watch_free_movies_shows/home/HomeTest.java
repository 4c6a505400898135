/*
 * Robolectric tests of HomeActivity, which setUp builds through its full lifecycle once
 * StandIns.start has been called. Each test works the real views: it clicks rows, cards, tabs,
 * dialog buttons or "see all" links, then checks the Intent that the activity shadow recorded as
 * its next started activity. The rows helper waits until every home row holds loaded items before
 * any row is inspected. The switchTab helper clicks a bottom-navigation item, runs the main looper
 * and returns the fragment that then fills frame_layout. The rating test depends on the order of
 * its tab switches, because the prompt appears only after a set number of them.
 */
package com.galsarex.watch_free_movies_shows.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.Activities.AllMoviesActivity;
import com.galsarex.watch_free_movies_shows.Activities.AllTVShowsActivity;
import com.galsarex.watch_free_movies_shows.Activities.AmazonPrimeMoviesActivity;
import com.galsarex.watch_free_movies_shows.Activities.AmazonPrimeTVShowActivity;
import com.galsarex.watch_free_movies_shows.Activities.HomeActivity;
import com.galsarex.watch_free_movies_shows.Activities.MoviesDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.MyListActivity;
import com.galsarex.watch_free_movies_shows.Adapters.MoviesAdapterLarge;
import com.galsarex.watch_free_movies_shows.Fragments.DiscoverFragment;
import com.galsarex.watch_free_movies_shows.Fragments.HomeFragment;
import com.galsarex.watch_free_movies_shows.Fragments.MoviesFragment;
import com.galsarex.watch_free_movies_shows.Fragments.SettingsFragment;
import com.galsarex.watch_free_movies_shows.Fragments.TVShowsFragment;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.galsarex.watch_free_movies_shows.Utils.Const;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    HomeActivity home;

    @Before
    public void setUp() {
        // StandIns.start comes before the activity is built, so it is already in place when the
        // activity's creation code runs.
        StandIns.start();
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns the ll_rows container, but only once every child row's rv_row list has a non-null
     * adapter with at least one item; each child is cast to a row that contains rv_row.
     */
    private LinearLayout rows() {
        LinearLayout rows = home.findViewById(R.id.ll_rows);
        StandIns.await(() -> {
            for (int i = 0; i < rows.getChildCount(); i++) {
                RecyclerView.Adapter<?> a = ((RecyclerView) rows.getChildAt(i).findViewById(R.id.rv_row)).getAdapter();
                // A missing adapter or an empty one means that row has not loaded yet, so the wait
                // goes on.
                if (a == null || a.getItemCount() == 0) return false;
            }
            // Without this count check, a container with no rows at all would pass the loop and
            // end the wait at once.
            return rows.getChildCount() > 0;
        });
        return rows;
    }

    /**
     * getNextStartedActivity removes the intent it returns from the shadow's queue, so each call
     * yields the next start, or null when no more are queued.
     */
    private Intent next() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * Clicks the view and expects a MoviesDetailActivity start whose tv_show_id is non-zero; a
     * missing extra reads back as the default 0 and fails.
     */
    private void assertOpensMovie(View item) {
        item.performClick();
        Intent intent = next();
        assertEquals(MoviesDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getIntExtra("tv_show_id", 0) != 0);
    }

    @Test
    public void homeTabShowsSliderAndRowsThatOpenMovieDetail() {
        LinearLayout rows = rows();
        // The slider image may appear later than the rows, so the test waits for it; its parent is
        // the slide whose name text and click are checked.
        StandIns.await(() -> home.findViewById(R.id.imageView_slider) != null);
        View slide = (View) home.findViewById(R.id.imageView_slider).getParent();
        TextView slideName = slide.findViewById(R.id.tv_name);
        assertFalse(slideName.getText().toString().isEmpty());
        assertOpensMovie(slide);
        // The first row (popular movies, large cards) and the second both open the detail screen.
        for (int i = 0; i < 2; i++) {
            RecyclerView rv = rows.getChildAt(i).findViewById(R.id.rv_row);
            // measure(0, 0) is an UNSPECIFIED spec, and layout gives a 1000x1000 box, so the
            // RecyclerView creates its child views; without this, getChildAt(0) would be null.
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 1000);
            assertOpensMovie(rv.getChildAt(0));
        }
        // A large card rebound to a movie with no title, rating or date keeps none of the earlier movie's.
        View card = StandIns.rebound(new MoviesAdapterLarge(home, new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"title\":\"A\",\"vote_average\":7.5,\"release_date\":\"2020-01-02\"},{}]", Movie.ResultsBean[].class)))),
                rows.getChildAt(0).findViewById(R.id.rv_row));
        for (int id : new int[]{R.id.tv_name, R.id.tv_rating, R.id.tv_year})
            assertEquals("", ((TextView) card.findViewById(id)).getText().toString());
    }

    @Test
    public void seeAllOpensEachCategoryScreenWithItsTitle() {
        LinearLayout rows = rows();
        // Eleven expected screens, in row order: four AllMoviesActivity, one
        // AmazonPrimeMoviesActivity, four AllTVShowsActivity and two AmazonPrimeTVShowActivity.
        Class<?>[] screens = {AllMoviesActivity.class, AllMoviesActivity.class, AllMoviesActivity.class,
                AllMoviesActivity.class, AmazonPrimeMoviesActivity.class, AllTVShowsActivity.class, AllTVShowsActivity.class,
                AllTVShowsActivity.class, AllTVShowsActivity.class, AmazonPrimeTVShowActivity.class, AmazonPrimeTVShowActivity.class};
        // The row count must equal the array length, so an added or removed row fails here rather
        // than pairing rows with the wrong screens.
        assertEquals(screens.length, rows.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            View row = rows.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
            row.findViewById(R.id.tv_see_all).performClick();
            Intent intent = next();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // The send_name extra must carry the row's own tv_title text.
            assertEquals(title, intent.getStringExtra("send_name"));
            // Each kind of screen once (its first row): it shows that title and a loaded list.
            if (i > 0 && screens[i] == screens[i - 1]) continue;
            // The screen is built from the captured intent so that it receives send_name; the
            // unchecked cast is needed because screens holds Class<?>.
            android.app.Activity screen = Robolectric.buildActivity((Class<android.app.Activity>) screens[i], intent).setup().get();
            assertEquals(title, ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
            StandIns.await(() -> findList(screen.getWindow().getDecorView()) != null);
        }
    }

    /**
     * Depth-first search that returns the first RecyclerView whose adapter has items, or null; a
     * RecyclerView whose list is empty is still searched, since it is also a ViewGroup.
     */
    private static RecyclerView findList(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null
                && ((RecyclerView) v).getAdapter().getItemCount() > 0) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = findList(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    private Fragment switchTab(int menuId) {
        home.findViewById(menuId).performClick();
        // Idling the main looper runs the work the click posted, such as the fragment transaction,
        // before the checked state and the fragment are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        BottomNavigationView nav = home.findViewById(R.id.bottom_navigation_view_id);
        assertTrue(nav.getMenu().findItem(menuId).isChecked());
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }

    @Test
    public void tabsShowTheirFragmentsAndTheSixthSwitchAsksForARating() {
        // The Home tab's fragment is the one shown at start-up, before any switch.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout) instanceof HomeFragment);
        assertTrue(switchTab(R.id.menu_discover) instanceof DiscoverFragment);
        assertTrue(switchTab(R.id.menu_movies) instanceof MoviesFragment);
        assertTrue(switchTab(R.id.menu_tv_shows) instanceof TVShowsFragment);
        assertTrue(switchTab(R.id.menu_settings) instanceof SettingsFragment);
        assertTrue(switchTab(R.id.menu_home) instanceof HomeFragment);
        // Null here means no dialog at all has been created during this test so far.
        assertNull(ShadowDialog.getLatestDialog());
        switchTab(R.id.menu_discover); // fifth counted switch: still no dialog
        assertNull(ShadowDialog.getLatestDialog());
        switchTab(R.id.menu_movies);
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Later: closes it and counts five switches again.
        rate.findViewById(R.id.rateLaterBtn).performClick();
        assertFalse(rate.isShowing());
        // i % 2 alternates between the TV shows and movies tabs; the rate dialog appeared on
        // movies, so every one of these five clicks is a real change of tab.
        for (int i = 0; i < 5; i++) switchTab(i % 2 == 0 ? R.id.menu_tv_shows : R.id.menu_movies);
        // After "later" the latest dialog is still the dismissed rate dialog, so the check is that
        // it is not showing, not that it is null.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        switchTab(R.id.menu_settings);
        rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        // Rate now: opens the store page and never asks again.
        rate.findViewById(R.id.rateNowBtn).performClick();
        Intent store = next();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Const.APP_LINK, store.getDataString());
        // Seven switches, more than the six that brought the prompt up before; the latest dialog
        // stays the one dismissed by "rate now".
        for (int i = 0; i < 7; i++) switchTab(i % 2 == 0 ? R.id.menu_tv_shows : R.id.menu_movies);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeExit() {
        // The first back press is answered with the negative button, and the activity must not be
        // finishing.
        home.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The main looper is idled so that work posted by the positive click runs before
        // isFinishing is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void losingTheNetworkShowsTheSnackbarAndHomeMessage() {
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is saved so it can be restored later to bring the app back
        // online.
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // Setting the active network info to null makes the connectivity manager report no
        // connection; the broadcast then gives registered receivers the change.
        shadowOf(cm).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The snackbar's text view is found by the Material library's snackbar_text id once the
        // snackbar has been added.
        StandIns.await(() -> home.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        TextView text = home.findViewById(com.google.android.material.R.id.snackbar_text);
        assertTrue(text.getText().toString().contains("check your internet connection"));
        View message = home.findViewById(R.id.tv_network_msg);
        assertEquals(View.VISIBLE, message.getVisibility());
        // Back online: the Home tab's message goes away.
        shadowOf(cm).setActiveNetworkInfo(network);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The same message view is polled until it is GONE after the network is restored.
        StandIns.await(() -> message.getVisibility() == View.GONE);
    }

    @Test
    public void settingsOpensMyList() {
        switchTab(R.id.menu_settings);
        home.findViewById(R.id.tv_my_list).performClick();
        Intent intent = next();
        assertEquals(MyListActivity.class.getName(), intent.getComponent().getClassName());
        // Building MyListActivity from the captured intent and finding its toolbar shows that the
        // screen sets up and inflates its layout.
        assertNotNull(Robolectric.buildActivity(MyListActivity.class, intent).setup().get().findViewById(R.id.toolbar));
    }
}
