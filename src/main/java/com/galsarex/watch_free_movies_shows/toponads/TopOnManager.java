/*
 * Wraps the TopOn SDK for one app: SDK start-up, interstitial, native and banner ads. A lazily
 * created shared instance holds the interstitial, the native loader, the ad on screen and its
 * reused view. Placement ids are read from static fields when each ad object is created. initTopOn
 * asks for test-device info, whose callback loads the interstitial, and starts the SDK.
 * loadNativeAd stores a container, builds a loader, sizes the ad and requests it; the load
 * callback runs showNativeAd, which renders a template ad or a layout filled by
 * bindSelfRenderView. loadBanner is separate: each call adds a new banner to its container.
 */
package com.galsarex.watch_free_movies_shows.toponads;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.anythink.banner.api.ATBannerListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfig;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.ATSDKInitListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.DeviceInfoCallback;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.galsarex.watch_free_movies_shows.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopOnManager {

    /**
     * Shared instance created by getInstance on first use; all ad state below lives on it.
     */
    private static TopOnManager topOnManager;
    private String TAG = "toptag";
    /**
     * App id and key passed to ATSDK.init.
     */
    private final String TopOnAppID = "YOUR_TOPON_APP_ID";
    private final String TopOnAppKey = "YOUR_TOPON_APP_KEY";
    /**
     * Placement ids read when the banner, interstitial and native objects are built;
     * topIntersScenarioId goes with topInters to entryAdScenario on every show attempt.
     */
    public static String topBanner = "";
    public static String topInters = "";
    public static String topNative = "";
    public static String topIntersScenarioId = "";
    /**
     * Built once in loadToponIntersAd and reused for every later load and show.
     */
    ATInterstitial mInterstitialAd;
    /**
     * Replaced by a new loader on every loadNativeAd call.
     */
    ATNative atNatives;
    /**
     * Native ad now shown; it is destroyed when the next loaded ad replaces it.
     */
    NativeAd mNativeAd;
    /**
     * Set in loadNativeAd and read in showNativeAd for the ad view's layout params and the media
     * height.
     */
    int adViewWidth, adViewHeight;
    /**
     * Container the native ad view is moved into; the last loadNativeAd call decides it.
     */
    FrameLayout adContainer;
    /**
     * Created on the first initNativeAd call and reused, so it keeps that call's context.
     */
    ATNativeAdView anyThinkNativeAdView;

    public static TopOnManager getInstance() {
        if (topOnManager == null) {
            topOnManager = new TopOnManager();
        }
        return topOnManager;

    }

    /**
     * The test-device callback, not the init result, triggers the interstitial load, so loading
     * does not wait for init success; both callbacks only log apart from that.
     */
    public void initTopOn(Context context, Activity activity) {

        // Turns on SDK network debug logging on every run.
        ATSDK.setNetworkLogDebug(true);
        Log.i(TAG, "TopOn SDK version: " + ATSDK.getSDKVersionName());
        // Checks whether the app is integrated with the TopOn SDK properly.
        ATSDK.integrationChecking(context.getApplicationContext());

        // Acquires the test device information, then loads the interstitial ad.
        ATSDK.testModeDeviceInfo(context, new DeviceInfoCallback() {
            @Override
            public void deviceInfo(String deviceInfo) {
                Log.i(TAG, "deviceInfo: " + deviceInfo);
                loadToponIntersAd(activity);
            }
        });
        // Starts the SDK with the application context and a default network config.
        ATSDK.init(context.getApplicationContext(), TopOnAppID, TopOnAppKey, new ATNetworkConfig.Builder().build(), new ATSDKInitListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "TopOn initialized successfully!!!");

            }

            @Override
            public void onFail(String errorMsg) {

                Log.i(TAG, "failed initialization: " + errorMsg);

            }
        });
    }




    /**
     * Only stores the container; showNativeAd later adds the ad view to whatever was stored last.
     */
    public void initAdContainer(FrameLayout adContainer){
        this.adContainer = adContainer;
    }


    /**
     * Builds a new loader on each call; its load callback renders the ad at once through
     * showNativeAd with the same context.
     */
    public void initNativeAd(Context context) {

        atNatives = new ATNative(context, topNative, new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                Log.i(TAG, "onNativeAdLoaded");
                showNativeAd(context);
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                Log.i(TAG, "onNativeAdLoadFail:" + adError.getFullErrorInfo());
            }
        });
        if(anyThinkNativeAdView == null){
            anyThinkNativeAdView = new ATNativeAdView(context);
        }

    }
    /**
     * Ad size is the screen width minus 10 dp each side by 340 dp minus the same 20 dp. At density
     * 2.0 on a 1080 px wide screen: offset 20 px, width 1080 - 40 = 1040, height 680 - 40 = 640.
     */
    public void loadNativeAd(Context context,FrameLayout frameLayout){
        initAdContainer(frameLayout);
        initNativeAd(context);
        if (atNatives != null) {
            int widOffset = dip2px(context, 10);
            int width = context.getResources().getDisplayMetrics().widthPixels;
            adViewWidth = width - 2 * widOffset;
            adViewHeight = dip2px(context,340) - 2 * widOffset;
            // The size is handed to the SDK as local extras under key_width and key_height before
            // the request.
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", adViewWidth);
            localMap.put("key_height", adViewHeight);
            atNatives.setLocalExtra(localMap);
// 進行廣告請求
            atNatives.makeAdRequest();
        }
    }

    /**
     * Does nothing when no loader exists or no ad is ready.
     */
    public void showNativeAd(Context context) {
        if (atNatives == null) {
            return;
        }
        NativeAd nativeAd = atNatives.getNativeAd();
        if (nativeAd != null) {
            if (anyThinkNativeAdView != null) {
                // Clears the previous render so the new ad starts on an empty view.
                anyThinkNativeAdView.removeAllViews();
                // The view moves to the container the last loadNativeAd got, leaving the one it
                // was in; in that same container it is just cleared.
                if (anyThinkNativeAdView.getParent() != adContainer) {
                    if (anyThinkNativeAdView.getParent() != null) {
                        ((ViewGroup) anyThinkNativeAdView.getParent()).removeView(anyThinkNativeAdView);
                    }
                    adContainer.addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(adViewWidth,adViewHeight));
                }
            }

            // Destroys the old ad before taking the new one, so only one native ad is held.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = nativeAd;
            // These callbacks only log.
            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    //Callback when an Ad is shown
                    Log.i(TAG, "native ad onAdImpressed:\n" + entity.toString());
                }

                @Override
                public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    //Callback when an Ad is clicked
                    Log.i(TAG, "native ad onAdClicked:\n" + entity.toString());
                }

                @Override
                public void onAdVideoStart(ATNativeAdView atNativeAdView) {
                    //Callback when Video Starts
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
                    //Callback when Video ends
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
                    //Callback upon video playback progress
                    Log.i(TAG, "native ad onAdVideoProgress:" + i);
                }
            });
            // The close button detaches the ad view; the next showNativeAd puts it back, since its
            // parent then differs from adContainer.
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                    // callback when X button on top right dismissed
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                }
            });
//  依比例自动换算布局大小
            int mediaHeight = adViewWidth * 600 / 1024;
            // Media height keeps a 1024:600 ratio to the ad width: 1040 * 600 / 1024 = 609 by
            // integer division. A width of 0 gives 0, which falls back to WRAP_CONTENT.
            if (mediaHeight <= 0) {
                mediaHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // Stays null for template ads, so prepare gets no view bindings for them.
            ATNativePrepareInfo nativePrepareInfo = null;
            // Template ads are drawn by the SDK into the ad view; other ads use the custom layout.
            if (mNativeAd.isNativeExpress()) {
                //完成模板绑定
                mNativeAd.renderAdContainer(anyThinkNativeAdView, null);
            } else {
                //开发者可自行进行渲染，并完成绑定
                nativePrepareInfo = new ATNativePrepareInfo();
                LayoutInflater inflater = LayoutInflater.from(context);
                // Inflated with no root, so the layout's root layout params are dropped;
                // renderAdContainer attaches it to the ad view.
                View view = inflater.inflate(R.layout.native_ad_topon, null);
                bindSelfRenderView(context, mNativeAd.getAdMaterial(), view, nativePrepareInfo, mediaHeight);
                // After this, prepare registers the ad's events on the ad view with the bindings
                // collected above.
                mNativeAd.renderAdContainer(anyThinkNativeAdView, view);
            }
//  完成广告事件信息绑定
            mNativeAd.prepare(anyThinkNativeAdView, nativePrepareInfo);
        }
    }

    /**
     * Fills the custom layout from the ad material, registers each filled view on
     * nativePrepareInfo and collects the clickable ones. Every id except native_ad_logo_container
     * is used without a null check, so the layout must define them.
     */
    public void bindSelfRenderView(Context context, ATNativeMaterial nativeMaterial, View selfRenderView, ATNativePrepareInfo nativePrepareInfo, int mediaHeight) {
        TextView nativeTitle = selfRenderView.findViewById(R.id.native_headline);
        TextView nativeAdDesc = selfRenderView.findViewById(R.id.native_desc);
        TextView callToAction = selfRenderView.findViewById(R.id.btn_call_to_action);
        TextView nativeAdFrom = selfRenderView.findViewById(R.id.native_ad_tag);
        FrameLayout nativeIconImageContainer = selfRenderView.findViewById(R.id.native_app_icon);
        FrameLayout mainImageViewContainer = selfRenderView.findViewById(R.id.ad_media_view);
        ATNativeImageView atNativeImageView = selfRenderView.findViewById(R.id.native_ad_logo);
        View closeView = selfRenderView.findViewById(R.id.native_ad_close);
        TextView nativeWarning = selfRenderView.findViewById(R.id.warning_view);
        TextView nativeDomain = selfRenderView.findViewById(R.id.domain_view);

        // Gets title, description, CTA, icon and media, plus domain and warning when present; set
        // as the click list at the end.
        List<View> clickViews = new ArrayList<>();

        String title = nativeMaterial.getTitle();
        String desc = nativeMaterial.getDescriptionText();
        View iconImageView = nativeMaterial.getAdIconView();
        String iconImageUrl = nativeMaterial.getIconImageUrl();
        String mainImageUrl = nativeMaterial.getMainImageUrl();
        String callToActionStr = nativeMaterial.getCallToActionText();
        // The media container is passed as the parent for the network's media view.
        View videoView = nativeMaterial.getAdMediaView(mainImageViewContainer);
        String adChoiceIconUrl = nativeMaterial.getAdChoiceIconUrl();
        String adFrom = nativeMaterial.getAdFrom();
        View adLogoView = nativeMaterial.getAdLogoView();

        nativeTitle.setText(title);
        nativePrepareInfo.setTitleView(nativeTitle);
        clickViews.add(nativeTitle);

        nativeAdDesc.setText(desc);
        nativePrepareInfo.setDescView(nativeAdDesc);
        clickViews.add(nativeAdDesc);

        // An empty CTA is hidden but is still registered as the CTA view and stays in the click
        // list.
        if (!TextUtils.isEmpty(callToActionStr)) {
            callToAction.setText(callToActionStr);
        } else {
            callToAction.setVisibility(View.GONE);
        }
        Log.d("toptag","cta text = " + callToActionStr);
        nativePrepareInfo.setCtaView(callToAction);
        clickViews.add(callToAction);

        // Built on every call but only used when the network gives no icon view; then it loads the
        // icon URL.
        ATNativeImageView imageView = new ATNativeImageView(context);
        if (iconImageView == null) {
            nativeIconImageContainer.addView(imageView);
            imageView.setImage(iconImageUrl);
            nativePrepareInfo.setIconView(imageView);
            clickViews.add(imageView);
        } else {
            nativeIconImageContainer.addView(iconImageView);
            nativePrepareInfo.setIconView(iconImageView);
            clickViews.add(iconImageView);
        }

        // Media is chosen in order: the network's media view, else a local player for the video
        // URL, else the main image. Only the image case is registered as the main image view.
        if (videoView != null) {
            // A view can have only one parent, and addView throws on a view that already has one,
            // so it is detached first.
            if (videoView.getParent() != null) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            layoutParams.gravity = Gravity.CENTER;
            videoView.setLayoutParams(layoutParams);
            mainImageViewContainer.addView(videoView, layoutParams);
            clickViews.add(videoView);
        }else if (!TextUtils.isEmpty(nativeMaterial.getVideoUrl())) {
            String videoUrl = nativeMaterial.getVideoUrl();
            // initializePlayer has already started playback before the view is added here.
            VideoView vv = (VideoView) initializePlayer(context, videoUrl);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            layoutParams.gravity = Gravity.CENTER;
            vv.setLayoutParams(layoutParams);

            mainImageViewContainer.addView(vv, layoutParams);
            clickViews.add(vv);
        } else {
            ATNativeImageView mainImageView = new ATNativeImageView(context);
            mainImageView.setImage(mainImageUrl);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, mediaHeight);
            mainImageView.setLayoutParams(params);
            mainImageViewContainer.addView(mainImageView, params);
            nativePrepareInfo.setMainImageView(mainImageView);
            clickViews.add(mainImageView);
        }

        // Like the CTA, an empty source label is hidden but still registered.
        if (!TextUtils.isEmpty(adFrom)) {
            nativeAdFrom.setText(adFrom);
        } else {
            nativeAdFrom.setVisibility(View.GONE);
        }
        nativePrepareInfo.setAdFromView(nativeAdFrom);
//广告来源：getAdFrom()

        if (!TextUtils.isEmpty(adChoiceIconUrl)) {
            // The URL icon is loaded into the layout's native_ad_logo view.
            atNativeImageView.setImage(adChoiceIconUrl);
            nativePrepareInfo.setAdLogoView(atNativeImageView);
//AdChoice：使用素材提供的 AdChoice 图标 URL
        } else if (adLogoView != null) {
            // If the layout has no logo container, no logo view is registered.
            FrameLayout logoContainer = selfRenderView.findViewById(R.id.native_ad_logo_container);
            if (logoContainer != null) {
                logoContainer.setVisibility(View.VISIBLE);
                logoContainer.addView(adLogoView);
                nativePrepareInfo.setAdLogoView(adLogoView);
            }
        }
//AdChoice: the icon URL is preferred, otherwise the logo view from getAdLogoView() is used.

        String domain = nativeMaterial.getDomain();
        // Domain and warning are shown, clickable and registered only when non-empty; otherwise
        // hidden.
        if (!TextUtils.isEmpty(domain)) {
            nativeDomain.setVisibility(View.VISIBLE);
            nativeDomain.setText(domain);
            clickViews.add(nativeDomain);
            nativePrepareInfo.setDomainView(nativeDomain);
        } else {
            nativeDomain.setVisibility(View.GONE);
        }
// "Advertiser's domain：廣告主域名 (getDomain())"

        String warning = nativeMaterial.getWarning();
        // Same rule as the domain view.
        if (!TextUtils.isEmpty(warning)) {
            nativeWarning.setVisibility(View.VISIBLE);
            nativeWarning.setText(warning);
            clickViews.add(nativeWarning);
            nativePrepareInfo.setWarningView(nativeWarning);
        } else {
            nativeWarning.setVisibility(View.GONE);
        }
// Warning (getWarning())

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dip2px(context, 40), dip2px(context, 10));
        // Choice view sized 40 x 10 dp and placed at the bottom right.
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        nativePrepareInfo.setChoiceViewLayoutParams(params);

//ChoiceView：SetChoiceViewLayoutParams().
        nativePrepareInfo.setCloseView(closeView);
        // Gives the SDK every view collected above as clickable.
        nativePrepareInfo.setClickViewList(clickViews);

        // Only for an ATNativePrepareExInfo is the CTA alone set as the creative click view.
        if (nativePrepareInfo instanceof ATNativePrepareExInfo) {
            List<View> creativeClickViews = new ArrayList<>();
            creativeClickViews.add(callToAction);
            ((ATNativePrepareExInfo) nativePrepareInfo).setCreativeClickViewList(creativeClickViews);
        }
    }

    /**
     * Returns a new VideoView with its URI set and playback started; it is not attached here, the
     * caller adds it to the media container.
     */
    private View initializePlayer(Context context, String mDataSource) {
        VideoView vv = new VideoView(context);
        vv.setVideoURI(Uri.parse(mDataSource));
        vv.setOnPreparedListener(mp -> {
        });
        vv.start();
        return vv;

    }


    /**
     * Converts dp to px, rounding half up by adding 0.5 before the int cast: 10 dp at density
     * 2.625 gives 26.25 + 0.5 = 26.75, so 26.
     */
    private int dip2px(Context context, float dipValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }


    public void loadToponIntersAd(Activity activity) {
        // The interstitial is built once, on the application context and from topInters, so it
        // keeps no activity. Later calls show a ready ad, else reload it; a changed placement id
        // has no effect.
        if (mInterstitialAd == null) {
            // Application context, so the interstitial does not hold the activity passed in.
            mInterstitialAd = new ATInterstitial(activity.getApplicationContext(), topInters);
            mInterstitialAd.setAdListener(new ATInterstitialListener() {
                @Override
                public void onInterstitialAdLoaded() {
                    Log.e(TAG, "onInterstitialAdLoaded(): interstitial ad loaded!!!");
                }

                @Override
                public void onInterstitialAdLoadFail(AdError adError) {
                    Log.e(TAG, "onInterstitialAdLoadFail:" + adError.getFullErrorInfo());

                }

                @Override
                public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                    //When the ad is shown, the next ad is loaded.
                    mInterstitialAd.load();
                }

                @Override
                public void onInterstitialAdClose(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

                }

                @Override
                public void onInterstitialAdVideoError(AdError adError) {
                    Log.e(TAG, "onInterstitialAdVideoError:" + adError.getFullErrorInfo());
                }


            });
        }
        // A ready ad is shown at once. Otherwise a load starts, and since the loaded callback only
        // logs, that ad appears only on a later call.
        if (mInterstitialAd.isAdReady()) showAd(activity); else mInterstitialAd.load();
    }

    /**
     * Records the scenario entry on every call, even when no ad is ready or the interstitial was
     * never built, then shows only a ready ad.
     */
    public void showAd(Activity activity) {

        ATInterstitial.entryAdScenario(topInters, topIntersScenarioId);
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isAdReady()) {
                //AdIsReady,Display Ads.
                mInterstitialAd.show(activity);
            }
        }
    }


    /**
     * Each call creates a new banner and adds it to the container, so repeated calls stack
     * banners. It spans the screen width, and its height wraps its content.
     */
    public void loadBanner(Activity activity, FrameLayout bannerContainer) {
        ATBannerView bannerView = new ATBannerView(activity);
        bannerView.setPlacementId(topBanner);
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        bannerContainer.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerListener() {
            @Override
            public void onBannerLoaded() {
            }

            @Override
            public void onBannerFailed(AdError adError) {
                Log.e(TAG, "onBannerFailed:" + adError.getFullErrorInfo());
            }

            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                // Closing removes this banner from its container; nothing re-adds it.
                if (bannerView != null && bannerView.getParent() != null) {
                    ((ViewGroup)bannerView.getParent()).removeView(bannerView);

                }
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {
                Log.e(TAG, "onBannerAutoRefreshFail:" + adError.getFullErrorInfo());
            }
        });
        // Loading starts after the listener is set, so every load callback reaches it.
        bannerView.loadAd();
    }
}
