/*
 * Drives HomeActivity's Discover, Movies and TV Shows tabs and the category screens opened from
 * its home rows on a fixed 360x640dp screen, checking list sizes, paging at the bottom, search,
 * genre filtering, pull to refresh and what happens when network calls fail. tab() clicks a
 * bottom-menu item and returns the view of the fragment it shows; list() waits for an exact
 * adapter count; bottom() scrolls to the end and reports whether a loading indicator was seen;
 * names() counts distinct row names so a page added twice shows up as duplicates. api() replaces a
 * screen's apiInterface field so its later calls fail or succeed on demand.
 */
package com.galsarex.watch_free_movies_shows.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galsarex.watch_free_movies_shows.Activities.CastDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.HomeActivity;
import com.galsarex.watch_free_movies_shows.Activities.SearchMoviesDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.SearchTVShowsActivity;
import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

/**
 * The fixed qualifiers keep the screen size the same, so the number of rows that fit, and so what
 * reaching the bottom means, does not change from run to run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BrowseTest {

    HomeActivity home;

    @Before
    public void setUp() {
        StandIns.start();
        // Each test starts from a freshly built and set up HomeActivity.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private View tab(int menuId) {
        home.findViewById(menuId).performClick();
        // Idling the main looper lets the fragment transaction started by the click commit before
        // the fragment is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return home.getSupportFragmentManager().findFragmentById(R.id.frame_layout).getView();
    }

    private static int count(RecyclerView rv) {
        // A list without an adapter counts as 0, so waits can begin before the adapter is set.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    private static RecyclerView list(View root, int id, int size) {
        RecyclerView rv = root.findViewById(id);
        // Waits for the exact size, so a partial load or a doubled page does not pass.
        StandIns.await(() -> count(rv) == size);
        return rv;
    }

    /** Scrolls to the end as a fling would; true when the list was loading its next page as it settled. */
    private static boolean bottom(RecyclerView rv, BooleanSupplier loading) {
        // A one-element array so the anonymous listener and the posted runnable can set the flag.
        boolean[] seen = {false};
        RecyclerView.OnScrollListener look = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView r, int state) {
                // Listeners run last-added first: look once the app's own listener has run.
                if (state == RecyclerView.SCROLL_STATE_IDLE && !r.canScrollVertically(1)) r.post(() -> seen[0] |= loading.getAsBoolean());
            }
        };
        rv.addOnScrollListener(look);
        // Jumping to the last row first lets the 2000px smooth scroll reach the real end of the
        // list.
        rv.scrollToPosition(count(rv) - 1);
        rv.smoothScrollBy(0, 2000);
        // Advances the main looper in 100ms steps, at most 100 times (10 simulated seconds), until
        // the scroll settles.
        for (int i = 0; i < 100 && rv.getScrollState() != RecyclerView.SCROLL_STATE_IDLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Waits for the triggered load to finish before removing the listener, so callers read the
        // final count.
        StandIns.await(() -> !loading.getAsBoolean());
        rv.removeOnScrollListener(look);
        return seen[0];
    }

    private static BooleanSupplier shown(View v) {
        return () -> v.getVisibility() == View.VISIBLE;
    }

    private static String name(RecyclerView rv, int position) {
        // Only attached rows have view holders, so the list scrolls to the position and idles
        // before the holder is looked up.
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) rv.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    private static Set<String> names(RecyclerView rv) {
        Set<String> names = new HashSet<>();
        // The set's size equals the adapter count only when no name appears twice.
        for (int i = 0; i < count(rv); i++) names.add(name(rv, i));
        return names;
    }

    @Test
    public void discoverShowsNowPlayingAndAsksForTheNextPageAtTheBottom() {
        View root = tab(R.id.menu_discover);
        RecyclerView rv = list(root, R.id.rv_trending_movies, 7); // 7 of the data's movies came out in the last 45 days
        // The seventh and last row of the first page.
        assertEquals("The River Road", name(rv, 6));
        assertTrue(bottom(rv, shown(root.findViewById(R.id.animationView))));
        assertEquals(7, count(rv)); // page 2 is empty: page 1 was not added twice
        assertEquals(7, names(rv).size());
        // Text typed but not searched: the now-playing list still pages.
        ((EditText) root.findViewById(R.id.et_search)).setText("riv");
        // Typing without a search action leaves the now-playing list in place, so reaching the
        // bottom still asks for its next page.
        assertTrue(bottom(rv, shown(root.findViewById(R.id.animationView))));
        assertEquals(7, names(rv).size());
    }

    /**
     * Types the query, fires the keyboard's search action and waits for the given result count; a
     * negative position returns without opening anything, otherwise the row is clicked and the
     * activity it starts is opened.
     */
    private Activity search(View root, String query, int results, int position) {
        EditText box = root.findViewById(R.id.et_search);
        box.setText(query);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView rv = list(root, R.id.rv_trending_movies, results);
        if (position < 0) return null;
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return StandIns.open(intent);
    }

    @Test
    public void searchFindsMoviesShowsAndPeopleThatOpenTheirScreens() {
        View root = tab(R.id.menu_discover);
        list(root, R.id.rv_trending_movies, 7);
        // "riv": The River Road (movie), Maya Rivers (person), River Watch (show), by popularity.
        Activity movie = search(root, " Riv ", 3, 0);
        RecyclerView rv = root.findViewById(R.id.rv_trending_movies);
        // Paging after a search leaves the three results as they were.
        assertTrue(bottom(rv, shown(root.findViewById(R.id.animationView))));
        assertEquals(3, count(rv));
        assertTrue(movie instanceof SearchMoviesDetailActivity);
        assertEquals("The River Road", ((TextView) movie.findViewById(R.id.tv_movie_name)).getText().toString());
        assertEquals(View.VISIBLE, movie.findViewById(R.id.ll_overview).getVisibility());
        assertTrue(((TextView) movie.findViewById(R.id.tv_desc)).getText().toString().startsWith("The River Road: a story"));
        Activity show = search(root, "riv", 3, 2);
        assertTrue(show instanceof SearchTVShowsActivity);
        assertEquals("River Watch", ((TextView) show.findViewById(R.id.tv_movie_name)).getText().toString());
        Activity person = search(root, "riv", 3, 1);
        assertTrue(person instanceof CastDetailActivity);
        StandIns.await(() -> "Maya Rivers".equals(((TextView) person.findViewById(R.id.tv_cast_name)).getText().toString()));
        // The empty-results view stays hidden while there are results.
        assertFalse(shown(root.findViewById(R.id.ll_results)).getAsBoolean());
        // No hit: the empty view; clearing the box brings now-playing back.
        search(root, "zzz", 0, -1);
        assertTrue(shown(root.findViewById(R.id.ll_results)).getAsBoolean());
        ((EditText) root.findViewById(R.id.et_search)).setText("");
        list(root, R.id.rv_trending_movies, 7);
        assertFalse(shown(root.findViewById(R.id.ll_results)).getAsBoolean());
    }

    /**
     * Scrolls through the latest dialog's genre list until it finds the label, clicks it and
     * checks that the dialog closed; a label that is never found fails with the genre's name.
     */
    private void pick(String genre) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView rv = dialog.findViewById(R.id.rv_genre);
        StandIns.await(() -> count(rv) > 0);
        for (int i = 0; i < count(rv); i++) {
            rv.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            if (((TextView) item.findViewById(R.id.tv_genre)).getText().toString().equals(genre)) {
                item.performClick();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError(genre);
    }

    /**
     * For Movies: 20 rows on page 1, 30 after the bottom loads page 2, and 3 once "Animation" is
     * picked; the swipe-refresh spinner serves as the loading indicator.
     */
    private void genreFilterAndRefresh(int menuId, int gridId, int first, int all, String genre, int inGenre) {
        View root = tab(menuId);
        Fragment fragment = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        RecyclerView rv = list(root, gridId, first);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        TextView button = root.findViewById(R.id.btn_genre);
        assertTrue(bottom(rv, swipe::isRefreshing));
        assertEquals(all, count(rv));
        assertEquals(all, names(rv).size());
        button.performClick();
        pick(genre);
        assertEquals(genre, button.getText().toString());
        list(root, gridId, inGenre);
        button.performClick();
        // "All Genres" brings back every loaded row, 30 for Movies, not just page 1.
        pick("All Genres");
        assertEquals(all, count(rv));
        // Pull to refresh, after a genre pick: page 1 of the unfiltered list, which pages on to page 2.
        button.performClick();
        pick(genre);
        list(root, gridId, inGenre);
        ((SwipeRefreshLayout.OnRefreshListener) fragment).onRefresh();
        // Refreshing drops the genre: the list returns to page 1's size and the button label
        // resets.
        list(root, gridId, first);
        assertEquals("All Genres", button.getText().toString());
        assertTrue(bottom(rv, swipe::isRefreshing));
        assertEquals(all, count(rv));
    }

    @Test
    public void moviesTabPagesFiltersByGenreAndRefreshes() {
        // 30 popular movies: 20 on page 1, 10 on page 2; 3 animated ones.
        genreFilterAndRefresh(R.id.menu_movies, R.id.rv_movies, 20, 30, "Animation", 3);
        // A new Movies tab starts again at page 1.
        list(tab(R.id.menu_movies), R.id.rv_movies, 20);
    }

    @Test
    public void tvShowsTabPagesFiltersByGenreAndRefreshes() {
        // TV Shows have 11 rows on page 1 and 11 in all, so the bottom load adds nothing.
        genreFilterAndRefresh(R.id.menu_tv_shows, R.id.rv_tv_shows, 11, 11, "Comedy", 3);
    }

    @Test
    public void categoryScreensShowTitleListAndNextPage() {
        LinearLayout rows = home.findViewById(R.id.ll_rows);
        // Home rows: 0 Popular Movies, 4 Amazon Prime Movies, 5 Popular TV Shows (22), 9 Netflix TV Shows;
        // then 3 Top Rated Movies: a second opening starts again at page 1.
        int[][] cases = {{0, 20, 30}, {4, 8, 8}, {5, 20, 22}, {9, 9, 9}, {3, 20, 30}};
        // Each case is {home row index, first page size, size after the bottom}; for example {5,
        // 20, 22} is 20 shows, then 2 more from page 2.
        for (int[] c : cases) {
            View row = rows.getChildAt(c[0]);
            row.findViewById(R.id.tv_see_all).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            Activity screen = StandIns.open(intent);
            // The screen's toolbar title must match the title of the row whose "see all" was
            // clicked.
            assertEquals(((TextView) row.findViewById(R.id.tv_title)).getText().toString(),
                    ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
            RecyclerView rv = list(screen.getWindow().getDecorView(), R.id.rv_now_showing_movies, c[1]);
            assertTrue(bottom(rv, shown(screen.findViewById(R.id.animationView))));
            assertEquals(c[2], count(rv));
            assertEquals(c[2], names(rv).size());
        }
    }

    @Test
    public void categoryScreensStopLoadingAndSayWhenTheNetworkFails() {
        LinearLayout rows = home.findViewById(R.id.ll_rows);
        // Home rows: 0 Popular Movies (20 + 10), 5 Popular TV Shows (20 + 2).
        for (int[] c : new int[][]{{0, 20, 30}, {5, 20, 22}}) {
            rows.getChildAt(c[0]).findViewById(R.id.tv_see_all).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            // The first open runs with the network off: the indicator must go away and the
            // snackbar must show load_failed.
            Activity failed = StandIns.offline(() -> StandIns.open(intent));
            StandIns.await(() -> !shown(failed.findViewById(R.id.animationView)).getAsBoolean());
            assertEquals(failed.getString(R.string.load_failed), StandIns.snackbar(failed));
            // A further page that fails is asked for again at the next bottom.
            Activity screen = StandIns.open(intent);
            RecyclerView rv = list(screen.getWindow().getDecorView(), R.id.rv_now_showing_movies, c[1]);
            // The failing client is set only after page 1 has loaded, so just the next page fails
            // and the count stays at c[1]; with a working client the next bottom reaches c[2].
            api(screen, true);
            assertTrue(bottom(rv, shown(screen.findViewById(R.id.animationView))));
            assertEquals(c[1], count(rv));
            api(screen, false);
            assertTrue(bottom(rv, shown(screen.findViewById(R.id.animationView))));
            assertEquals(c[2], count(rv));
        }
    }

    /** Gives the screen an ApiInterface as it makes one: for the TMDB stand-in, or offline for a closed port. */
    private static void api(Object screen, boolean offline) {
        // Builds the interface the same way as a working one; offline runs that creation inside
        // StandIns.offline.
        Supplier<ApiInterface> make = () -> ApiClient.getApiClient().create(ApiInterface.class);
        // Replaces the private field by name, so the screens must keep a field called
        // apiInterface.
        ReflectionHelpers.setField(screen, "apiInterface", offline ? StandIns.offline(make) : make.get());
    }

    @Test
    public void tabsStopLoadingAndSayWhenTheNetworkFails() {
        // Movies: a further page that fails is asked for again at the next bottom; a genre that
        // fails shows no other genre's list; the first page that fails says so.
        View root = tab(R.id.menu_movies);
        Fragment movies = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        RecyclerView rv = list(root, R.id.rv_movies, 20);
        api(movies, true);
        assertTrue(bottom(rv, swipe::isRefreshing));
        assertEquals(20, count(rv));
        // A failed further page shows the same load_failed snackbar on the home activity.
        assertEquals(home.getString(R.string.load_failed), StandIns.snackbar(home));
        api(movies, false);
        assertTrue(bottom(rv, swipe::isRefreshing));
        assertEquals(30, count(rv));
        // A genre picked while offline must show an empty list rather than the previous one;
        // picked again online it shows the 3 animated movies.
        for (boolean offline : new boolean[]{true, false}) {
            api(movies, offline);
            root.findViewById(R.id.btn_genre).performClick();
            pick("Animation");
            list(root, R.id.rv_movies, offline ? 0 : 3);
        }
        api(movies, true);
        assertTrue(bottom(rv, swipe::isRefreshing));
        // A new Movies tab is built while offline, so its first page fails and its spinner must
        // stop.
        View failed = StandIns.offline(() -> tab(R.id.menu_movies));
        StandIns.await(() -> !((SwipeRefreshLayout) failed.findViewById(R.id.swipe_refresh_layout)).isRefreshing());

        // TV Shows: a further page that fails stops the spinner.
        root = tab(R.id.menu_tv_shows);
        Fragment shows = home.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
        rv = list(root, R.id.rv_tv_shows, 11);
        api(shows, true);
        // On TV Shows the spinner seen at the bottom must still stop after the failed page.
        assertTrue(bottom(rv, ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout))::isRefreshing));

        // Discover: a further page, then the first page, that fail.
        root = tab(R.id.menu_discover);
        rv = list(root, R.id.rv_trending_movies, 7);
        api(home.getSupportFragmentManager().findFragmentById(R.id.frame_layout), true);
        assertTrue(bottom(rv, shown(root.findViewById(R.id.animationView))));
        // A new Discover tab built offline must hide its loading animation once the first page
        // fails.
        View discover = StandIns.offline(() -> tab(R.id.menu_discover));
        StandIns.await(() -> !shown(discover.findViewById(R.id.animationView)).getAsBoolean());
    }
}
