// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.unified.interstitial;

import android.app.Activity;

import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;

public class UnifiedVivoInterstitialAd {
    private final AdParams params;
    private final UnifiedVivoInterstitialAdListener listener;
    private boolean loaded = false;

    public UnifiedVivoInterstitialAd(Activity activity, AdParams params, UnifiedVivoInterstitialAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    public void loadAd() {
        VivoAdManager.serve(params.getPositionId(), () -> {
            loaded = true;
            listener.onAdReady();
        }, () -> listener.onAdFailed(new VivoAdError(402116, "unknown position id")));
    }

    public void loadVideoAd() {
        loadAd();
    }

    /** A loaded ad plays out at once: shown, then closed. */
    public void showAd() {
        if (loaded) {
            loaded = false;
            listener.onAdShow();
            listener.onAdClose();
        }
    }

    public void showVideoAd(Activity activity) {
        showAd();
    }
}
