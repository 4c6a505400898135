/*
 * Plays one channel's stream in fullscreen and picks one of three players from the shape of its
 * link. A YouTube URL goes to the YouTube view. A link containing the manifest.googlevideo.com
 * prefix goes to a SimpleExoPlayer as HLS in playerView. Any other link goes to AndExoPlayerView.
 * onCreate binds the views, reads the HD, SD and low links from the intent extras and starts the
 * HD link, and only then attaches the fullscreen and quality-switch listeners. The quality flags
 * and the isYoutubePlayer/isExoPlayer flags are shared state: the lifecycle callbacks read them to
 * choose what to pause or resume, and the AndExoPlayerView error handler reads them to pick the
 * next link.
 */
package com.galsarex.watch_free_movies_shows.IpActivities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;
import com.potyvideo.library.AndExoPlayerView;
import com.potyvideo.library.globalInterfaces.AndExoPlayerListener;
import com.potyvideo.library.utils.DoubleClick;
import com.potyvideo.library.utils.DoubleClickListener;
import com.galsarex.watch_free_movies_shows.IpUtills.IpFunctions;
import com.galsarex.watch_free_movies_shows.IpUtills.IpSharedPref;
import com.galsarex.watch_free_movies_shows.R;

import java.util.HashMap;

public class IpEventPlayerActivity extends AppCompatActivity {

    int channelId;
    /**
     * The three links are set once from the intent and then only read; the quality selector and
     * the error fallback choose among them.
     */
    String channelName, channelImage, channelType, HdLink, SdLink, LowLink, channelDesc, from, channelCategory, channelLanguage;
    AndExoPlayerView andExoPlayerView;
    YouTubePlayerView youTubePlayerView;
    IpSharedPref sharedPref;
    RadioGroup rgLinkType;
    RelativeLayout rlRoot;
    PlayerView playerView;
    SimpleExoPlayer player;
    /**
     * Every branch that assigns the quality flags sets exactly one of hdPlaying, sdPlaying and
     * lowPlaying to true. The error fallback in setM3u8Player only acts when exactly one is set.
     */
    boolean isYoutubePlayer, isExoPlayer, sdPlaying, lowPlaying, hdPlaying;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ip_activity_event_player);
        initUI();
        getIntentValues();
        clickListeners();
        // Single and double taps on AndExoPlayerView both reveal the quality selector for 3
        // seconds.
        andExoPlayerView.setCustomClickListener(new DoubleClick(new DoubleClickListener() {
            @Override
            public void onSingleClickEvent(View view) {
                rgLinkType.setVisibility(View.VISIBLE);
                // Each tap posts its own hide. A tap at 0 s and another at 2 s still hide the
                // selector at 3 s, because the first post is never cancelled.
                new Handler().postDelayed(() -> rgLinkType.setVisibility(View.GONE), 3000);
            }

            @Override
            public void onDoubleClickEvent(View view) {
                rgLinkType.setVisibility(View.VISIBLE);
                new Handler().postDelayed(() -> rgLinkType.setVisibility(View.GONE), 3000);
            }
        }, 0L));

        // Gives the same reveal-then-hide behaviour to playerView, which shows manifest streams.
        playerView.setOnClickListener(view -> {
            rgLinkType.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> rgLinkType.setVisibility(View.GONE), 3000);
        });

    }

    private void initUI() {
        context = this;
        sharedPref = new IpSharedPref(this);
        andExoPlayerView = findViewById(R.id.andExoPlayerView);
        youTubePlayerView = findViewById(R.id.youtube_player_view);
        rgLinkType = findViewById(R.id.rg_link_type);
        rlRoot = findViewById(R.id.root);
        playerView = findViewById(R.id.player_view);
        // The player is created on every route, not only the manifest one, so onPause, onResume
        // and onDestroy can call it whichever player is in use.
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext());
        // Installs a VM policy built with no detections, which replaces any VM-wide StrictMode
        // checks set earlier in the process.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
    }

    private void getIntentValues() {
        // The launching intent must carry extras, because getExtras() is dereferenced on every
        // line here.
        channelName = getIntent().getExtras().getString("name");
        channelImage = getIntent().getExtras().getString("image");
        channelType = getIntent().getExtras().getString("type");
        HdLink = getIntent().getExtras().getString("linkHd");
        SdLink = getIntent().getExtras().getString("linkSd");
        LowLink = getIntent().getExtras().getString("linkLow");
        channelDesc = getIntent().getExtras().getString("desc");
        channelCategory = getIntent().getExtras().getString("category");
        channelLanguage = getIntent().getExtras().getString("language");
        // Bundle.getInt returns 0 when "id" is absent.
        channelId = getIntent().getExtras().getInt("id");
        from = getIntent().getExtras().getString("from");
        // Runs only after all three links are read, since playback starts straight from HdLink.
        identifyLinks();
    }

    /**
     * Starts the HD link on first load. The YouTube test runs first, so the manifest-prefix test
     * only sees links that isYoutubeUrl rejects. Any link that passes neither test falls to
     * AndExoPlayerView.
     */
    private void identifyLinks() {
        if (IpFunctions.isYoutubeUrl(HdLink)) {
            sdPlaying = false;
            lowPlaying = false;
            hdPlaying = true;
            isYoutubePlayer = true;
            isExoPlayer = false;
            youTubePlayerView.setVisibility(View.VISIBLE);
            andExoPlayerView.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);
            // The quality selector stays hidden on the YouTube route, and show() also refuses to
            // reveal it there.
            rgLinkType.setVisibility(View.GONE);
            setYoutubePlayer(HdLink);
        } else if (HdLink.contains("https://manifest.googlevideo.com")) {
            sdPlaying = false;
            lowPlaying = false;
            hdPlaying = true;
            isYoutubePlayer = false;
            isExoPlayer = true;
            andExoPlayerView.setVisibility(View.VISIBLE);
            rgLinkType.setVisibility(View.VISIBLE);
            // On this route both AndExoPlayerView and playerView are left visible.
            playerView.setVisibility(View.VISIBLE);
            IpFunctions.hideSystemUI(context);
            // Only this route and the YouTube route force landscape here. The AndExoPlayerView
            // route goes fullscreen through the library's button in setM3u8Player.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            setExoPlayer(HdLink);
        } else {
            sdPlaying = false;
            lowPlaying = false;
            hdPlaying = true;
            isYoutubePlayer = false;
            isExoPlayer = false;
            andExoPlayerView.setVisibility(View.VISIBLE);
            rgLinkType.setVisibility(View.VISIBLE);
            youTubePlayerView.setVisibility(View.GONE);
            playerView.setVisibility(View.GONE);

            setM3u8Player(HdLink);
        }
    }

    /**
     * Loads a link into AndExoPlayerView and switches that view to fullscreen. The same method is
     * called again from its own error handler to try the next quality.
     */
    private void setM3u8Player(String link) {
        // The selector shown by the caller disappears 3 seconds after a source is loaded.
        new Handler().postDelayed(() -> rgLinkType.setVisibility(View.GONE), 3000);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("foo", "bar");
        andExoPlayerView.setSource(link, headers);
        // Clicks the library's own enter-fullscreen control in code, so playback opens in
        // fullscreen without a user tap.
        andExoPlayerView.getEnterFullScreen().performClick();
        andExoPlayerView.setAndExoPlayerListener(new AndExoPlayerListener() {
            @Override
            public void onExoReady() {

            }

            @Override
            public void onExoPlayerStart() {

            }

            @Override
            public void onExoPlayerLoading() {

            }

            // Fallback order from the flags: an HD error loads LowLink, a low error loads SdLink,
            // and an SD error loads HdLink. Each step rewrites the flags before calling
            // setM3u8Player, so the next error moves one step further along.
            @Override
            public void onExoPlayerError(String error) {

                // On failure, fall back to the next quality link
                if (sdPlaying && !lowPlaying && !hdPlaying) {
                    sdPlaying = false;
                    lowPlaying = false;
                    hdPlaying = true;
                    isYoutubePlayer = false;
                    youTubePlayerView.setVisibility(View.GONE);
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    setM3u8Player(HdLink);
                } else if (hdPlaying && !lowPlaying && !sdPlaying) {
                    sdPlaying = false;
                    lowPlaying = true;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    youTubePlayerView.setVisibility(View.GONE);
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    setM3u8Player(LowLink);
                } else if (lowPlaying && !hdPlaying && !sdPlaying) {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    youTubePlayerView.setVisibility(View.GONE);
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    setM3u8Player(SdLink);
                }
            }

            @Override
            public void onExoBuffering() {

            }

            @Override
            public void onExoIdle() {

            }

            @Override
            public void onExoEnded() {

            }

            @Override
            public void onExoPlayerFinished() {

            }
        });
    }

    /**
     * Plays a YouTube link once the embedded player is ready, then switches to fullscreen
     * landscape with the system UI hidden.
     */
    private void setYoutubePlayer(String link) {
        youTubePlayerView.setEnableAutomaticInitialization(true);
        youTubePlayerView.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                // The video id is extracted only inside onReady, so the link captured from the
                // method argument is used after initialization finishes.
                String videoId = IpFunctions.getYoutubeVideoId(link);
                // The second argument starts playback at 0 seconds.
                youTubePlayer.loadVideo(videoId, 0);
            }
        });

        // Hiding the UI and forcing landscape here matters on first load, because the fullscreen
        // listener in clickListeners is attached only after identifyLinks has already run.
        youTubePlayerView.enterFullScreen();
        IpFunctions.hideSystemUI(context);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Plays a manifest link as HLS through the shared SimpleExoPlayer shown in playerView.
     */
    private void setExoPlayer(String link) {
        new Handler().postDelayed(() -> rgLinkType.setVisibility(View.GONE), 3000);
        playerView.setPlayer(player);
        // RESIZE_MODE_FILL stretches the video to the view's bounds and ignores the video's aspect
        // ratio.
        playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // HTTP requests carry a user agent built from the app_name string.
        DataSource.Factory dataSourceFactory = new DefaultDataSourceFactory(
                getApplicationContext(),
                Util.getUserAgent(getApplicationContext(), getApplicationContext().getString(R.string.app_name))
        );

        HlsMediaSource hlsMediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(link));

        // Preparing with a new source replaces whatever the player held before; the quality
        // listener stops the player before it gets here.
        player.prepare(hlsMediaSource);

        // Playback begins as soon as enough of the stream is buffered.
        player.setPlayWhenReady(true);
    }

    /**
     * Attaches the YouTube fullscreen listener and the quality-switch listener. Both run after the
     * first link has started.
     */
    private void clickListeners() {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                IpFunctions.hideSystemUI(context);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                // Leaving YouTube fullscreen returns the screen to portrait but does not restore
                // the system UI.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        });
        rgLinkType.setOnCheckedChangeListener((group, checkedId) -> {
            // The manifest stream stops on every switch; a manifest link is prepared again below.
            player.stop();
            // The checked button's label picks the link: "HD" and "SD" match exactly, and any
            // other label plays LowLink.
            RadioButton rb = findViewById(checkedId);
            if (rb.getText().equals("HD")) {
                if (IpFunctions.isYoutubeUrl(HdLink)) {
                    // Unlike identifyLinks, every branch in this listener marks sdPlaying. If
                    // AndExoPlayerView then reports an error, the fallback loads HdLink first,
                    // whatever quality was chosen.
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = true;
                    isExoPlayer = false;
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    andExoPlayerView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    rgLinkType.setVisibility(View.GONE);
                    setYoutubePlayer(HdLink);
                } else if (HdLink.contains("https://manifest.googlevideo.com")) {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    isExoPlayer = true;
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    rgLinkType.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    setExoPlayer(HdLink);
                } else {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    isExoPlayer = false;
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    rgLinkType.setVisibility(View.VISIBLE);
                    youTubePlayerView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);

                    setM3u8Player(HdLink);
                }
            } else if (rb.getText().equals("SD")) {
                if (IpFunctions.isYoutubeUrl(SdLink)) {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = true;
                    isExoPlayer = false;
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    andExoPlayerView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    rgLinkType.setVisibility(View.GONE);
                    setYoutubePlayer(SdLink);
                } else if (SdLink.contains("https://manifest.googlevideo.com")) {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    isExoPlayer = true;
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    rgLinkType.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    setExoPlayer(SdLink);
                } else {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    isExoPlayer = false;
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    rgLinkType.setVisibility(View.VISIBLE);
                    youTubePlayerView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);

                    setM3u8Player(SdLink);
                }
            } else {

                if (IpFunctions.isYoutubeUrl(LowLink)) {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = true;
                    isExoPlayer = false;
                    youTubePlayerView.setVisibility(View.VISIBLE);
                    andExoPlayerView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);
                    rgLinkType.setVisibility(View.GONE);
                    setYoutubePlayer(LowLink);
                } else if (LowLink.contains("https://manifest.googlevideo.com")) {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    isExoPlayer = true;
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    rgLinkType.setVisibility(View.VISIBLE);
                    playerView.setVisibility(View.VISIBLE);
                    setExoPlayer(LowLink);
                } else {
                    sdPlaying = true;
                    lowPlaying = false;
                    hdPlaying = false;
                    isYoutubePlayer = false;
                    isExoPlayer = false;
                    andExoPlayerView.setVisibility(View.VISIBLE);
                    rgLinkType.setVisibility(View.VISIBLE);
                    youTubePlayerView.setVisibility(View.GONE);
                    playerView.setVisibility(View.GONE);

                    setM3u8Player(LowLink);
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        IpFunctions.hideSystemUI(context);
        // The manifest stream paused in onPause() plays on.
        if (isExoPlayer) {
            player.setPlayWhenReady(true);
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Both ExoPlayer views are only paused; the YouTube view is kept until onDestroy.
        if (!isYoutubePlayer) {
            andExoPlayerView.pausePlayer();
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Both players are released unconditionally, because player exists on every route and the
        // YouTube view is always inflated.
        super.onDestroy();
        player.release();
        youTubePlayerView.release();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Reveals the quality selector for 8 seconds, longer than the 3 seconds used by tap handlers.
     * It does nothing on the YouTube route.
     */
    public void show(View view) {
        if (!isYoutubePlayer) {
            rgLinkType.setVisibility(View.VISIBLE);
            new Handler().postDelayed(() -> rgLinkType.setVisibility(View.GONE), 8000);
        }
    }
}
