/* Stand-in for AppLovin MAX's MaxRewardedAd: no network; one instance per ad unit id; a load answers onAdLoaded (onAdLoadFailed for an empty id); a show reports displayed, the video, the reward, then hidden. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import java.util.HashMap;
import java.util.Map;

import standins.LocalAd;

public class MaxRewardedAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();
    private final String adUnitId;
    private MaxRewardedAdListener listener;
    private MaxAd ad;

    private MaxRewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        MaxRewardedAd rewardedAd = INSTANCES.get(adUnitId);
        if (rewardedAd == null) {
            rewardedAd = new MaxRewardedAd(adUnitId);
            INSTANCES.put(adUnitId, rewardedAd);
        }
        return rewardedAd;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(-1, "No ad unit id"));
            } else {
                ad = new MaxAd(adUnitId, MaxAdFormat.REWARDED);
                listener.onAdLoaded(ad);
            }
        });
    }

    public boolean isReady() {
        return ad != null;
    }

    public void showAd() {
        MaxAd shown = ad;
        ad = null;
        // Every callback fires in one post with nothing shown, unlike AppLovin MAX, which calls
        // them as the ad plays and closes.
        LocalAd.post(() -> {
            if (shown == null) {
                listener.onAdDisplayFailed(new MaxAd(adUnitId, MaxAdFormat.REWARDED), new MaxError(-23, "No ad ready"));
                return;
            }
            listener.onAdDisplayed(shown);
            listener.onRewardedVideoStarted(shown);
            listener.onRewardedVideoCompleted(shown);
            // The reward is always a fixed one of "reward" here, unlike AppLovin MAX, where it
            // comes from the ad served.
            listener.onUserRewarded(shown, new MaxReward("reward", 1));
            listener.onAdHidden(shown);
        });
    }
}
