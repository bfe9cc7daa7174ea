/*
 * Keeps one vivo interstitial loaded and shows it on request. A Show while nothing is ready starts
 * a load instead of showing. A shown ad reloads when it closes, and OnStateCheck reloads whenever
 * the ready flag is off, for example after a failed load.
 */
package com.calsanex.vivo.advert;

import android.util.Log;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAd;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;

/**
 * Full-screen interstitial, as a picture or, when isVideo, as a video.
 */
public class AdInterstitial extends AdBase {

    private final boolean mIsVideo;
    private UnifiedVivoInterstitialAd vivoInterstitialAd;

    public AdInterstitial(ViVoAdvert adv, String ad_space, boolean isVideo) {
        super(adv, ad_space);
        mIsVideo = isVideo;
    }

    @Override
    public void OnCreate(ViewGroup frm) {
        mAdLayout = frm;
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    @Override
    protected void AdUnitLoad() {
        // Cleared first so IsReady stays false until the listener's onAdReady for this new object.
        mIsReady = false;
        vivoInterstitialAd = new UnifiedVivoInterstitialAd(mAdvert.ctx, new AdParams.Builder(mAdUnit).build(), listener);
        // The load call here and the show call in Show must use the same variant, video or
        // picture, both chosen by mIsVideo.
        if (mIsVideo) {
            vivoInterstitialAd.loadVideoAd();
        } else {
            vivoInterstitialAd.loadAd();
        }
    }

    @Override
    protected void OnStateCheck() {
        if (!mIsReady)
            AdLoad();
    }

    public void Show() {
        if (!mIsReady) {
            AdLoad();
            return;
        }
        // Cleared before showing, so IsReady reports false from this call until the next load is
        // ready.
        mIsReady = false;
        if (mIsVideo) {
            vivoInterstitialAd.showVideoAd(mAdvert.ctx);
        } else {
            vivoInterstitialAd.showAd();
        }
    }

    public boolean IsReady() {
        return mIsReady;
    }

    private final UnifiedVivoInterstitialAdListener listener = new UnifiedVivoInterstitialAdListener() {
        @Override
        public void onAdReady() {
            Log.d(TAG, "Interstitial onAdReady");
            mIsLoading = false;
            mIsReady = true;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "Interstitial onAdFailed " + vivoAdError);
            mIsLoading = false;
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "Interstitial onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "Interstitial onAdShow");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Interstitial onAdClose");
            // Starts the next load so an ad can be ready for the following Show.
            AdLoad();
        }
    };
}
