// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.ad.nativead;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vivo.ad.model.AppElement;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.ArrayList;
import java.util.List;

/** One self-rendered ad: its creative, taken from VivoNativeAd's settings when it is served. */
public class NativeResponse {
    private final NativeAdListener listener;
    private final int materialMode = VivoNativeAd.materialMode;
    private final int adType = VivoNativeAd.adType;
    private final int appStatus = VivoNativeAd.appStatus;
    private final String title = VivoNativeAd.title;
    private final int[] imgDimensions = VivoNativeAd.imgDimensions.clone();
    private final List<String> imgUrls = new ArrayList<>(VivoNativeAd.imgUrls);
    private final String iconUrl = VivoNativeAd.iconUrl;
    private final String adMarkText = VivoNativeAd.adMarkText;
    private FrameLayout.LayoutParams logoParams;

    public NativeResponse(NativeAdListener listener) {
        this.listener = listener;
    }

    public int getMaterialMode() {
        return materialMode;
    }

    public int getAdType() {
        return adType;
    }

    public int getAPPStatus() {
        return appStatus;
    }

    public String getTitle() {
        return title;
    }

    public int[] getImgDimensions() {
        return imgDimensions;
    }

    public List<String> getImgUrl() {
        return imgUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getAdMarkText() {
        return adMarkText;
    }

    /** The stand-in serves no logo bitmap, mark image, tag or app filing details. */
    public Bitmap getAdLogo() {
        return null;
    }

    public String getAdMarkUrl() {
        return "";
    }

    public String getAdTag() {
        return "";
    }

    public AppElement getAppMiitInfo() {
        return null;
    }

    public void bindLogoView(FrameLayout.LayoutParams params) {
        logoParams = params;
    }

    /** The stand-in serves no privacy details, so there is nothing to place. */
    public void bindPrivacyView(FrameLayout.LayoutParams params) {
    }

    public void registerView(VivoNativeAdContainer container, View button, NativeVideoView videoView) {
        registerView(container, button);
    }

    /**
     * Puts the SDK's logo on the container, makes a tap on the container or the button report a
     * click, and reports the show once the container is on the window.
     */
    public void registerView(VivoNativeAdContainer container, View button) {
        if (logoParams != null) {
            TextView logo = new TextView(container.getContext());
            logo.setText("vivo");
            logo.setTextColor(Color.WHITE);
            logo.setBackgroundColor(Color.DKGRAY);
            container.addView(logo, logoParams);
        }
        View.OnClickListener click = v -> listener.onClick(this);
        container.setOnClickListener(click);
        if (button != null) {
            button.setOnClickListener(click);
        }
        if (container.isAttachedToWindow()) {
            listener.onAdShow(this);
        } else {
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.onAdShow(NativeResponse.this);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}
