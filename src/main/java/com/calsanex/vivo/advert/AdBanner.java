/*
 * Banner ad unit. OnCreate stores the container and builds request parameters with a 30-second
 * refresh, and OnAdInit starts the first load through AdBase's throttled AdLoad. The listener
 * places the ready view into the container and keeps mIsLoading and mIsReady current. Periodic
 * OnStateCheck calls reload the banner after a close or a failed load. Show and Hide only toggle
 * the container's visibility.
 */
package com.calsanex.vivo.advert;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAd;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class AdBanner extends AdBase {

    public AdBanner(ViVoAdvert adv, String ad_space) {
        super(adv, ad_space);
    }

    private AdParams adParams;
    private UnifiedVivoBannerAd vivoBannerAd;
    private boolean isBeClosed = false;
    @Override
    public void OnCreate(ViewGroup frm) {
        // Only the first call takes effect; later calls keep the original container and
        // parameters.
        if ( mAdLayout != null )
            return;

        mAdLayout = frm;
        AdParams.Builder b = new AdParams.Builder(mAdUnit);
        b.setRefreshIntervalSeconds(30);
        adParams = b.build();
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    public void Show() {
        mAdLayout.setVisibility(View.VISIBLE);
    }

    public void Hide() {
        // INVISIBLE keeps the container's layout space, so surrounding views do not shift when the
        // banner returns.
        mAdLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void AdUnitLoad() {
        //如果已经创建了banner广告，先销毁再重新创建
        if (vivoBannerAd != null) {
            // Destroying the previous banner first leaves only one live instance writing into
            // mAdLayout.
            vivoBannerAd.destroy();
        }
        vivoBannerAd = new UnifiedVivoBannerAd(mAdvert.ctx, adParams, bannerAdListener);
        vivoBannerAd.loadAd();
    }

    @Override
    protected void OnStateCheck() {
        if ( mIsLoading )
            return;

        // Reloads when the user closed the banner or no ad has become ready, for example after
        // onAdFailed cleared mIsLoading.
        if(isBeClosed || !mIsReady)
            AdLoad();
    }

    private final UnifiedVivoBannerAdListener bannerAdListener = new UnifiedVivoBannerAdListener() {

        @Override
        public void onAdShow() {
            Log.d(TAG, "Banner onAdShow");
            mAdvert.OnBannerShow();
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "Banner onAdFailed " + vivoAdError);
            // Clearing the flag lets the next OnStateCheck retry through AdLoad; mIsReady keeps
            // its previous value.
            mIsLoading = false;
        }

        @Override
        public void onAdReady(View view) {
            Log.d(TAG, "Banner onAdReady");
            mIsLoading = false;
            mIsReady = true;
            adView = view;
            // Old content is removed even when the new view is null, which leaves the container
            // empty in that case.
            mAdLayout.removeAllViews();
            if (adView != null) {
                //广告没有被关闭，view不为空
                isBeClosed = false;
                mAdLayout.addView(view);
            }
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "Banner onAdClick");
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Banner onAdClose");
            isBeClosed = true;
            mIsReady = false;
        }
    };

    private View adView;
}
