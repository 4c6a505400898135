/*
 * Holds app-wide settings, display labels, request category names, bundle and intent keys, and
 * several strings obtained from the native library api_config. Java runs the static block and
 * every static field initializer in textual order the first time Const is used. So the library
 * load must stay above the native-backed fields, and derived fields such as API_KEY, JON_UR and
 * GUIDE_UR must stay below the fields they read. The movie and season URL fields copy
 * SplashScreenActivity's static fields once, at that same moment.
 */
package com.galsarex.watch_free_movies_shows.Utils;

import android.util.Base64;

import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;

import java.nio.charset.StandardCharsets;

public class Const {

    public static final boolean PAYPAL_ACCOUNT_LIVE = false;

    public static final int PAGE = 1;

    //API KEY...!!!
    static { System.loadLibrary("api_config"); }
    public static native String getApKey();
    public static native String getTerms();
    public static String apkey = getApKey();
    public static String trms  = getTerms();

    /**
     * Base64-decodes the text with the default flags and reads the bytes as UTF-8; input with bad
     * padding makes Base64.decode throw IllegalArgumentException.
     */
    public static String decode(String encodedData) {
        byte[] decodedBytes = Base64.decode(encodedData, Base64.DEFAULT);
        return new String(decodedBytes, StandardCharsets.UTF_8);
        
    }

    public static native String getJonUr();
    public static String jonur  = getJonUr();
    public static native String getGuideUr();
    public static String guideur  = getGuideUr();
    /**
     * Takes apkey's value once at class initialization; later assignments to apkey do not change
     * it.
     */
    public static final String API_KEY =apkey;

    public static native String getMovie1();
    public static String  movie1  = getMovie1();

    public static native String getMovie2();
    public static String  movie2  = getMovie2();

    public static native String getMovie3();
    public static String  movie3  = getMovie3();

    public static native String getMovie4();
    public static String  movie4  = getMovie4();

    public static native String getShow1();
    public static String  show1  = getShow1();

    public static native String getShow2();
    public static String  show2  = getShow2();

    public static native String getShow3();
    public static String  show3  = getShow3();

    public static native String getShow4();
    public static String  show4  = getShow4();

    /**
     * Reads SplashScreenActivity's fields when Const initializes, so these hold whatever those
     * fields contained at that moment; later changes there are not seen here unless these fields
     * are reassigned.
     */
    public static String MOVIE_URL_1  = SplashScreenActivity.mv1;
    public static String MOVIE_URL_2  = SplashScreenActivity.mv2;
    public static String MOVIE_URL_3  = SplashScreenActivity.mv3;
    public static String MOVIE_URL_4  = SplashScreenActivity.mv4;

    /**
     * Final copies taken at the same moment, so unlike the movie URLs they can never be
     * reassigned.
     */
    public static final String SEASON_URL_1 = SplashScreenActivity.shw1;
    public static final String SEASON_URL_2 = SplashScreenActivity.shw2;
    public static final String SEASON_URL_3 = SplashScreenActivity.shw3;
    public static final String SEASON_URL_4 = SplashScreenActivity.shw4;

    public static final boolean ENABLE_PHONE_LOGIN = false;

    public static final String IMAGE_REQUEST = "https://image.tmdb.org/t/p/w500";
    public static final String SLIDER_IMAGE_REQUEST = "https://image.tmdb.org/t/p/original";


    public static final String LANGUAGE = "en-US";

    public static final String POPULAR_MOVIES = "Popular Movies";
    public static final String POPULAR_TV_SHOWS= "Popular TV Shows";

    public static final String UPCOMING_MOVIES = "Upcoming Movies";

    public static final String TOP_RATED_MOVIES = "Top Rated Movies";
    public static final String TOP_RATED_TV_SHOWS= "Top Rated TV Shows";

    public static final String NOW_SHOWING= "Now Showing Movies";

    public static final String AIRING_TODAY="Airing Today TV Shows";

    public static final String ON_THE_AIR="On The Air TV Shows";

    public static final String NETFLIX_MOVIES ="Netflix Movies";
    public static final String NETFLIX_TV_SHOWS ="Netflix TV Shows";

    public static final String AMAZON_PRIME_MOVIES ="Amazon Prime Movies";
    public static final String AMAZON_PRIME_TV_SHOWS ="Amazon Prime TV Shows";

    public static final String CATEGORY_POPULAR="popular";
    public static final String CATEGORY_TOP_RATED="top_rated";
    public static final String CATEGORY_NOW_PLAYING="now_playing";

    public static final String UPCOMING="upcoming";
    public static final String CATEGORY_AIRING_TODAY="airing_today";
    public static final String CATEGORY_ON_THE_AIR ="on_the_air";

    // KEYS
    public static final String POSTER_PATH ="poster_path";
    public static final String BACKDROP_PATH="backdrop_path";
    public static final String OVERVIEW="overView";
    /**
     * Holds the same text as CATEGORY_POPULAR, so the two compare equal wherever a string value is
     * matched.
     */
    public static final String CATEGORYIMAGE="popular";
    public static final String TITLE="title";
    public static final String RELEASE_DATE="release_date";
    public static final String FIRST_AIR_DATE="first_air_date";
    public static final String RATING="rating";
    public static final String ORIGNAL_LANGUAGE="orignal_language";
    public static final String CATEGORY="category";
    public static final String VOTE_AVERAGE="vote_average";

    public static final String SEASONS=  "seasons";

    // INTENT
    public static final String SEND_NAME="send_name";
    public static final String SEND_TYPE="send_type";
    public static final String SEND_ID="id";
    public static final String SEND_ARRAYLIST="send_arraylist";
    public static final String MOVIE_ID="movieId";
    public static final String TV_SHOW_ID="tv_show_id";
    public static final String SEND_EPISODE_NO="send_episode_no";
    public static final String SEND_SEASON_NO="send_season_no";
    public static final String SEND_SERVER_URL="send_server_url";
    public static final String SEND_SERVER_NUMBER="send_server_number";

    /**
     * Never assigned in this class, so it stays null unless other code sets it.
     */
    public static String TERMS_URL;
    public static final String APP_LINK="https://play.google.com/store/apps/details?id=com.galsarex.watch_free_movies_shows";

    public static final String MOVIES = "movies";

    /**
     * Not final, so code can change it at runtime and every later reader sees the new value.
     */
    public static boolean ENABLE_RTL = false;

    public static final boolean ENABLE_GOOGLE_LOGIN = false;
    public static final boolean ENABLE_FACEBOOK_LOGIN = false;

    public static final boolean ENABLE_DOWNLOAD_TO_ALL = false;
    public static final boolean ENABLE_EXTERNAL_PLAYER = false; // enable to use other players to play media

   ///////////////////LOAD URLS

    public static final String JON_UR  =decode(jonur);

    /**
     * Joins three parts: the decoded guideur, the MOVIES constant, and a Base64 suffix decoded at
     * class load.
     */
    public static final String GUIDE_UR   = decode(guideur)+MOVIES+decode("Lmpzb24=");

    public static  boolean DEFAULT_DARK_THEME_ENABLE = true;
}
