/*
 * Loads a vivo splash ad with parameters built in OnCreate and closes it when it is dismissed,
 * when no ad is returned, or when the app resumes after a pause. OnCreate must run before
 * AdUnitLoad, which passes adParams to the splash constructor. Once OnPause sets isForceMain
 * nothing here clears it, so every later OnResume closes the splash.
 */
package com.calsanex.vivo.advert;

import android.util.Log;
import android.view.ViewGroup;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.splash.SplashAdParams;
import com.vivo.mobilead.splash.VivoSplashAd;

public class AdSplash extends AdBase {

    private SplashAdParams adParams;
    private VivoSplashAd vivoSplashAd;

    private boolean isForceMain = false;

    private final SplashAdListener splashAdListener = new SplashAdListener() {
        @Override
        public void onADDismissed() {
            Log.d(TAG, "Splash onADDismissed");
            GoToMain();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.d(TAG, "Splash onNoAD : " + adError.toString());
            GoToMain();
        }

        @Override
        public void onADPresent() {
            Log.d(TAG, "Splash onADPresent");
        }

        @Override
        public void onADClicked() {
            Log.d(TAG, "Splash onADClicked");
        }
    };

    public AdSplash(ViVoAdvert ads, String adUnit) {
        super(ads, adUnit);
    }

    @Override
    public void OnCreate(ViewGroup adLayout) {
        SplashAdParams.Builder builder = new SplashAdParams.Builder(mAdUnit);
        // The fetch timeout is 35 times 1000, that is 35000 ms.
        builder.setFetchTimeout(35*1000);
        builder.setAppTitle(AdConfig.AppName);
        builder.setAppDesc(AdConfig.AppName);
        builder.setBackUrlInfo(new BackUrlInfo("vivobrowser://browser.vivo.com", "advert"));
        builder.setSplashOrientation(1);
        adParams = builder.build();
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    @Override
    protected void AdUnitLoad() {
        vivoSplashAd = new VivoSplashAd(mAdvert.ctx, splashAdListener, adParams);
        vivoSplashAd.loadAd();
    }

    /**
     * Left empty, so a failed splash is not retried on state checks.
     */
    @Override
    protected void OnStateCheck() {

    }

    private void GoToMain() {
        // Before any load there is no splash object, so there is nothing to close.
        if (vivoSplashAd != null) {
            vivoSplashAd.close();
        }
    }

    protected void OnResume() {
        if (isForceMain)
            GoToMain();

    }

    protected void OnPause() {
        isForceMain = true;
    }


}
