/*
 * Base for the game's vivo ad controller. OnApplication starts the vivo SDK with the media id, and
 * OnCreate keeps the activity and a main-thread handler. OnAdInit then marks ads usable and starts
 * a timer that calls the subclass's OnTimeSpan(5). Reward badge and no-ads requests are answered
 * here from the subclass's own reward and banner methods.
 */
package com.calsanex.vivo.advert;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.calsanex.sdk_module_i.IAdvert;
import com.calsanex.sdk_module_i.IApp;
import com.calsanex.sdk_module_i.ICallback;
import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdManager;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import java.util.ArrayList;
import java.util.List;

/**
 * The vivo side of the game's adverts: SDK init, the activity and handler the slots use, and the
 * 5 s timer that drives each slot's CheckState.
 */
public abstract class ViVoAdvert implements IAdvert, IApp {
    public static final String TAG = "ViVoAdvert";

    public Activity ctx;
    public Handler handler;
    public boolean isInitOk = false;
    /** Delays in ms after which a shown native ad reports its size. */
    public int[] nativeDelay = {300, 1000};
    /** Interstitial places that show nothing. */
    public final List<String> ignore = new ArrayList<>();

    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            OnTimeSpan(5);
            // Re-posts itself, so once started the tick repeats every 5000 ms on the main looper.
            handler.postDelayed(this, 5000);
        }
    };

    public void OnApplication(Application app) {
        VAdConfig config = new VAdConfig.Builder().setMediaId(AdConfig.MediaId).build();
        // Both callbacks only log; isInitOk is set by OnAdInit, not by a successful init.
        VivoAdManager.getInstance().init(app, config, new VInitCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "vivo SDK init ok");
            }

            @Override
            public void onFailed(VivoAdError error) {
                Log.d(TAG, "vivo SDK init failed " + error);
            }
        });
    }

    public void OnCreate(Activity act) {
        ctx = act;
        handler = new Handler(Looper.getMainLooper());
    }

    public void OnAdInit() {
        isInitOk = true;
        // Needs OnCreate to have run first, because the handler is created there.
        handler.postDelayed(timer, 5000);
    }

    public abstract void OnTimeSpan(int iSecond);

    public abstract void OnAdRewardNoFill(String place, String param);

    public abstract void OnBannerShow();

    @Override
    public void NoAD(boolean isNoAD) {
        if (isNoAD) {
            // Only true acts: the banner is hidden with an empty place, while false leaves it as
            // it is.
            BannerHide("");
        }
    }

    @Override
    public void RewardBadgeCheck(String place, String param) {
        ICallback.OnAdRewardBadge(place, RewardIsReady(place, param));
    }
}
