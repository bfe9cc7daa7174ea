/*
 * Loads one vivo native express ad into a caller-given layout, shows it on request and reloads
 * after it is hidden or closed. AdUnitLoad destroys any previous view and starts a load whose
 * result arrives in the nested listener, which stores the view and marks the ad ready. Show
 * attaches that view, makes the extra views visible and posts delayed size reports. Hide removes
 * the view, hides those extra views and starts the next load. OnCreate must run before Show, Hide
 * or a reload, since they all use mAdLayout.
 */
package com.calsanex.vivo.advert;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.calsanex.sdk_module_i.ICallback;
import com.calsanex.unity.app.GameApp;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAd;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

import java.util.ArrayList;
import java.util.List;

public class AdNative extends AdBase {

    private VivoNativeExpressView nativeExpressView;
    /**
     * Views made visible with the ad and set to GONE when it is hidden; the list is empty unless
     * the two-argument OnCreate supplies one.
     */
    private List<View> fakes = new ArrayList<>();

    /**
     * The listener keeps a reference back to this object and writes its loading, ready and view
     * fields directly.
     */
    private final MNativeAdLsr expressListener = new MNativeAdLsr(this);
    private final MediaListener mediaListener = new MediaListener() {
        @Override
        public void onVideoStart() {
            Log.i(TAG, "Native Media onVideoStart................");
        }

        @Override
        public void onVideoPause() {
            Log.i(TAG, "Native Media onVideoPause................");
        }

        @Override
        public void onVideoPlay() {
            Log.i(TAG, "Native Media onVideoPlay................");
        }

        @Override
        public void onVideoError(VivoAdError vivoAdError) {
            Log.i(TAG, "Native Media onVideoError:" + vivoAdError.getCode() + "  " + vivoAdError.toString());
        }

        @Override
        public void onVideoCompletion() {
            Log.i(TAG, "Native Media onVideoCompletion................");
        }

        @Override
        public void onVideoCached() {
            Log.i(TAG, "Native Media onVideoCached................");
        }
    };

    public AdNative(ViVoAdvert ads, String adUnit) {
        super(ads, adUnit);
    }

    public void OnCreate(ViewGroup adLayout, List<View> hideViews) {
        OnCreate(adLayout);
        fakes = hideViews;
    }

    @Override
    public void OnCreate(ViewGroup adLayout) {
        mAdLayout = adLayout;
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    @Override
    protected void AdUnitLoad() {
        // A reload discards the previous view: it is destroyed, taken out of the layout and
        // cleared before the new request, so Show falls back to loading until onAdReady stores a
        // new one.
        if (nativeExpressView != null) {
            nativeExpressView.destroy();
            mAdLayout.removeAllViews();
            nativeExpressView = null;
        }
        mIsReady = false;
        AdParams.Builder adParamsBuilder = new AdParams.Builder(mAdUnit);
        adParamsBuilder.setVideoPolicy(0);
        new UnifiedVivoNativeExpressAd(mAdvert.ctx, adParamsBuilder.build(), expressListener).loadAd();
    }

    @Override
    protected void OnStateCheck() {
        if (!mIsReady) {
            AdLoad();
        }
    }

    public void Show(final String Scene) {
        // With no loaded view nothing is shown: the loading flag is cleared, a load is requested
        // and the call returns.
        if (nativeExpressView == null) {
            mIsLoading = false;
            AdLoad();
            return;
        }
        mAdLayout.removeAllViews();
        mAdLayout.addView(nativeExpressView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // report the shown size once per configured delay
        for (int delayMs : mAdvert.nativeDelay) {
            // Each task reads the field when it runs, so a reload that cleared the view before the
            // delay skips that report; delays of 500 and 1500 ms post two reports.
            mAdvert.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nativeExpressView != null) {
                        ICallback.OnAdNativeShow(Scene, nativeExpressView.getWidth(), nativeExpressView.getHeight());
                    }
                }
            }, delayMs);
        }
        for (View v :
                fakes) {
            v.setVisibility(View.VISIBLE);
        }
        TimeSpan = 0;
    }

    public void Hide() {
        Hide(false);
    }

    public void Hide(boolean forceCallback) {
        // A reload follows only if something was on display or the caller forces it; for example,
        // Hide() on an empty layout removes nothing and loads nothing, while the close callback
        // passes true.
        boolean doCallback = forceCallback || mAdLayout.getChildCount() > 0;
        mAdLayout.removeAllViews();
        if (doCallback) {
            AdLoad();
        }
        for (View v :
                fakes) {
            v.setVisibility(View.GONE);
        }
    }


    /**
     * Hides the ad 100 ms after a click, through a posted task rather than inside the SDK
     * callback.
     */
    private void OnAdClick() {
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Hide();
            }
        }, 100);
    }

    private static class MNativeAdLsr implements UnifiedVivoNativeExpressAdListener {
        private final AdNative mAd;

        public MNativeAdLsr(AdNative ad) {
            mAd = ad;
        }

        @Override
        public void onAdReady(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "Native onAdReady................");
            // Loading ends on every ready callback, but the ad counts as ready only when a view
            // came back; otherwise OnStateCheck requests again.
            mAd.mIsLoading = false;
            if (vivoNativeExpressView != null) {
                mAd.mIsReady = true;
                mAd.nativeExpressView = vivoNativeExpressView;
                mAd.nativeExpressView.setMediaListener(mAd.mediaListener);
            }
        }

        @Override
        public void onAdClose(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "Native onAdClose................");
            mAd.Hide(true);
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.i(TAG, "Native onAdFailed................" + vivoAdError);
            // A failed load clears the loading flag and leaves mIsReady false, so the next
            // OnStateCheck starts another load.
            mAd.mIsLoading = false;
        }

        @Override
        public void onAdClick(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "Native onAdClick................");
            mAd.OnAdClick();
        }

        @Override
        public void onAdShow(VivoNativeExpressView vivoNativeExpressView) {
            Log.i(TAG, "Native onAdShow................");
        }
    }
}
