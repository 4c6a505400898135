/*
 * Robolectric tests of the Ip section, working through the UI rather than by calling the
 * activities' code directly. JUnit builds a new instance for each test, so every test gets its own
 * IpMainActivity controller from the field initializer. The add helpers fill in and save the add
 * screen, then pause and resume the main screen so it passes through onResume again, as it does on
 * a return from that screen. openRow clicks a list row, builds the player from the intent that
 * click started, and keeps its controller in shown, so tests can drive the player's lifecycle.
 * Saved entries are read back through IpSharedPref to check what was stored.
 */
package com.galsarex.watch_free_movies_shows.ip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galsarex.watch_free_movies_shows.IpActivities.IpAddNewURLActivity;
import com.galsarex.watch_free_movies_shows.IpActivities.IpEventPlayerActivity;
import com.galsarex.watch_free_movies_shows.IpActivities.IpMainActivity;
import com.galsarex.watch_free_movies_shows.IpActivities.IpPrivacyPolicyActivity;
import com.galsarex.watch_free_movies_shows.IpModel.IpURLs;
import com.galsarex.watch_free_movies_shows.IpUtills.IpSharedPref;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;
import com.potyvideo.library.AndExoPlayerView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.List;

/** The Ip section from its list screen: add, list, delete, play, switch links, privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class IpSectionTest {

    /**
     * setup() takes the main screen through create, start and resume before any test body runs.
     */
    private final ActivityController<IpMainActivity> main = Robolectric.buildActivity(IpMainActivity.class).setup();
    private ActivityController<IpEventPlayerActivity> shown; // the player screen openRow opened last

    @Test
    public void emptyListShowsNotFoundAndAnEmptyAddIsRefused() {
        // With nothing saved, the not-found message is visible on the main screen.
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.tv_not_found).getVisibility());
        IpAddNewURLActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_name)).setText("Only a name");
        add.findViewById(R.id.btn_save).performClick();
        // Only the name is filled in and all three link fields stay empty, so saving is refused
        // with a toast; the add screen stays open and getUrlList still returns null.
        assertEquals(add.getString(R.string.ip_fill_all_fields), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertNull(new IpSharedPref(add).getUrlList());
    }

    @Test
    public void addedUrlsShowSortedByDateAndDeleteRemovesTheChosenOne() throws Exception {
        add("First", "http://127.0.0.1/1");
        // The short sleep gives the second entry a different time from the first, which the date
        // ordering needs in order to place First above Second.
        Thread.sleep(5);
        add("Second", "http://127.0.0.1/2");
        assertEquals(View.GONE, main.get().findViewById(R.id.tv_not_found).getVisibility());
        assertEquals("First", shownName(0));
        assertEquals("Second", shownName(1));

        // Delete on row 0 only opens a confirmation dialog; the entry is removed once btn_yes is
        // pressed, and both the list and the stored entries are checked.
        row(0).findViewById(R.id.img_delete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_yes).performClick();
        StandIns.await(() -> list().getAdapter().getItemCount() == 1);
        assertEquals("Second", shownName(0));
        List<IpURLs> saved = new IpSharedPref(main.get()).getUrlList();
        assertEquals(1, saved.size());
        assertEquals("Second", saved.get(0).getName());
    }

    @Test
    public void eachKindOfLinkPlaysInItsPlayer() {
        // A watch link on the video site opens the embedded YouTube player, with the
        // ExoPlayer-based view hidden.
        IpEventPlayerActivity youtube = play("Clip", "https://www.youtube.com/watch?v=abcDEF12345", 0);
        View youTubeView = youtube.findViewById(R.id.youtube_player_view);
        assertEquals(View.VISIBLE, youTubeView.getVisibility());
        assertEquals(View.GONE, youtube.findViewById(R.id.andExoPlayerView).getVisibility());
        youtube.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)); // as Android does on registering
        StandIns.await(() -> true);
        WebView webView = find(youTubeView, WebView.class);
        // The WebView runs no page script under Robolectric, so the test takes the JavaScript
        // interface registered as YouTubePlayerBridge and sends the ready callbacks itself.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(webView).getJavascriptInterface("YouTubePlayerBridge");
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        // The player must then load the video id given after v= in the link.
        StandIns.await(() -> String.valueOf(shadowOf(webView).getLastLoadedUrl()).contains("loadVideo('abcDEF12345'"));
        shown.pause().resume(); // leaving the app briefly keeps the video's player
        assertFalse(shadowOf(webView).wasDestroyCalled());
        assertEquals(webView, find(youTubeView, WebView.class));
        // Destroying the screen must destroy the WebView it kept across pause and resume.
        shown.pause().stop().destroy();
        assertTrue(shadowOf(webView).wasDestroyCalled());

        String hls = "https://manifest.googlevideo.com/api/manifest/hls_variant/id/7/file/index.m3u8";
        // An HLS manifest link, on row 1 because the clip above was added first, plays in the
        // PlayerView with an HlsMediaSource for that exact URI.
        PlayerView playerView = play("Live", hls, 1).findViewById(R.id.player_view);
        assertEquals(View.VISIBLE, playerView.getVisibility());
        HlsMediaSource source = (HlsMediaSource) playerView.getPlayer().getMediaSource();
        assertEquals(hls, source.getUri().toString());
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        // Pausing clears playWhenReady and resuming sets it again; destroying the screen drops the
        // media source.
        shown.pause();
        assertFalse(playerView.getPlayer().getPlayWhenReady());
        shown.resume();
        assertTrue(playerView.getPlayer().getPlayWhenReady());
        shown.pause().stop().destroy();
        assertNull(playerView.getPlayer().getMediaSource());
        assertFalse(playerView.getPlayer().getPlayWhenReady());

        // Any other link, on row 2, is handed to the AndExoPlayerView as its source, and the other
        // two views are hidden; playback is not checked.
        IpEventPlayerActivity other = play("Stream", "http://127.0.0.1:9/other.m3u8", 2);
        assertEquals(View.GONE, other.findViewById(R.id.player_view).getVisibility());
        assertEquals(View.GONE, other.findViewById(R.id.youtube_player_view).getVisibility());
        assertEquals("http://127.0.0.1:9/other.m3u8", ((AndExoPlayerView) other.findViewById(R.id.andExoPlayerView)).getSource());
    }

    @Test
    public void aFailingLinkFallsBackToTheNextAndTheRadioButtonsSwitchLinks() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        int closedPort;
        // Binding port 0 picks a free port, and closing the socket leaves nothing listening there,
        // so the HD link cannot connect.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            String hd = "http://127.0.0.1:" + closedPort + "/hd.m3u8";
            add("Channel", hd, base + "/sd.m3u8", base + "/low.m3u8");
            IpEventPlayerActivity player = openRow(0);
            AndExoPlayerView view = player.findViewById(R.id.andExoPlayerView);
            StandIns.await(view::isPlaying);
            // With HD failing, playback ends up on the low link.
            assertEquals(base + "/low.m3u8", view.getSource());

            // Choosing the SD radio button switches playback to the SD link.
            player.findViewById(R.id.rb_sd).performClick();
            StandIns.await(view::isPlaying);
            assertEquals(base + "/sd.m3u8", view.getSource());

            // A second entry whose HD link is a manifest starts in the PlayerView; choosing SD
            // moves playback to the AndExoPlayerView and clears the manifest player's source.
            add("Live", "https://manifest.googlevideo.com/api/manifest/hls_variant/id/8/file/index.m3u8", base + "/sd.m3u8", base + "/low.m3u8");
            IpEventPlayerActivity live = openRow(1);
            PlayerView playerView = live.findViewById(R.id.player_view);
            assertNotNull(playerView.getPlayer().getMediaSource());
            live.findViewById(R.id.rb_sd).performClick();
            AndExoPlayerView liveView = live.findViewById(R.id.andExoPlayerView);
            StandIns.await(liveView::isPlaying);
            assertNull(playerView.getPlayer().getMediaSource()); // the manifest stream stopped
        } finally {
            // The server is stopped with no delay even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void theMenuOpensThePrivacyPolicy() {
        main.get().findViewById(R.id.img_more).performClick();
        // The click shows a popup window; its ListView is found in the popup's content, and item 0
        // opens the privacy policy.
        ListView items = find(shadowOf(main.get().getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        items.performItemClick(null, 0, 0);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(IpPrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        // Building the policy screen checks that it sets up from that intent without throwing.
        Robolectric.buildActivity(IpPrivacyPolicyActivity.class, intent).setup();
    }

    private IpAddNewURLActivity openAdd() {
        // The add button starts the add screen, which is built from the intent it started.
        main.get().findViewById(R.id.img_add).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        return Robolectric.buildActivity(IpAddNewURLActivity.class, intent).setup().get();
    }

    private void add(String name, String link) {
        // With a single link, the same link is used for the HD, SD and low fields.
        add(name, link, link, link);
    }

    private void add(String name, String hd, String sd, String low) {
        IpAddNewURLActivity add = openAdd();
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_link_hd)).setText(hd);
        ((EditText) add.findViewById(R.id.et_link_sd)).setText(sd);
        ((EditText) add.findViewById(R.id.et_link_low)).setText(low);
        add.findViewById(R.id.btn_save).performClick();
        // A finishing add screen shows the save was accepted.
        assertTrue(add.isFinishing());
        main.pause().resume();
        StandIns.await(() -> true);
    }

    private IpEventPlayerActivity play(String name, String link, int row) {
        add(name, link);
        return openRow(row);
    }

    private IpEventPlayerActivity openRow(int row) {
        row(row).performClick();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // The controller is kept in shown so tests can pause, resume and destroy this player
        // later.
        shown = Robolectric.buildActivity(IpEventPlayerActivity.class, intent).setup();
        return shown.get();
    }

    private RecyclerView list() {
        return main.get().findViewById(R.id.recyview);
    }

    private View row(int position) {
        RecyclerView list = list();
        // An exact 1080x1920 measure and layout make the RecyclerView bind its visible rows;
        // findViewHolderForAdapterPosition returns null for a row that is not bound, and reading
        // itemView from it would then throw.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String shownName(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Depth-first search that returns the first view of the given type, or null when there is
     * none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
