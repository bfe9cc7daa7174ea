// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.splash;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vivo.ad.model.AdError;
import com.vivo.ad.splash.SplashAdListener;
import com.vivo.mobilead.manager.VivoAdManager;

public class VivoSplashAd {
    /** How long the splash stays before it is dismissed, in ms. */
    public static final long SHOW_TIME = 3000L;

    private final Activity activity;
    private final SplashAdListener listener;
    private final SplashAdParams params;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView view;
    private final Runnable dismiss = this::dismiss;

    public VivoSplashAd(Activity activity, SplashAdListener listener, SplashAdParams params) {
        this.activity = activity;
        this.listener = listener;
        this.params = params;
    }

    /** Answers with a plain full-screen splash, showing the app's title, dismissed after SHOW_TIME. */
    public void loadAd() {
        VivoAdManager.serve(params.getPositionId(), () -> {
            view = new TextView(activity);
            view.setText(params.getAppTitle());
            view.setTextColor(Color.WHITE);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundColor(Color.rgb(0x4A, 0x14, 0x8C));
            view.setOnClickListener(v -> listener.onADClicked());
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            listener.onADPresent();
            handler.postDelayed(dismiss, SHOW_TIME);
        }, () -> listener.onNoAD(new AdError(402116, "unknown position id")));
    }

    private void dismiss() {
        if (view != null) {
            listener.onADDismissed();
        }
    }

    /** Takes the splash off the screen. */
    public void close() {
        handler.removeCallbacks(dismiss);
        if (view != null) {
            ((ViewGroup) view.getParent()).removeView(view);
            view = null;
        }
    }
}
