/*
 * Wires concrete ad units to layout containers and routes Unity placement names to them. OnCreate
 * builds the banner once, choosing its ad id by screen aspect, binds every unit to its view and
 * then calls OnAdInit, which returns early once isInitOk is true. OnTimeSpan passes elapsed
 * seconds to six units for state checks, and OnBannerShow reports the banner's size back to Unity
 * after a short delay.
 */
package com.rentenor.blockpuzzle.advert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;
import android.widget.Toast;

import com.rentenor.blockpuzzle.R;
import com.calsanex.sdk_module_i.ICallback;
import com.calsanex.unity.app.GameApp;
import com.calsanex.vivo.advert.AdBanner;
import com.calsanex.vivo.advert.AdInterIcon;
import com.calsanex.vivo.advert.AdInterNiveRS;
import com.calsanex.vivo.advert.AdInterstitial;
import com.calsanex.vivo.advert.AdNative;
import com.calsanex.vivo.advert.AdReward;
import com.calsanex.vivo.advert.ViVoAdvert;

public class RedEyeAdvert extends ViVoAdvert {

    @Override
    public void OnApplication(Application app) {
        super.OnApplication(app);
    }

    @Override
    public void OnCreate(Activity ctx) {
        super.OnCreate(ctx);

        // Created only on the first call, so a later OnCreate keeps the same banner object but
        // rebinds it to the new activity's view.
        if (bannerAd == null) {
            Point point = new Point();
            ((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(point);
            // tall screens use a separate banner slot
            boolean isVertical = (float) point.y / point.x >= 1.96f;

            String bannerId = isVertical ? "YOUR_BANNER_AD_ID_TALL" : "YOUR_BANNER_AD_ID";
            bannerAd = new AdBanner(this, bannerId);
        }
        bannerAd.OnCreate(ctx.findViewById(R.id.ad_banner_banner));
        // Field initializers run before OnCreate, so the final units already exist; units without
        // a container get null here.
        interstitialAd.OnCreate(null);
        rewardAd.OnCreate(null);

        nativeAd.OnCreate(ctx.findViewById(R.id.ad_native1_container));
        nativeAd2.OnCreate(ctx.findViewById(R.id.ad_native2_container));
        nativeAdAward.OnCreate(ctx.findViewById(R.id.ad_native3_container));

        interIconAd.OnCreate(null);
        interNiveAd.OnCreate(ctx.findViewById(R.id.ad_internive_parent), ctx.findViewById(R.id.ad_internive_container));

        OnAdInit();
    }

    public void OnResume() {
    }

    public void OnPause() {
    }

    @Override
    public void OnAdInit() {
        // Guards repeated OnCreate calls, each of which ends by calling this method.
        if(isInitOk){
            return;
        }

        super.OnAdInit();

        bannerAd.OnAdInit();
        interstitialAd.OnAdInit();
        rewardAd.OnAdInit();
        nativeAd.OnAdInit();
        nativeAd2.OnAdInit();
        nativeAdAward.OnAdInit();
        interIconAd.OnAdInit();
        interNiveAd.OnAdInit();
    }

    @Override
    public void OnTimeSpan(int iSecond) {
        // interIconAd and interNiveAd are not polled here.
        bannerAd.CheckState(iSecond);
        interstitialAd.CheckState(iSecond);
        rewardAd.CheckState(iSecond);
        nativeAd.CheckState(iSecond);
        nativeAd2.CheckState(iSecond);
        nativeAdAward.CheckState(iSecond);
    }

    @Override
    public void OnAdRewardNoFill(String place, String param) {
        Toast.makeText(ctx, "视频正在加载,请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void BannerShow(String place) {
        bannerAd.Show();
    }

    @Override
    public void BannerHide(String place) {
        bannerAd.Hide();
    }

    @Override
    public void InterstitialShow(String place) {
        // Places in ignore never show anything; otherwise the native interstitial is tried first
        // and the full interstitial shows only when interNiveAd.Show returns false.
        if(interNiveAd == null){
            return;
        }
        if(ignore.contains(place)){
            return;
        }
        if(interNiveAd.Show(place)){
            return;
        }
        interstitialAd.Show();
    }

    @Override
    public void RewardShow(String place, String param) {
        rewardAd.Show(place, param);
    }

    @Override
    public boolean RewardIsReady(String place, String param) {
        // place and param are ignored; readiness comes from the single reward unit.
        return rewardAd.IsReady();
    }

    @Override
    public boolean InterstitialIsReady(String place) {
        return interstitialAd.IsReady();
    }

    @Override
    public void NativeShow(String place) {
        // "Award" uses nativeAdAward, "Revive" uses nativeAd, and any other place falls to
        // nativeAd2; NativeHide uses the same mapping.
        if ("Award".equals(place)) {
            nativeAdAward.Show(place);
        } else if (place.equals("Revive")) {
            nativeAd.Show(place);
        } else {
            nativeAd2.Show(place);
        }
    }

    @Override
    public void NativeHide(String place) {
        if ("Award".equals(place)) {
            nativeAdAward.Hide();
        } else if (place.equals("Revive")) {
            nativeAd.Hide();
        } else {
            nativeAd2.Hide();
        }
    }

    public void OnHideLogo() {
        OnBannerShow();
    }

    @Override
    public void OnBannerShow() {
        // getWidth and getHeight read 0 before layout, so the read waits 300 ms; a 1080x170 layout
        // reports 1080 and 162.
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ICallback.OnAdBannerShow("", bannerAd.mAdLayout.getWidth(), bannerAd.mAdLayout.getHeight() - 8);
            }
        }, 300);
    }

    /**
     * Not final because its ad id is chosen from the screen size in OnCreate.
     */
    private AdBanner bannerAd;
    private final AdInterstitial interstitialAd = new AdInterstitial(this, "YOUR_INTERSTITIAL_AD_ID",false);
    private final AdReward rewardAd = new AdReward(this, "YOUR_REWARD_AD_ID");

    public final AdNative nativeAd = new AdNative(this, "YOUR_NATIVE_AD_ID_1");
    public final AdNative nativeAd2 = new AdNative(this, "YOUR_NATIVE_AD_ID_2");
    public final AdNative nativeAdAward = new AdNative(this, "YOUR_NATIVE_AD_ID_AWARD");

    private final AdInterIcon interIconAd = new AdInterIcon(this, "YOUR_INTER_ICON_AD_ID");
    public final AdInterNiveRS interNiveAd = new AdInterNiveRS(this, "YOUR_INTER_NATIVE_AD_ID");
}
