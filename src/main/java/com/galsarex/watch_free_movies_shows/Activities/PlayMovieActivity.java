/*
 * Plays a title full-screen by loading a built address into a WebView. The caller's intent
 * supplies the id, the kind of title, a season and an episode, a server base address and a server
 * number. getIntentValues picks the matching SplashScreenActivity fields and joins them into the
 * address. loadInWebView then turns on scripts, pop-up windows, DOM storage, autoplay and mixed
 * content before loading it. The system UI is hidden before the views are found.
 */
package com.galsarex.watch_free_movies_shows.Activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.Utils.Functions;

public class PlayMovieActivity extends AppCompatActivity {

    WebView webView;
    ProgressBar progressBar;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_movie);


        initUI();
    }

    private void initUI() {
        context = this;
        Functions.hideSystemUI(this);
        viewsInit();
        getIntentValues();
    }

    private void getIntentValues() {
        // An id of 0, which is also the default when the extra is absent, means loadInWebView is
        // never called.
        int movieId = getIntent().getIntExtra("id", 0);
        int sendSeason = getIntent().getIntExtra("send_season_no", 0);
        int sendEpisode = getIntent().getIntExtra("send_episode_no", 0);
        String sendType = getIntent().getStringExtra("send_type");
        String server_url = getIntent().getStringExtra("send_server_url");
        String server_no = getIntent().getStringExtra("send_server_number");

        // With no server number, the first server's fields are used.
        if (server_no == null) {
            server_no = "1";
        }

        if (movieId != 0) {
            // Only the exact type "movies" takes this branch; any other value, such as the
            // "seasons" sent by SearchTVShowsActivity, builds an episode address.
            if (sendType.equals("movies")) {

                // A movie address is base + id + that server's sfx field, for example base + 550 +
                // sfx2 when server_no is "2". A number outside "1" to "6" loads nothing here.
                if (server_no.equals("1")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.sfx1);
                } else if (server_no.equals("2")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.sfx2);
                } else if (server_no.equals("3")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.sfx3);
                } else if (server_no.equals("4")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.sfx4);
                } else if (server_no.equals("5")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.sfx5);
                } else if (server_no.equals("6")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.sfx6);
                }
            } else {
                // An episode address is the base and id, then the server's s field and the season
                // number, then its ep field and the episode number. Unlike movies, an unknown
                // server number falls back to server 1's fields.
                if (server_no.equals("1")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s1 + sendSeason + SplashScreenActivity.ep1 + sendEpisode);
                } else if (server_no.equals("2")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s2 + sendSeason + SplashScreenActivity.ep2 + sendEpisode);
                } else if (server_no.equals("3")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s3 + sendSeason + SplashScreenActivity.ep3 + sendEpisode);
                } else if (server_no.equals("4")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s4 + sendSeason + SplashScreenActivity.ep4 + sendEpisode);
                } else if (server_no.equals("5")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s5 + sendSeason + SplashScreenActivity.ep5 + sendEpisode);
                } else if (server_no.equals("6")) {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s6 + sendSeason + SplashScreenActivity.ep6 + sendEpisode);
                } else {
                    loadInWebView(server_url + movieId + SplashScreenActivity.s1 + sendSeason + SplashScreenActivity.ep1 + sendEpisode);
                }
            }
        }
    }

    private void viewsInit() {
        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progress_bar);
    }

    private void loadInWebView(String url) {

        // The bar is hidden before loading, and the same bar is passed to Functions.MyBrowser
        // below.
        progressBar.setVisibility(View.GONE);

        webView.setWebChromeClient(new WebChromeClient());
        // Page navigation inside this view is handled by Functions.MyBrowser, and WebChromeClient
        // supplies the browser-side callbacks.
        webView.setWebViewClient(new Functions.MyBrowser(progressBar));
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setFocusableInTouchMode(false);

        WebSettings webSettings = webView.getSettings();
        // Scripts, script-opened windows and DOM storage are enabled, and media may start without
        // a tap because no user gesture is required.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportMultipleWindows(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        // A fixed user agent replaces the WebView default for every request from this view.
        webSettings.setUserAgentString("Mozilla/5.0 (Windows NT 6.1; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/49.0.2623.110 Safari/537.36");
        // Pinch zoom works, but the on-screen zoom buttons stay hidden.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(false);
        // Lets an https page also load http resources.
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        // A scale of 0 leaves the starting zoom to the WebView default.
        webView.setInitialScale(0);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // A cached copy is used even when stale.
        webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }
}
