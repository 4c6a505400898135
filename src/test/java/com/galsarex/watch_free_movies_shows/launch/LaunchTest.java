/*
 * Robolectric tests of the splash launch, covering what the received config does, the update
 * prompt, the VPN warning and the choice of next screen. setUp resets static fields on
 * SplashScreenActivity and HelperUtils, so values left over from another test can't satisfy a
 * check. Each test sets config values through StandIns.config before launch(), which builds the
 * splash screen from the launcher intent and waits until version_name moves off its "none" marker.
 * passSplashDelay then advances the main looper's clock, so the delayed work runs before the
 * screen's state is checked.
 */
package com.galsarex.watch_free_movies_shows.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.galsarex.watch_free_movies_shows.Activities.HomeActivity;
import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;
import com.galsarex.watch_free_movies_shows.IpActivities.IpMainActivity;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        StandIns.start();
        // "none" is the marker launch() waits on, so it must be set again before every launch, as
        // the last test does.
        SplashScreenActivity.version_name = "none";
        HelperUtils.currentAdsPlatform = "";
    }

    @After
    public void tearDown() {
        StandIns.reset();
    }

    /** Launches the app as the launcher does and waits until the config has reached it. */
    private SplashScreenActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The package's launcher intent must point at the splash screen.
        assertEquals(SplashScreenActivity.class.getName(), launcher.getComponent().getClassName());
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class, launcher).setup().get();
        StandIns.await(() -> !SplashScreenActivity.version_name.equals("none"));
        return activity;
    }

    private void passSplashDelay() {
        // Runs the main looper's tasks that fall due within seven seconds of simulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
    }

    @Test
    public void configReachesSplashAndNativeAdShows() {
        // These arguments come in key-then-value pairs; the asserts expect ads to set the ads
        // platform and movie3 to set mv3, and check reads "1" although this config gives no check
        // value.
        StandIns.config("ads", "admob", "wall", "0", "movie3", "http://127.0.0.1:8091/m3/");
        SplashScreenActivity activity = launch();
        assertEquals("admob", HelperUtils.currentAdsPlatform);
        assertEquals("1", SplashScreenActivity.check);
        assertEquals("http://127.0.0.1:8091/m3/", SplashScreenActivity.mv3);
        FrameLayout frame = activity.findViewById(R.id.native_ad_frame);
        StandIns.await(() -> frame.getChildCount() > 0);
        TextView headline = frame.findViewById(R.id.native_headline);
        assertNotNull(headline);
        assertTrue(headline.getText().length() > 0);

        passSplashDelay();
        // After the delay the main panel is visible and the splash panel is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.splash).getVisibility());
    }

    @Test
    public void anotherVersionAsksForAnUpdate() {
        // A version_name different from the app's makes the dialog titled "Update Required" appear
        // after the delay, and the main panel stays GONE.
        StandIns.config("version_name", "1.3", "check", "1", "apps", "1");
        SplashScreenActivity activity = launch();
        passSplashDelay();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Update Required", shadowOf(dialog).getTitle().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.main).getVisibility());
    }

    @Test
    public void vpnShowsTheWarning() {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities vpn = ShadowNetworkCapabilities.newInstance();
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN);
        // The active network is given capabilities that include the VPN transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), vpn);

        // No launch() call is made here; the warning dialog is already present once setup()
        // returns.
        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals(context.getString(R.string.vpn_detected), shadowOf(dialog).getTitle().toString());
    }

    @Test
    public void getStartedOpensHomeOrTheIpSection() {
        // With wall set to 0, get started opens HomeActivity; wall set to 1 opens IpMainActivity
        // instead.
        StandIns.config("check", "1", "wall", "0");
        SplashScreenActivity activity = launch();
        passSplashDelay();
        activity.findViewById(R.id.btn_get_started).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        StandIns.config("wall", "1");
        // Reset to the marker so the second launch waits for the new config rather than returning
        // at once.
        SplashScreenActivity.version_name = "none";
        activity = launch();
        passSplashDelay();
        activity.findViewById(R.id.btn_get_started).performClick();
        next = shadowOf(activity).getNextStartedActivity();
        assertEquals(IpMainActivity.class.getName(), next.getComponent().getClassName());
    }
}
