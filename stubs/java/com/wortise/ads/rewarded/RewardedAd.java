/* Stand-in for Wortise's RewardedAd: no network; a load answers onRewardedLoaded (onRewardedFailed for an empty ad unit id); a show reports shown, completed with a reward, then dismissed. */
package com.wortise.ads.rewarded;

import android.content.Context;

import com.wortise.ads.AdError;
import com.wortise.ads.rewarded.models.Reward;

import standins.LocalAd;

public class RewardedAd {
    private final String adUnitId;
    private Listener listener;
    private boolean available;

    public interface Listener {
        void onRewardedCompleted(RewardedAd ad, Reward reward);

        void onRewardedLoaded(RewardedAd ad);

        void onRewardedFailed(RewardedAd ad, AdError error);

        void onRewardedShown(RewardedAd ad);

        void onRewardedClicked(RewardedAd ad);

        void onRewardedDismissed(RewardedAd ad);
    }

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        LocalAd.post(() -> {
            if (LocalAd.noAdUnit(adUnitId)) {
                if (listener != null) listener.onRewardedFailed(this, AdError.INVALID_PARAMS);
                return;
            }
            available = true;
            if (listener != null) listener.onRewardedLoaded(this);
        });
    }

    public boolean isAvailable() {
        return available;
    }

    public void showAd() {
        if (!available) {
            return;
        }
        available = false;
        // No ad appears, and the fixed reward of 1 comes at once between shown and dismissed;
        // Wortise grants a reward only once the user has watched the ad.
        LocalAd.post(() -> {
            if (listener == null) return;
            listener.onRewardedShown(this);
            listener.onRewardedCompleted(this, new Reward("reward", 1));
            listener.onRewardedDismissed(this);
        });
    }
}
