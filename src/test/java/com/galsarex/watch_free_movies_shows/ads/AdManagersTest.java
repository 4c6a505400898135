/*
 * Checks each ad platform the splash screen can pick from the backend config: max, top, admob and
 * wortise. Each test posts a config, builds SplashScreenActivity and waits for it to take the
 * config. It then waits on log lines, view contents and callbacks showing an ad that loads, shows,
 * closes or fails, with empty ad ids driving the failure paths. Shared static state (platform
 * name, TopOn singleton, version_name) is cleared before each test, and the backend config after
 * it.
 */
package com.galsarex.watch_free_movies_shows.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.galsarex.watch_free_movies_shows.Activities.SplashScreenActivity;
import com.galsarex.watch_free_movies_shows.Network.FBAddUtility;
import com.galsarex.watch_free_movies_shows.R;
import com.galsarex.watch_free_movies_shows.StandIns;
import com.galsarex.watch_free_movies_shows.Utils.HelperUtils;
import com.galsarex.watch_free_movies_shows.toponads.TopOnManager;
import com.galsarex.watch_free_movies_shows.wortiseads.WortiseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Arrays;

import kotlin.Unit;
import standins.LocalAd;

/** Each ad platform as the splash screen sets it up from the config: loaded, failed (empty id) and closed paths. */
@RunWith(RobolectricTestRunner.class)
public class AdManagersTest {

    @Before
    public void setUp() {
        StandIns.start();
        // A marker that launch waits to see replaced, so a value left by an earlier test cannot
        // end that wait at once.
        SplashScreenActivity.version_name = "none";
        HelperUtils.currentAdsPlatform = "";
        // Drops the TopOn singleton, so the next getInstance cannot hand back the object an
        // earlier test made.
        ReflectionHelpers.setStaticField(TopOnManager.class, "topOnManager", null);
    }

    @After
    public void tearDown() {
        // Puts the backend config back, so one test's overrides do not reach the next.
        StandIns.reset();
    }

    private SplashScreenActivity launch(String... config) {
        // Copies the pairs with two null slots at the end, then fills those slots. For example
        // ("ads", "max") becomes ("ads", "max", "check", "0") and is posted as
        // {"ads":"max","check":"0"}.
        String[] keyValues = Arrays.copyOf(config, config.length + 2);
        keyValues[config.length] = "check"; // no notification schedule: the ads alone
        keyValues[config.length + 1] = "0";
        StandIns.config(keyValues);
        SplashScreenActivity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        StandIns.await(() -> !SplashScreenActivity.version_name.equals("none"));
        return activity;
    }

    private void getStarted(SplashScreenActivity activity) {
        // Advances the main looper's clock by 7 s, so everything posted with a delay up to then
        // runs before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        activity.findViewById(R.id.btn_get_started).performClick();
    }

    private static boolean logged(String tag, String text) {
        // Matches a substring of any message logged so far under the tag.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.contains(text));
    }

    private static boolean shows(View view, String text) {
        // Needs an exact text match, and visibility is not checked, so a hidden view still counts.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void maxNativeInterstitialAndRewardedClose() {
        SplashScreenActivity activity = launch("ads", "max");
        ViewGroup holder = activity.findViewById(R.id.native_ad_layout);
        StandIns.await(() -> shows(holder, LocalAd.TITLE));
        assertEquals(View.VISIBLE, holder.getVisibility());
        assertTrue(shows(holder, LocalAd.CALL_TO_ACTION));

        getStarted(activity);
        StandIns.await(() -> logged("maxtag", "max inters displayed"));

        // Waits for the rewarded ad before showing it. The listener is set right after
        // showRewardedAd, before the looper runs again.
        StandIns.await(FBAddUtility.INSTANCE::isRewardedAdReady);
        // An array lets the lambda set the flag, because a captured local variable must be
        // effectively final.
        boolean[] closed = {false};
        FBAddUtility.INSTANCE.showRewardedAd();
        FBAddUtility.INSTANCE.setOnAdCloseListener(() -> {
            closed[0] = true;
            return Unit.INSTANCE;
        });
        StandIns.await(() -> closed[0]);
        // the next rewarded ad is loaded after the close
        StandIns.await(FBAddUtility.INSTANCE::isRewardedAdReady);
    }

    @Test
    public void maxEmptyIdsFailAndReleaseTheCaller() {
        // The listener is set before launch because this test awaits the close callback without
        // ever showing an ad.
        boolean[] closed = {false};
        FBAddUtility.INSTANCE.setOnAdCloseListener(() -> {
            closed[0] = true;
            return Unit.INSTANCE;
        });
        // Empty ids for the native, rewarded and interstitial ads; the awaits below expect each of
        // these loads to fail.
        SplashScreenActivity activity = launch("ads", "max", "max_native", "", "max_reward", "", "max_inter", "");
        StandIns.await(() -> logged("FBAddUtility", "onNativeAdLoadFailed"));
        StandIns.await(() -> closed[0]);
        assertFalse(FBAddUtility.INSTANCE.isRewardedAdReady());
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_layout)).getChildCount());

        getStarted(activity);
        StandIns.await(() -> logged("FBAddUtility", "didFailToLoad"));
    }

    @Test
    public void topNativeShowsAndClosesAndGetStartedShowsThePreloadedInterstitial() {
        SplashScreenActivity activity = launch("ads", "top");
        FrameLayout frame = activity.findViewById(R.id.native_ad_frame);
        StandIns.await(() -> frame.getChildCount() > 0);
        assertEquals(LocalAd.TITLE, ((TextView) frame.findViewById(R.id.native_headline)).getText().toString());
        assertEquals(LocalAd.TEXT, ((TextView) frame.findViewById(R.id.native_desc)).getText().toString());
        assertEquals(LocalAd.CALL_TO_ACTION, ((TextView) frame.findViewById(R.id.btn_call_to_action)).getText().toString());
        assertEquals(View.GONE, frame.findViewById(R.id.domain_view).getVisibility());

        FrameLayout next = new FrameLayout(activity); // the next screen's own container
        TopOnManager.getInstance().loadNativeAd(activity, next);
        // The count must reach exactly two: one load from the splash screen and one into next. A
        // third would move the count past 2, and the wait would time out.
        StandIns.await(() -> ShadowLog.getLogsForTag("toptag").stream().filter(l -> l.msg.equals("onNativeAdLoaded")).count() == 2);
        // The native ad view now sits in next, and frame is left empty.
        assertEquals(1, next.getChildCount());
        assertEquals(0, frame.getChildCount());

        // The close button inside the ad removes the ad from its container.
        next.findViewById(R.id.native_ad_close).performClick();
        assertEquals(0, next.getChildCount());

        // Waits for the interstitial to load, so that Get Started finds it already loaded.
        StandIns.await(() -> logged("toptag", "interstitial ad loaded"));
        getStarted(activity);
        StandIns.await(() -> logged("anythink", "entryAdScenario: top-inter / top-scenario"));
        // shown, and the next one loaded
        StandIns.await(() -> ShadowLog.getLogsForTag("toptag").stream().filter(l -> l.msg.contains("interstitial ad loaded")).count() == 2);
    }

    @Test
    public void topEmptyIdsFail() {
        SplashScreenActivity activity = launch("ads", "top", "top_native", "", "top_inter", "");
        StandIns.await(() -> logged("toptag", "onNativeAdLoadFail"));
        StandIns.await(() -> logged("toptag", "onInterstitialAdLoadFail"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_frame)).getChildCount());
    }

    @Test
    public void admobNativeFillsTheLayoutAndGetStartedShowsTheInterstitial() {
        SplashScreenActivity activity = launch("ads", "admob");
        FrameLayout frame = activity.findViewById(R.id.native_ad_frame);
        StandIns.await(() -> frame.getChildCount() > 0);
        assertEquals(LocalAd.CALL_TO_ACTION, ((TextView) frame.findViewById(R.id.btn_call_to_action)).getText().toString());
        // A rating above zero shows that the star rating was filled from the ad.
        assertTrue(((RatingBar) frame.findViewById(R.id.ad_rating)).getRating() > 0);
        assertEquals(View.VISIBLE, frame.findViewById(R.id.native_app_icon).getVisibility());
        // Checked without waiting, so this line must already be logged by the time the native
        // frame has a child.
        assertTrue(logged("MyApp", "Adapter name"));

        getStarted(activity);
        StandIns.await(() -> logged("admtag", "onAdLoaded"));
    }

    @Test
    public void wortiseNativeInterstitialBannerAndFinishedRewardedCasts() {
        SplashScreenActivity activity = launch("ads", "wortise");
        FrameLayout frame = activity.findViewById(R.id.native_ad_frame);
        StandIns.await(() -> frame.getChildCount() > 0);
        assertEquals(LocalAd.TITLE, ((TextView) frame.findViewById(R.id.native_headline)).getText().toString());

        getStarted(activity);
        StandIns.await(() -> logged("wtag", "wortise inters loaded!"));

        // A container made here only to receive the banner.
        FrameLayout bannerHolder = new FrameLayout(activity);
        WortiseManager.getInstance().showBanner(activity, bannerHolder);
        StandIns.await(() -> logged("wtag", "Wortise banner loaded!"));
        // The banner text joins the title and the call to action with " · ", and shows needs the
        // whole string to match a single TextView.
        assertTrue(shows(bannerHolder, LocalAd.TITLE + " · " + LocalAd.CALL_TO_ACTION));

        String[] ended = {null};
        WortiseManager.getInstance().loadAndShowRewarded(activity, callback(ended));
        StandIns.await(() -> ended[0] != null);
        assertEquals("completedOrError", ended[0]); // played to the end, then closed: no question
    }

    @Test
    public void wortiseEmptyIdsFail() {
        // Empty native, banner and rewarded ids, each awaited failing in turn.
        SplashScreenActivity activity = launch("ads", "wortise", "wortise_native", "", "wortise_banner", "", "wortise_reward", "");
        StandIns.await(() -> logged("wtag", "wortise native failed to load"));
        assertEquals(0, ((ViewGroup) activity.findViewById(R.id.native_ad_frame)).getChildCount());

        WortiseManager.getInstance().showBanner(activity, new FrameLayout(activity));
        StandIns.await(() -> logged("wtag", "Wortise banner failed to load"));

        String[] ended = {null};
        WortiseManager.getInstance().loadAndShowRewarded(activity, callback(ended));
        StandIns.await(() -> ended[0] != null);
        // A rewarded ad that fails to load still reports onCompletedOrError.
        assertEquals("completedOrError", ended[0]);
    }

    /**
     * Writes the name of the end callback that ran into ended[0]. The slot stays null until one of
     * them runs, and the awaits rely on that.
     */
    private static WortiseManager.RewardAdCallback callback(String[] ended) {
        return new WortiseManager.RewardAdCallback() {
            @Override
            public void onRewardedDismissed() {
                ended[0] = "dismissed";
            }

            @Override
            public void onCompletedOrError() {
                ended[0] = "completedOrError";
            }
        };
    }
}
