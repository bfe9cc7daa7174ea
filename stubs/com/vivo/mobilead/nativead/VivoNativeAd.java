// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.nativead;

import android.app.Activity;

import com.vivo.ad.model.AdError;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoNativeAd {
    // The creative that a load serves. The default is a large-image ad for a web page; set these to
    // serve a video (material mode 4 or 5) or an app ad (ad type 2, app status 0 or 1).
    public static int materialMode = 2;
    public static int adType = 1;
    public static int appStatus = 0;
    public static String title = "Native Ad";
    public static int[] imgDimensions = {1280, 720};
    public static List<String> imgUrls = new ArrayList<>();
    public static String iconUrl = "";
    public static String adMarkText = "";

    private final NativeAdParams params;
    private final NativeAdListener listener;

    public VivoNativeAd(Activity activity, NativeAdParams params, NativeAdListener listener) {
        this.params = params;
        this.listener = listener;
    }

    /** Answers with one response. */
    public void loadAd() {
        VivoAdManager.serve(params.getPositionId(), () -> listener.onADLoaded(Collections.singletonList(new NativeResponse(listener))),
                () -> listener.onNoAD(new AdError(402116, "unknown position id")));
    }
}
