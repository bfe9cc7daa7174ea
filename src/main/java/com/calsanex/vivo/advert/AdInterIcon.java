/*
 * Keeps a vivo floating icon ad loaded and shown. The ready flag is set when the icon is shown on
 * ready and stays set while it is up. Periodic state checks therefore start a new load only after
 * a failed load or after the icon closes.
 */
package com.calsanex.vivo.advert;

import android.util.Log;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAd;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

/**
 * Float icon ad: shown on the activity as soon as it is loaded.
 */
public class AdInterIcon extends AdBase {

    private UnifiedVivoFloatIconAd vivoFloatIconAd;

    public AdInterIcon(ViVoAdvert adv, String ad_space) {
        super(adv, ad_space);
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
        // Each load builds a new ad object bound to the shared listener, which shows whatever
        // object vivoFloatIconAd holds when it becomes ready.
        vivoFloatIconAd = new UnifiedVivoFloatIconAd(mAdvert.ctx, new AdParams.Builder(mAdUnit).build(), listener);
        vivoFloatIconAd.loadAd();
    }

    @Override
    protected void OnStateCheck() {
        if (!mIsReady)
            AdLoad();
    }

    private final UnifiedVivoFloatIconAdListener listener = new UnifiedVivoFloatIconAdListener() {
        @Override
        public void onAdReady() {
            Log.d(TAG, "FloatIcon onAdReady");
            mIsLoading = false;
            mIsReady = true;
            vivoFloatIconAd.showAd(mAdvert.ctx);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "FloatIcon onAdFailed " + vivoAdError);
            // mIsReady stays false, so the next OnStateCheck retries the load.
            mIsLoading = false;
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "FloatIcon onAdShow");
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "FloatIcon onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "FloatIcon onAdClose");
            // Clearing the flag lets the next OnStateCheck load a fresh icon.
            mIsReady = false;
        }
    };
}
