/*
 * Opens movie and TV detail screens through HomeActivity the way a user would and checks what they
 * show against stubs/data/tmdb.json, which setUp loads into data and which work() and name()
 * search. setUp also fills SplashScreenActivity's numbered server fields by reflection, so the
 * expected player URL for server n can be built from HOST and n. started() drains the
 * started-activity list and returns the last intent, and StandIns.open turns that intent into the
 * next screen, so each step follows the app's own navigation. item() creates and binds a row
 * through the list's own adapter, which reaches rows the layout has not attached.
 */
package com.galsarex.watch_free_movies_shows.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.galsarex.watch_free_movies_shows.Activities.HomeActivity;
import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;
import com.galsarex.watch_free_movies_shows.Activities.TVShowsActivity;
import com.galsarex.watch_free_movies_shows.Adapters.MoreTVShowsAdapter;
import com.galsarex.watch_free_movies_shows.Models.ModelTV;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.Utils.PrefConfig;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;

/** Movie and TV detail screens, seasons and episodes, servers and player, cast, My List. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    /**
     * Base of every server URL; server n adds "n/movie/" or "n/tv/" to it.
     */
    static final String HOST = "http://127.0.0.1:8091/embed/";
    JsonObject data;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        // The path is relative, so it is read from the working directory the tests run in.
        data = new Gson().fromJson(new FileReader("stubs/data/tmdb.json"), JsonObject.class);
        SplashScreenActivity.check = "1";
        // Tests that depend on the ads platform, such as casting, set "admob" or "max" themselves.
        HelperUtils.currentAdsPlatform = "";
        for (int n = 1; n <= 6; n++) {
            for (String name : new String[]{"mv", "sfx", "shw", "s", "ep"}) {
                // For n = 3 this sets mv3 to HOST + "3/movie/", sfx3 to "?sfx3", shw3 to HOST +
                // "3/tv/", s3 to "/s3-" and ep3 to "/ep3-".
                String value = name.startsWith("mv") ? HOST + n + "/movie/" : name.equals("sfx") ? "?sfx" + n
                        : name.equals("shw") ? HOST + n + "/tv/" : "/" + name + n + "-";
                // getField finds only public fields, so these must be public statics with exactly
                // these names; set takes null because they are static.
                SplashScreenActivity.class.getField(name + n).set(null, value);
            }
        }
    }

    @Test
    public void movieFromListShowsDetailsTrailerAndShare() {
        Activity d = openFromTab(R.id.menu_movies, R.id.rv_movies);
        // Movie screens also carry the movie's id in the "tv_show_id" extra.
        JsonObject m = work("movies", d.getIntent().getIntExtra("tv_show_id", 0));
        StandIns.await(() -> count(d, R.id.rv_cast) > 0 && count(d, R.id.rv_more) > 0 && text(d, R.id.tv_genre).length() > 0);
        int runtime = m.get("runtime").getAsInt();
        // A runtime of 135 minutes must read "2 hr 15 mins".
        assertEquals(runtime / 60 + " hr " + runtime % 60 + " mins", text(d, R.id.tv_duration));
        StringBuilder genres = new StringBuilder();
        // Each genre name is added after a comma; substring(1) then drops the leading one.
        for (JsonElement g : m.getAsJsonArray("genre_ids")) genres.append(",").append(name("movie_genres", g.getAsInt()));
        assertEquals(genres.substring(1), text(d, R.id.tv_genre));
        assertEquals("$" + m.get("budget").getAsLong(), text(d, R.id.tv_budget));
        JsonArray cast = m.getAsJsonArray("cast");
        assertEquals(cast.size(), count(d, R.id.rv_cast));
        // Each cast entry is an array whose first element is the person's id; the first two rows
        // must show those people's names.
        for (int i = 0; i < 2; i++)
            assertEquals(name("people", cast.get(i).getAsJsonArray().get(0).getAsInt()), text(item(d, R.id.rv_cast, i), R.id.tv_name));
        JsonArray videos = m.getAsJsonArray("videos");
        StandIns.await(() -> count(d, R.id.rv_trailers) == videos.size());
        item(d, R.id.rv_trailers, 0).performClick();
        // A trailer opens the vnd.youtube: URI built from the first video's key.
        assertEquals("vnd.youtube:" + videos.get(0).getAsJsonObject().get("key").getAsString(), started().getDataString());

        d.findViewById(R.id.iv_share).performClick();
        // Sharing starts a chooser, so the message is read from the intent inside its
        // EXTRA_INTENT.
        Intent share = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey, watch " + m.get("title").getAsString() + " on"));
    }

    @Test
    public void watchNowAndEachServerLoadTheirUrlAndCastOffersWebVideoCast() {
        Activity d = openFromTab(R.id.menu_movies, R.id.rv_movies);
        int id = d.getIntent().getIntExtra("tv_show_id", 0);
        d.findViewById(R.id.btn_watch_now).performClick();
        Activity servers = StandIns.open(started());
        for (int n = 1; n <= 6; n++) {
            servers.findViewById(new int[]{R.id.ll_server_1, R.id.ll_server_2, R.id.ll_server_3, R.id.ll_server_4,
                    R.id.ll_server_5, R.id.ll_server_6}[n - 1]).performClick();
            // For n = 2 the player loads HOST + "2/movie/" + id + "?sfx2".
            assertEquals(HOST + n + "/movie/" + id + "?sfx" + n, playerUrl(started()));
        }
        // A platform with no rewarded ad (admob, top) casts at once, as max does with none ready.
        for (String platform : new String[]{"admob", "max"}) {
            HelperUtils.currentAdsPlatform = platform;
            servers.findViewById(R.id.ll_cast).performClick();
            Intent cast = started();
            // Casting targets the Web Video Cast package with server 1's URL as data.
            assertEquals("com.instantbits.cast.webvideo", cast.getPackage());
            assertEquals(HOST + "1/movie/" + id + "?sfx1", cast.getDataString());
        }

        // With checkActivities on, the cast intent cannot start because the package is not
        // installed, and the screen shows a dialog instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        servers.findViewById(R.id.ll_cast).performClick();
        // Turned off again so the store intent from the dialog is recorded rather than refused.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.instantbits.cast.webvideo", started().getDataString());
    }

    @Test
    public void tvShowFromListShowsSeasonsAndAnEpisodeServerPlays() {
        Activity t = openFromTab(R.id.menu_tv_shows, R.id.rv_tv_shows);
        int id = t.getIntent().getIntExtra("tv_show_id", 0);
        JsonObject s = work("shows", id);
        JsonArray seasons = s.getAsJsonArray("seasons");
        StandIns.await(() -> count(t, R.id.rv_seasons) > 0 && count(t, R.id.rv_tv_cast) > 0 && count(t, R.id.rv_more) > 0);
        assertEquals(seasons.size(), count(t, R.id.rv_seasons));
        assertEquals(s.getAsJsonArray("cast").size(), count(t, R.id.rv_tv_cast));
        // A similar show with no first air date shows no year, not the one its row showed before.
        View row = StandIns.rebound(new MoreTVShowsAdapter(t, new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"name\":\"A\",\"first_air_date\":\"2020-01-02\"},{\"name\":\"B\"}]", ModelTV.ResultsBean[].class)))),
                t.findViewById(R.id.rv_more));
        // The rebound row belongs to "B", which has no first air date.
        assertEquals("B", text(row, R.id.tv_name));
        assertEquals("", text(row, R.id.tv_year));

        // Opens the second season (index 1); its second episode must read "S02 | E02 : " plus the
        // episode's name.
        item(t, R.id.rv_seasons, 1).performClick();
        Activity episodes = StandIns.open(started());
        int size = seasons.get(1).getAsJsonObject().getAsJsonArray("episodes").size();
        StandIns.await(() -> count(episodes, R.id.rv_episodes) == size);
        assertEquals("S02 | E02 : " + seasons.get(1).getAsJsonObject().getAsJsonArray("episodes").get(1).getAsJsonObject()
                .get("name").getAsString(), text(item(episodes, R.id.rv_episodes, 1), R.id.tv_name));
        item(episodes, R.id.rv_episodes, 1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ll_server_3).performClick();
        // Server 3 with season 2 and episode 2 gives HOST + "3/tv/" + id + "/s3-2/ep3-2".
        assertEquals(HOST + "3/tv/" + id + "/s3-2/ep3-2", playerUrl(started()));
        HelperUtils.currentAdsPlatform = "max";
        dialog.findViewById(R.id.ll_cast).performClick();
        // Casting an episode uses server 1's URL for the same season and episode.
        assertEquals(HOST + "1/tv/" + id + "/s1-2/ep1-2", started().getDataString());
    }

    @Test
    public void favouritesShowInMyListTabsAndOpenTheDetailAgain() {
        Activity movie = openFromTab(R.id.menu_movies, R.id.rv_movies);
        int movieId = movie.getIntent().getIntExtra("tv_show_id", 0);
        movie.findViewById(R.id.iv_favourite).performClick();
        // Marking a favourite switches the button's background to ic_like.
        assertEquals(R.drawable.ic_like, shadowOf(movie.findViewById(R.id.iv_favourite).getBackground()).getCreatedFromResId());
        // The favourite is stored through PrefConfig, and this movie is the first entry.
        assertEquals(movieId, PrefConfig.getMoviesList(movie).get(0).getId());
        Activity show = openFromTab(R.id.menu_tv_shows, R.id.rv_tv_shows);
        int showId = show.getIntent().getIntExtra("tv_show_id", 0);
        show.findViewById(R.id.iv_favourite).performClick();
        assertEquals(showId, PrefConfig.getTVShowsList(show).get(0).getId());

        // A new HomeActivity is built so its settings tab can open My List after both favourites
        // are stored.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view_id)).setSelectedItemId(R.id.menu_settings);
        StandIns.await(() -> home.findViewById(R.id.tv_my_list) != null);
        home.findViewById(R.id.tv_my_list).performClick();
        Activity myList = StandIns.open(started());
        StandIns.await(() -> count(myList, R.id.rv_my_movies) == 1 && count(myList, R.id.rv_my_tv_shows) == 1);
        assertEquals(View.GONE, myList.findViewById(R.id.ll_msg).getVisibility());
        TabLayout tabs = myList.findViewById(R.id.tabLayout);
        ViewPager pager = myList.findViewById(R.id.my_list_view_pager);
        // Each tab's label must match the pager's title for the same page.
        for (int i = 0; i < 2; i++) assertEquals(tabs.getTabAt(i).getText().toString(), pager.getAdapter().getPageTitle(i).toString());
        item(myList, R.id.rv_my_movies, 0).performClick();
        Activity again = StandIns.open(started());
        assertEquals(movieId, again.getIntent().getIntExtra("tv_show_id", 0));
        again.findViewById(R.id.iv_favourite).performClick();
        // Clicking the favourite again from the reopened screen removes the movie from the stored
        // list.
        assertTrue(PrefConfig.getMoviesList(again).isEmpty());

        tabs.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        item(myList, R.id.rv_my_tv_shows, 0).performClick();
        Intent tv = started();
        // A TV row in My List opens TVShowsActivity with the show's id as an int extra.
        assertEquals(TVShowsActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals(showId, tv.getIntExtra("tv_show_id", 0));
    }

    @Test
    public void searchedShowServerLoadsThatServersFirstEpisode() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view_id)).setSelectedItemId(R.id.menu_discover);
        StandIns.await(() -> count(home, R.id.rv_trending_movies) > 0);
        EditText search = home.findViewById(R.id.et_search);
        search.setText("Cosmo and Bean");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        StandIns.await(() -> count(home, R.id.rv_trending_movies) > 0
                && "TV Show".equals(text(item(home, R.id.rv_trending_movies, 0), R.id.tv_type)));
        item(home, R.id.rv_trending_movies, 0).performClick();
        Activity show = StandIns.open(started());
        // A screen opened from search gets the id as a String extra, unlike one opened from a tab,
        // which gets an int.
        int id = Integer.parseInt(show.getIntent().getStringExtra("tv_show_id"));
        show.findViewById(R.id.btn_watch_now).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_server_2).performClick();
        // Server 2 from a searched show plays season 1, episode 1: HOST + "2/tv/" + id +
        // "/s2-1/ep2-1".
        assertEquals(HOST + "2/tv/" + id + "/s2-1/ep2-1", playerUrl(started()));
    }

    // ---- helpers ----

    private Activity openFromTab(int menuId, int listId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.bottom_navigation_view_id)).setSelectedItemId(menuId);
        StandIns.await(() -> count(home, listId) > 0);
        // Drains intents started earlier so the next started() returns only what the row click
        // started.
        started();
        item(home, listId, 0).performClick();
        return StandIns.open(started());
    }

    private static String playerUrl(Intent intent) {
        Activity player = StandIns.open(intent);
        return shadowOf((WebView) player.findViewById(R.id.webview)).getLastLoadedUrl();
    }

    /** The last activity started, emptying the list. */
    private static Intent started() {
        Intent last = null;
        // Takes intents until none is left and keeps the last; returns null if nothing was
        // started.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = i;
        return last;
    }

    private static int count(Activity a, int rvId) {
        RecyclerView rv = a.findViewById(rvId);
        // A missing view or adapter counts as 0, so waits can start before the list exists.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** The row the list's own adapter creates and binds for a position. */
    @SuppressWarnings("unchecked")
    private static View item(Activity a, int rvId, int position) {
        RecyclerView rv = a.findViewById(rvId);
        // The unchecked cast lets the test call createViewHolder and bindViewHolder on the
        // adapter's own holder type.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) rv.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private JsonObject work(String kind, int id) {
        // Fails with the kind and id when the data has no such entry.
        for (JsonElement e : data.getAsJsonArray(kind)) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        throw new AssertionError(kind + " " + id);
    }

    private String name(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list))
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject().get("name").getAsString();
        throw new AssertionError(list + " " + id);
    }
}
