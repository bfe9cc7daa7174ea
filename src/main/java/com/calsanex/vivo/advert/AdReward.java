/*
 * Show records the place and param, the listener marks the reward when vivo verifies it, and
 * onAdClose reports all three to Unity and then starts the next load. Without a ready video, Show
 * reports no fill to the advert and starts a load, and no result is sent for that call.
 */
package com.calsanex.vivo.advert;

import android.util.Log;
import android.view.ViewGroup;

import com.calsanex.sdk_module_i.ICallback;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAd;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Reward video. When it closes, the game learns for which place and param, and whether the reward
 * was earned.
 */
public class AdReward extends AdBase {

    private UnifiedVivoRewardVideoAd vivoRewardVideoAd;
    /**
     * Empty until the first Show; onAdClose reports whatever Show last stored.
     */
    private String mPlace = "";
    private String mParam = "";
    private boolean mIsVerified = false;

    public AdReward(ViVoAdvert adv, String ad_space) {
        super(adv, ad_space);
    }

    @Override
    public void OnCreate(ViewGroup frm) {
        mAdLayout = frm;
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    @Override
    protected void AdUnitLoad() {
        mIsReady = false;
        vivoRewardVideoAd = new UnifiedVivoRewardVideoAd(mAdvert.ctx, new AdParams.Builder(mAdUnit).build(), listener);
        vivoRewardVideoAd.loadAd();
    }

    @Override
    protected void OnStateCheck() {
        if (!mIsReady)
            AdLoad();
    }

    public void Show(String place, String param) {
        if (!mIsReady) {
            // No result follows for this call; the caller hears only about the no-fill.
            mAdvert.OnAdRewardNoFill(place, param);
            AdLoad();
            return;
        }
        mPlace = place;
        mParam = param;
        // Reset per show so a verification from an earlier video cannot mark this one rewarded.
        mIsVerified = false;
        mIsReady = false;
        vivoRewardVideoAd.showAd(mAdvert.ctx);
    }

    public boolean IsReady() {
        return mIsReady;
    }

    private final UnifiedVivoRewardVideoAdListener listener = new UnifiedVivoRewardVideoAdListener() {
        @Override
        public void onAdReady() {
            Log.d(TAG, "Reward onAdReady");
            mIsLoading = false;
            mIsReady = true;
        }

        @Override
        public void onAdFailed(VivoAdError vivoAdError) {
            Log.d(TAG, "Reward onAdFailed " + vivoAdError);
            mIsLoading = false;
        }

        @Override
        public void onAdClick() {
            Log.d(TAG, "Reward onAdClick");
        }

        @Override
        public void onAdShow() {
            Log.d(TAG, "Reward onAdShow");
        }

        @Override
        public void onRewardVerify() {
            Log.d(TAG, "Reward onRewardVerify");
            mIsVerified = true;
        }

        @Override
        public void onAdClose() {
            Log.d(TAG, "Reward onAdClose");
            // For example, Show("Shop", "coin") followed by onRewardVerify and a close sends Shop,
            // coin, true; a close without a verification sends false.
            ICallback.OnAdRewardResult(mPlace, mParam, mIsVerified);
            AdLoad();
        }
    };
}
