/*
 * Exercises the app's background and library code under Robolectric: the unique WorkManager
 * schedule that the splash screen enqueues, the notification its worker posts, JsonParser's apps
 * list with the adapter that shows it, and FingerprintHandler's toasts. setUp resets
 * SplashScreenActivity.wall and JsonParser.listOfAppsData before each test because both are static
 * and keep their values between tests in the same process. schedule() reads the work by its unique
 * name, so a test can check that a second enqueue keeps the existing entry and does not add one.
 */
package com.galsarex.watch_free_movies_shows.background;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;
import com.galsarex.watch_free_movies_shows.Adapters.MainRVadapter;
import com.galsarex.watch_free_movies_shows.Data.JsonParser;
import com.galsarex.watch_free_movies_shows.FingerPrintHandler.FingerprintHandler;
import com.galsarex.watch_free_movies_shows.Models.AppsModel;
import com.galsarex.watch_free_movies_shows.Network.NotificationHelper;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Background and library calls: notification schedule and worker, apps list, fingerprint toasts. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundTest {

    /**
     * The Robolectric application, used to reach WorkManager, the notification manager and the
     * application shadow.
     */
    Application app;

    @Before
    public void setUp() {
        // StandIns.start() is called first in every test, before the application is fetched or any
        // screen is built.
        StandIns.start();
        app = RuntimeEnvironment.getApplication();
        // Under "0" the parser keeps parsed items; the parse test shows that "1" gives an empty
        // list for the same input.
        SplashScreenActivity.wall = "0";
        // The parse test clears this list between its own calls, so items left from another test
        // would change its counts.
        JsonParser.listOfAppsData.clear();
    }

    private List<WorkInfo> schedule() {
        try {
            // get() blocks on the returned future; its checked exceptions are rethrown unchecked
            // so the method can be called from the conditions passed to StandIns.await.
            return WorkManager.getInstance(app).getWorkInfosForUniqueWork("new-code-bug-work").get();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void splashEnqueuesTheScheduleOnceAndKeepsIt() {
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        // The splash screen enqueues the work asynchronously, so the test waits until exactly one
        // entry exists before reading it.
        StandIns.await(() -> schedule().size() == 1);
        WorkInfo first = schedule().get(0);
        assertEquals(WorkInfo.State.ENQUEUED, first.getState());
        // Starting the schedule a second time must keep the first request: the id is unchanged and
        // there is still one entry.
        NotificationHelper.Companion.startService(app);
        assertEquals(first.getId(), schedule().get(0).getId());
        assertEquals(1, schedule().size());
    }

    @Test
    public void workerPostsItsNotificationThatOpensTheSplash() {
        // Runs the worker once as its own request, so the test does not depend on the schedule's
        // timing.
        OneTimeWorkRequest run = OneTimeWorkRequest.from(NotificationHelper.NotificationWorker.class);
        WorkManager.getInstance(app).enqueue(run);
        StandIns.await(() -> {
            try {
                return WorkManager.getInstance(app).getWorkInfoById(run.getId()).get().getState() == WorkInfo.State.SUCCEEDED;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals(NotificationHelper.Companion.getNOTIFICATION_CHANNEL(), n.getChannelId());
        assertNotNull(n.getSmallIcon()); // Android refuses to post a notification without one
        // Title and text are joined with "|" so one contains check covers both fields; the worker
        // may post any one of these five pairs.
        List<String> texts = Arrays.asList("Ready for a dose of Movies?|Click to get your dose!", "Discover New Top Series|Enjoy Smartplay",
                "Search for any Movies or Series you want|We have them ALL!", "New Movies and Shows are waiting for you!|Watch The Latest Now!",
                "New Movies and Shows Added|Enjoy!");
        assertTrue(texts.contains(n.extras.getString(Notification.EXTRA_TITLE) + "|" + n.extras.getString(Notification.EXTRA_TEXT)));
        // The notification's content intent must open SplashScreenActivity.
        assertEquals(SplashScreenActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * A complete element: its name, url and network_icon become the item's title, uri and icon.
     */
    private static final String GOOD = "{\"name\":\"Movie Maker\",\"url\":\"https://example.org/maker\",\"network_icon\":\"https://example.org/maker.png\"}";

    @Test
    public void appsListParsesKeepsEarlierItemsOnABadElementAndEmptiesUnlessWallIsZero() {
        // Two valid elements give two items.
        assertEquals(2, JsonParser.getListOfAppsData("[" + GOOD + "," + GOOD + "]").size());
        JsonParser.listOfAppsData.clear();
        // The middle element has no url or icon, so parsing stops there: the first item is kept
        // and the third is never read, giving 1.
        ArrayList<AppsModel> apps = JsonParser.getListOfAppsData("[" + GOOD + ",{\"name\":\"No link\"}," + GOOD + "]");
        assertEquals(1, apps.size());
        assertEquals("Movie Maker", apps.get(0).title);
        assertEquals("https://example.org/maker", apps.get(0).uri);
        assertEquals("https://example.org/maker.png", apps.get(0).icon);
        // With wall set to anything other than "0", even valid input gives an empty list.
        SplashScreenActivity.wall = "1";
        assertTrue(JsonParser.getListOfAppsData("[" + GOOD + "]").isEmpty());
    }

    @Test
    public void appsAdapterShowsItemsAndOpensTheirLink() {
        // A plain activity that hosts the list and records the activities it starts.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new MainRVadapter(activity, JsonParser.getListOfAppsData("[" + GOOD + "]")));
        activity.setContentView(rv);
        // Measuring and laying out by hand makes the RecyclerView create and bind row 0 so its
        // views can be read and clicked.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 1000);
        assertEquals("Movie Maker", ((TextView) rv.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals("Download", ((TextView) rv.getChildAt(0).findViewById(R.id.cta)).getText().toString());
        // The button, the title and the icon all fire ACTION_VIEW for the item's url;
        // getNextStartedActivity removes each intent, so each pass checks only its own click.
        for (int id : new int[]{R.id.cta, R.id.title, R.id.icon}) {
            rv.getChildAt(0).findViewById(id).performClick();
            Intent open = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, open.getAction());
            assertEquals(Uri.parse("https://example.org/maker"), open.getData());
        }
        // A link no installed app handles tells so instead of crashing.
        shadowOf(app).checkActivities(true);
        // With checkActivities on, starting an intent that no activity resolves throws, and the
        // adapter must catch that and show this toast instead.
        rv.getChildAt(0).findViewById(R.id.cta).performClick();
        assertEquals("No app found to open this link", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fingerprintOutcomesShowTheirToasts() {
        // The permission is granted so that startAuth goes on to register its callback with the
        // fingerprint manager.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        FingerprintManager manager = app.getSystemService(FingerprintManager.class);
        ShadowFingerprintManager shadow = Shadow.extract(manager);
        FingerprintHandler handler = new FingerprintHandler(app);
        handler.startAuth(manager, null);
        // The shadow drives whichever callback startAuth registered last, so startAuth is called
        // again before the failure is driven.
        shadow.authenticationSucceeds();
        assertEquals("Success!", ShadowToast.getTextOfLatestToast());
        handler.startAuth(manager, null);
        shadow.authenticationFails();
        assertEquals("Authentication failed", ShadowToast.getTextOfLatestToast());
        // Error and help callbacks are called directly; each toast is a fixed heading, a newline,
        // then the message passed in.
        handler.onAuthenticationError(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT, "Too many attempts");
        assertEquals("Authentication error\nToo many attempts", ShadowToast.getTextOfLatestToast());
        handler.onAuthenticationHelp(FingerprintManager.FINGERPRINT_ACQUIRED_PARTIAL, "Press harder");
        assertEquals("Authentication help\nPress harder", ShadowToast.getTextOfLatestToast());
    }
}
