/*
 * Robolectric tests that build the ApiInterface from the Retrofit instance ApiClient returns, call
 * every endpoint and check that the replies parse into the model classes with values that agree
 * with each other. The first test runs the calls one after another through body(), feeding ids
 * from one reply into the next request: a popular movie leads to its details, trailers, similar
 * movies and cast, then to a cast member and their credits, and an on-the-air show leads to its
 * details, last season, cast and credits. The second test enqueues one call and checks which
 * thread its callback runs on.
 */
package com.galsarex.watch_free_movies_shows.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.galsarex.watch_free_movies_shows.Interfaces.ApiInterface;
import com.galsarex.watch_free_movies_shows.Models.Cast;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Models.MovieDetail;
import com.galsarex.watch_free_movies_shows.Models.OnTheAirTVShowsResponse;
import com.galsarex.watch_free_movies_shows.Models.Season;
import com.galsarex.watch_free_movies_shows.Models.Seasons;
import com.galsarex.watch_free_movies_shows.Models.TVDetails;
import com.galsarex.watch_free_movies_shows.Models.TVShowsCast;
import com.galsarex.watch_free_movies_shows.Network.ApiClient;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.galsarex.watch_free_movies_shows.Utils.Const;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * Rebuilt in setUp before every test, after StandIns.start() has run.
     */
    ApiInterface api;

    @Before
    public void setUp() {
        StandIns.start();
        // create turns the annotated ApiInterface methods into factories for Retrofit Call
        // objects; no request goes out until a Call is executed or enqueued.
        api = ApiClient.getApiClient().create(ApiInterface.class);
    }

    /**
     * Runs the call synchronously on the test thread and fails the test unless the status is 2xx.
     * The failure message is the request URL, then " -> ", then the status code. A successful
     * reply with no body returns null, which the callers would then dereference.
     */
    private static <T> T body(Call<T> call) throws IOException {
        Response<T> response = call.execute();
        assertTrue(call.request().url() + " -> " + response.code(), response.isSuccessful());
        return response.body();
    }

    @Test
    public void eachKindOfCallComesBackIntoTheModels() throws IOException {
        Movie popular = body(api.getMovies("popular", Const.API_KEY, "en-US", 1));
        Movie.ResultsBean first = popular.getResults().get(0);
        // The interface takes ids as strings, so the numeric id is turned into a String by
        // concatenating it with "".
        String id = first.getId() + "";
        MovieDetail detail = body(api.getMovieDetail(id, Const.API_KEY));
        assertTrue(detail.getRuntime() > 0);
        assertFalse(detail.getGenres().isEmpty());
        assertFalse(body(api.getTrailers(id, "en-US", Const.API_KEY)).getResults().get(0).getKey().isEmpty());
        // Similar movies share a genre and leave the movie itself out.
        for (Movie.ResultsBean m : body(api.getMoreMovies(id, "en-US", Const.API_KEY, 1)).getResults()) {
            assertNotEquals(first.getId(), m.getId());
        }
        // Credits both ways: the movie's first cast member lists the movie among their credits.
        Cast.ResultsBean actor = body(api.getCast(id, "en-US", Const.API_KEY)).getCast().get(0);
        // get(0) must be the top-billed entry, whose order is 0, so the cast list has to arrive
        // sorted by billing.
        assertEquals(0, actor.getOrder());
        assertFalse(body(api.getPerson(actor.getId() + "", "en-US", Const.API_KEY)).getName().isEmpty());
        // A match needs both the same movie id and the same character name, so any credit of that
        // actor in another movie does not count.
        assertTrue(body(api.getMovieCast(actor.getId() + "", "en-US", Const.API_KEY)).getCast().stream()
                .anyMatch(c -> c.getId() == first.getId() && c.getCharacter().equals(actor.getCharacter())));

        OnTheAirTVShowsResponse onTheAir = body(api.getOnTheAirTVShows("on_the_air", Const.API_KEY, 1));
        assertTrue(onTheAir.getTotalResults() > 0);
        String showId = onTheAir.getResults().get(0).getId() + "";
        TVDetails show = body(api.getTVDetail(showId, "en-US", Const.API_KEY));
        // The field number_of_seasons must equal the list size, so index number_of_seasons - 1 is
        // the last entry: 3 seasons give index 2. A list that also holds an extra entry, such as
        // specials, would fail here first.
        assertEquals(show.number_of_seasons, show.getSeasons().size());
        Season last = show.getSeasons().get(show.number_of_seasons - 1);
        // Unlike the other calls, getSeasons takes the api key before the language, and it takes
        // the season number as a string.
        Seasons season = body(api.getSeasons(showId, last.getSeason_number() + "", Const.API_KEY, "en-US"));
        assertEquals(last.getEpisode_count(), season.getEpisodes().size());
        assertEquals(last.getSeason_number(), season.getEpisodes().get(0).getSeason_number());
        TVShowsCast.ResultsBean showActor = body(api.getTVShowsCast(showId, "en-US", Const.API_KEY)).getCast().get(0);
        assertTrue(body(api.getTVCast(showActor.getId() + "", "en-US", Const.API_KEY)).getCast().stream()
                .anyMatch(c -> (c.getId() + "").equals(showId)));
        assertFalse(body(api.getMoreTVShows(showId, "en-US", Const.API_KEY)).getResults().isEmpty());

        assertFalse(body(api.getMoviesGenre(Const.API_KEY)).getGenres().isEmpty());
        assertFalse(body(api.getTVGenre(Const.API_KEY)).getGenres().isEmpty());
        // These two calls take their paging and filter values as strings, while getMovies and
        // discoverTV take an int page.
        assertTrue(body(api.getAmazonMovies(Const.API_KEY, "en-US", "20580", "1")).getTotal_results() > 0);
        assertTrue(body(api.getAmazonPrimeTVShow(Const.API_KEY, "213", "1")).getTotalResults() > 0);
        assertTrue(body(api.discoverTV("18", Const.API_KEY, "en-US", 1, false)).getTotalResults() > 0);
    }

    @Test
    public void callbacksArriveOnTheMainThread() {
        // An AtomicReference lets the anonymous callback write a value that the waiting code
        // reads, because a captured local variable must stay effectively final.
        AtomicReference<Looper> looper = new AtomicReference<>();
        api.getMovies("now_playing", Const.API_KEY, "en-US", 1).enqueue(new Callback<Movie>() {
            @Override
            public void onResponse(Call<Movie> call, Response<Movie> response) {
                // Only a reply with a body records the looper. A null body, or the empty
                // onFailure, leaves the reference null, so the await below never passes.
                looper.set(response.body() != null ? Looper.myLooper() : null);
            }

            @Override
            public void onFailure(Call<Movie> call, Throwable t) {
            }
        });
        // The callback runs later, after the call finishes, so the test polls until it has run.
        StandIns.await(() -> looper.get() != null);
        // Retrofit on Android delivers callbacks through the main-thread executor, so the recorded
        // looper must be the main looper itself.
        assertSame(Looper.getMainLooper(), looper.get());
    }
}
