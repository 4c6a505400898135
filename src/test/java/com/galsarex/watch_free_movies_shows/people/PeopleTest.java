/*
 * Robolectric tests that start the movie, show and person screens with intents and poll with
 * StandIns.await until their loaded data appears. The helper open() builds a screen and tap()
 * clicks a list row and returns the intent it starts. assertPerson chains both of them: it checks
 * a person screen's name, computed age, biography and two credit lists, then taps the first credit
 * of each kind and opens the show credit. The last two tests cover a person with empty data, whose
 * sections must be hidden, and screens opened inside StandIns.offline, which must stop their
 * spinner and report the failure.
 */
package com.galsarex.watch_free_movies_shows.people;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.Activities.CastDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.MovieCastDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.MoviesDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.TVCastDetailActivity;
import com.galsarex.watch_free_movies_shows.Activities.TVShowsActivity;
import com.galsarex.watch_free_movies_shows.Activities.TheCastDetailActivity;
import com.galsarex.watch_free_movies_shows.Adapters.MovieCastAdapter;
import com.galsarex.watch_free_movies_shows.Adapters.TVCastAdapter;
import com.galsarex.watch_free_movies_shows.Models.MovieCast;
import com.galsarex.watch_free_movies_shows.Models.TVCast;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;

/** People: cast rows open the person screens, which show the person and open their credits. */
@RunWith(RobolectricTestRunner.class)
public class PeopleTest {

    @Before
    public void setUp() {
        // Runs before each test, ahead of any screen that is opened.
        StandIns.start();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through create, start and resume, so it returns before any
        // data it loads in the background has arrived.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        // Throws if the id is missing from the layout or is not a TextView.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int count(RecyclerView rv) {
        // A list with no adapter yet counts as 0 rows, so the polls can start before the data sets
        // the adapter.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** Taps row i of a list (once it has rows) and returns the screen it starts. */
    private static Intent tap(Activity a, int listId, int i, Class<?> expected) {
        RecyclerView rv = a.findViewById(listId);
        // Row i only exists once there are more than i items: i = 0 needs 1 row.
        StandIns.await(() -> count(rv) > i);
        // Robolectric does not lay out views on its own, and getChildAt only sees children that
        // have been laid out. Measuring and placing the list in a 5000 by 1000 box gives child
        // views to the rows that fit in it.
        rv.measure(0, 0);
        rv.layout(0, 0, 5000, 1000);
        rv.getChildAt(i).performClick();
        // Robolectric records started intents instead of launching them. If the click started
        // nothing, this gives null and the next line throws.
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Name, age, biography, both credit lists, and a credit of each kind opening its screen. */
    private static void assertPerson(Activity person, String name, String birthday, String bio,
                                     int movies, int shows, int firstMovie, int firstShow, String firstShowName) {
        StandIns.await(() -> text(person, R.id.tv_cast_name).equals(name));
        // The age is whole years from the birthday to today. A birthday that falls tomorrow in a
        // year 30 years back gives 29.
        assertEquals(String.valueOf(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears()), text(person, R.id.tv_age));
        // Only the opening of the biography is compared.
        assertTrue(text(person, R.id.tv_biography).startsWith(bio));
        RecyclerView rvMovies = person.findViewById(R.id.rv_movie_cast), rvShows = person.findViewById(R.id.rv_tv_cast);
        // Both counts must match exactly at the same time, and the two lists can fill in either
        // order.
        StandIns.await(() -> count(rvMovies) == movies && count(rvShows) == shows);

        // A movie credit also carries its id under "tv_show_id".
        assertEquals(firstMovie, tap(person, R.id.rv_movie_cast, 0, MovieCastDetailActivity.class).getIntExtra("tv_show_id", 0));
        Intent show = tap(person, R.id.rv_tv_cast, 0, TVCastDetailActivity.class);
        assertEquals(firstShow, show.getIntExtra("tv_show_id", 0));
        // Opens the show credit screen from the tapped intent to check that it shows the show's
        // name.
        assertEquals(firstShowName, text(open(TVCastDetailActivity.class, show), R.id.tv_movie_name));
    }

    @Test
    public void castMemberOfAMovieShowsThePersonAndTheirCredits() {
        // The screen reads the id from "tv_show_id" and a language code under the key "en-US".
        MoviesDetailActivity movie = open(MoviesDetailActivity.class, new Intent()
                .putExtra("tv_show_id", 1008).putExtra("title", "Hidden Figures of Elm Street").putExtra("en-US", "fr"));
        Intent intent = tap(movie, R.id.rv_cast, 0, CastDetailActivity.class);
        // The movie that was opened, 1008, must come back as the person's first movie credit.
        assertPerson(open(CastDetailActivity.class, intent), "Daniel Cruz", "1979-10-10",
                "Daniel Cruz is an actor and director.", 10, 4, 1008, 2005, "Kitchen Kingdom");
        // A credit with no character shows no role, not the one its recycled row showed before.
        for (RecyclerView.Adapter<?> adapter : new RecyclerView.Adapter<?>[]{new MovieCastAdapter(movie, credits(MovieCast.ResultsBean[].class)),
                new TVCastAdapter(movie, credits(TVCast.ResultsBean[].class))})
            assertEquals("", ((TextView) StandIns.rebound(adapter, movie.findViewById(R.id.rv_cast)).findViewById(R.id.tv_year)).getText().toString());
    }

    /**
     * Builds two credits from JSON, the second without a character. Gson leaves a missing field
     * null, which is the case the rebound rows check. The result is copied into a mutable
     * ArrayList.
     */
    private static <T> ArrayList<T> credits(Class<T[]> type) {
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{\"title\":\"A\",\"name\":\"A\",\"character\":\"Neo\"},{\"title\":\"B\",\"name\":\"B\"}]", type)));
    }

    @Test
    public void castMemberOfAShowShowsThePersonAndTheirCredits() {
        TVShowsActivity show = open(TVShowsActivity.class, new Intent()
                .putExtra("tv_show_id", 2001).putExtra("title", "River Watch").putExtra("en-US", "en"));
        Intent intent = tap(show, R.id.rv_tv_cast, 0, TheCastDetailActivity.class);
        // Here the first show credit is the show that was opened, 2001, so its name is River Watch
        // again.
        assertPerson(open(TheCastDetailActivity.class, intent), "Tomas Ekberg", "1978-11-02",
                "Tomas Ekberg plays detectives", 9, 7, 1006, 2001, "River Watch");
    }

    @Test
    public void personWithNoBirthdayBiographyOrCreditsShowsDashesAndHidesSections() {
        // Opened directly with the "id" extra rather than through a tapped row.
        CastDetailActivity person = open(CastDetailActivity.class, new Intent().putExtra("id", 3013));
        StandIns.await(() -> text(person, R.id.tv_cast_name).equals("Yusuf Quell"));
        assertEquals("-", text(person, R.id.tv_age));
        assertEquals("-", text(person, R.id.tv_birthplace));
        // The biography is already hidden once the name is shown. The credit sections are polled
        // because they can be hidden later than the name appears.
        assertEquals(View.GONE, person.findViewById(R.id.ll_biography).getVisibility());
        StandIns.await(() -> person.findViewById(R.id.ll_movie_cast).getVisibility() == View.GONE
                && person.findViewById(R.id.ll_cast).getVisibility() == View.GONE);
    }

    @Test
    public void personScreensStopLoadingAndSayWhenTheNetworkFails() {
        TVShowsActivity show = open(TVShowsActivity.class, new Intent()
                .putExtra("tv_show_id", 2001).putExtra("title", "River Watch").putExtra("en-US", "en"));
        // Covers both ways into a person screen: a tapped show cast row, and a direct intent
        // carrying only an id.
        Intent[] people = {tap(show, R.id.rv_tv_cast, 0, TheCastDetailActivity.class),
                new Intent(show, CastDetailActivity.class).putExtra("id", 3001)};
        for (Intent intent : people) {
            Activity person = StandIns.offline(() -> StandIns.open(intent));
            // The loading animation has to be hidden on the failure path too, or this poll never
            // passes.
            StandIns.await(() -> person.findViewById(R.id.animationView).getVisibility() == View.GONE);
            // The failure is reported as a snackbar carrying the load_failed string.
            assertEquals(person.getString(R.string.load_failed), StandIns.snackbar(person));
        }
    }
}
