/*
 * Declares, for Retrofit, the TMDB v3 endpoints the app reads: movie and TV lists and discovery
 * pages, genre lists, details, videos, credits, similar titles, season episodes, people and multi
 * search. Each method returns a Call that has not been run yet, and its response body is read into
 * the model class named in the return type. Every method takes the key as an api_key query
 * parameter, so callers must pass it on each call. The relative paths resolve against whatever
 * base URL the caller gives Retrofit.
 */
package com.galsarex.watch_free_movies_shows.Interfaces;

import com.galsarex.watch_free_movies_shows.Models.Cast;
import com.galsarex.watch_free_movies_shows.Models.GenreList;
import com.galsarex.watch_free_movies_shows.Models.ModelTV;
import com.galsarex.watch_free_movies_shows.Models.Movie;
import com.galsarex.watch_free_movies_shows.Models.MovieCast;
import com.galsarex.watch_free_movies_shows.Models.MovieDetail;
import com.galsarex.watch_free_movies_shows.Models.OnTheAirTVShowsResponse;
import com.galsarex.watch_free_movies_shows.Models.PersonDetail;
import com.galsarex.watch_free_movies_shows.Models.Search;
import com.galsarex.watch_free_movies_shows.Models.Seasons;
import com.galsarex.watch_free_movies_shows.Models.TVCast;
import com.galsarex.watch_free_movies_shows.Models.TVDetails;
import com.galsarex.watch_free_movies_shows.Models.TVShowsCast;
import com.galsarex.watch_free_movies_shows.Models.Trailers;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * TMDB API v3 as the screens call it.
 */
public interface ApiInterface {

    /**
     * {category} fills the path, so this one method serves each movie list under movie/. For
     * example, category "popular" with page 1 requests movie/popular?api_key=…&language=…&page=1.
     */
    @GET("movie/{category}")
    Call<Movie> getMovies(@Path("category") String category, @Query("api_key") String apiKey,
                          @Query("language") String language, @Query("page") int page);

    /**
     * Uses the same path pattern for TV lists, but unlike getMovies it sends no language
     * parameter. The body maps to OnTheAirTVShowsResponse, not Movie.
     */
    @GET("tv/{category}")
    Call<OnTheAirTVShowsResponse> getOnTheAirTVShows(@Path("category") String category,
                                                     @Query("api_key") String apiKey, @Query("page") int page);

    /**
     * with_genres takes genre ids as text, such as the id of a GenreList.Genre turned into a
     * String. include_adult is sent as the literal true or false.
     */
    @GET("discover/movie")
    Call<Movie> discoverMovies(@Query("with_genres") String genres, @Query("api_key") String apiKey,
                               @Query("language") String language, @Query("page") int page,
                               @Query("include_adult") boolean includeAdult);

    /**
     * The TV counterpart of discoverMovies. It has the same parameters in the same order and maps
     * to OnTheAirTVShowsResponse.
     */
    @GET("discover/tv")
    Call<OnTheAirTVShowsResponse> discoverTV(@Query("with_genres") String genres, @Query("api_key") String apiKey,
                                             @Query("language") String language, @Query("page") int page,
                                             @Query("include_adult") boolean includeAdult);

    /**
     * Hits the same endpoint as discoverMovies but filters by with_companies. page is a String
     * here, so callers pass "2", not 2. Retrofit leaves a null query value out of the request
     * entirely.
     */
    @GET("discover/movie")
    Call<Movie> getAmazonMovies(@Query("api_key") String apiKey, @Query("language") String language,
                                @Query("with_companies") String companies, @Query("page") String page);

    /**
     * The TV discover call filtered by with_networks. It has no language parameter, and page is
     * again text.
     */
    @GET("discover/tv")
    Call<OnTheAirTVShowsResponse> getAmazonPrimeTVShow(@Query("api_key") String apiKey,
                                                       @Query("with_networks") String networks,
                                                       @Query("page") String page);

    /**
     * Returns the id/name pairs whose ids feed the with_genres parameter of discoverMovies.
     */
    @GET("genre/movie/list")
    Call<GenreList> getMoviesGenre(@Query("api_key") String apiKey);

    /**
     * The TV genre list, which feeds discoverTV the same way.
     */
    @GET("genre/tv/list")
    Call<GenreList> getTVGenre(@Query("api_key") String apiKey);

    /**
     * The id is a String because it fills a path segment, so an int id from a list item must be
     * converted first, for example String.valueOf(id).
     */
    @GET("movie/{id}")
    Call<MovieDetail> getMovieDetail(@Path("id") String id, @Query("api_key") String apiKey);

    /**
     * Here language comes before apiKey, the reverse of getMovies. Arguments must follow each
     * method's own order, since both are Strings and a swap still compiles.
     */
    @GET("movie/{id}/videos")
    Call<Trailers> getTrailers(@Path("id") String id, @Query("language") String language,
                               @Query("api_key") String apiKey);

    /**
     * Maps to Cast, whose items carry each actor's character in this movie.
     */
    @GET("movie/{id}/credits")
    Call<Cast> getCast(@Path("id") String id, @Query("language") String language,
                       @Query("api_key") String apiKey);

    /**
     * Similar movies come back as a paged Movie, the same shape as the list calls, so the same
     * result handling works for them.
     */
    @GET("movie/{id}/similar")
    Call<Movie> getMoreMovies(@Path("id") String id, @Query("language") String language,
                              @Query("api_key") String apiKey, @Query("page") int page);

    /**
     * Unlike getMovieDetail, this call also sends a language parameter.
     */
    @GET("tv/{id}")
    Call<TVDetails> getTVDetail(@Path("id") String id, @Query("language") String language,
                                @Query("api_key") String apiKey);

    /**
     * Maps to TVShowsCast rather than Cast, although the query shape is the same as getCast.
     */
    @GET("tv/{id}/credits")
    Call<TVShowsCast> getTVShowsCast(@Path("id") String id, @Query("language") String language,
                                     @Query("api_key") String apiKey);

    /**
     * Similar shows map to ModelTV, not OnTheAirTVShowsResponse, and this call takes no page
     * parameter, so only one page is ever requested.
     */
    @GET("tv/{id}/similar")
    Call<ModelTV> getMoreTVShows(@Path("id") String id, @Query("language") String language,
                                 @Query("api_key") String apiKey);

    /**
     * Both the show id and the season number are path segments, so a Season's int season_number
     * must be passed as text. In this method api_key comes before language.
     */
    @GET("tv/{id}/season/{season_number}")
    Call<Seasons> getSeasons(@Path("id") String id, @Path("season_number") String seasonNumber,
                             @Query("api_key") String apiKey, @Query("language") String language);

    /**
     * Fetches a person's detail; the id usually comes from a cast item's int id.
     */
    @GET("person/{id}")
    Call<PersonDetail> getPerson(@Path("id") String id, @Query("language") String language,
                                 @Query("api_key") String apiKey);

    /**
     * Returns the movies this person appears in, each one carrying its character.
     */
    @GET("person/{id}/movie_credits")
    Call<MovieCast> getMovieCast(@Path("id") String id, @Query("language") String language,
                                 @Query("api_key") String apiKey);

    /**
     * The TV counterpart of getMovieCast.
     */
    @GET("person/{id}/tv_credits")
    Call<TVCast> getTVCast(@Path("id") String id, @Query("language") String language,
                           @Query("api_key") String apiKey);

    /**
     * Results mix movies, TV shows and people, which callers tell apart by
     * Search.ResultsBean.media_type. Retrofit URL-encodes the query text.
     */
    @GET("search/multi")
    Call<Search> searchMovie(@Query("query") String query, @Query("api_key") String apiKey,
                             @Query("language") String language, @Query("page") int page,
                             @Query("include_adult") boolean includeAdult);
}
