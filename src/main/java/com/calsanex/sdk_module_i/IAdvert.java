/*
 * Declares the ad operations a backend answers: show and hide by place for banners and natives,
 * interstitial and reward shows with readiness checks, and a no-ads switch.
 */
package com.calsanex.sdk_module_i;

/**
 * Advert calls routed from RedEyeBridge.
 */
public interface IAdvert {
    void NoAD(boolean isNoAD);

    void BannerShow(String place);

    void BannerHide(String place);

    void InterstitialShow(String place);

    boolean InterstitialIsReady(String place);

    void RewardShow(String place, String param);

    void RewardBadgeCheck(String place, String param);

    boolean RewardIsReady(String place, String param);

    void NativeShow(String place);

    void NativeHide(String place);
}
