/*
 * Native interstitial ad unit that loads one native ad into memory and renders it on demand inside
 * a dimmed overlay. OnCreate(parent, lay) must be used before Show or Hide, because those methods
 * tint mAdParent, while the ad view itself goes into mAdLayout. AdUnitLoad requests a single ad,
 * the static listener stores the returned list and sets mIsReady, and OnStateCheck keeps reloading
 * until an ad is ready. Show renders the first response as an image or video layout chosen by its
 * material mode. Hide, the close buttons and a click all clear the layout, restore a transparent
 * background and start the next load.
 */
package com.calsanex.vivo.advert;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calsanex.unity.app.GameApp;
import com.squareup.picasso.Picasso;
import com.vivo.ad.model.AdError;
import com.vivo.ad.model.AppElement;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.ad.nativead.NativeResponse;
import com.vivo.mobilead.nativead.NativeAdParams;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.base.view.NativeVideoView;
import com.vivo.mobilead.unified.base.view.VivoNativeAdContainer;

import java.util.List;

public class AdInterNiveRS extends AdBase {

    public AdInterNiveRS(ViVoAdvert adv, String ad_space) {
        super(adv, ad_space);
    }

    /**
     * Overlay behind the ad, dimmed in Show and reset in Hide; only the two-argument OnCreate sets
     * it.
     */
    public ViewGroup mAdParent;
    private NativeAdParams.Builder builder;
    private NativeAdParams adParams;
    @Override
    public void OnCreate(ViewGroup frm) {
        mAdLayout = frm;

        // One builder is kept for every load; AdUnitLoad sets its options and builds fresh
        // parameters from it each time.
        builder = new NativeAdParams.Builder(mAdUnit);
    }

    private LinearLayout mFiveLayout = null;
    private FrameLayout.LayoutParams mLogoLayout = null;
    /**
     * Stores the overlay first, then delegates to the single-argument overload for the container
     * and builder.
     */
    public void OnCreate(ViewGroup parent, ViewGroup lay) {
        mAdParent = parent;
        OnCreate(lay);
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    private VivoNativeAd vivoNativeAd;
    @Override
    protected void AdUnitLoad() {
        // Cleared at the start of every request so OnStateCheck keeps retrying until the listener
        // reports a usable ad. The previous response list is kept, so Show can still render it
        // meanwhile.
        mIsReady = false;
        //广告位参数设置
        //单次返回的广告个数
        builder.setAdCount(1);
        //不使用隐私及权限对话框
        builder.setUsePrivacyAndPermission(false);
        //NativeAdParams初始化完成
        adParams = builder.build();
        //创建广告位
        vivoNativeAd = new VivoNativeAd(mAdvert.ctx, adParams, nativeAdListener);
        //请求广告
        vivoNativeAd.loadAd();
    }

    @Override
    protected void OnStateCheck() {
        // Once a response is stored, periodic checks stop loading until the next AdUnitLoad clears
        // mIsReady again.
        if ( !mIsReady )
            AdLoad();
    }

    private final MNativeAdLsr nativeAdListener = new MNativeAdLsr(this);
    /**
     * Static nested listener holding an explicit reference to the ad unit, through which it sets
     * the unit's loading and ready flags.
     */
    private static class MNativeAdLsr implements NativeAdListener {

        private final AdInterNiveRS mAd;
        public MNativeAdLsr(AdInterNiveRS adv) {
            mAd = adv;
        }

        @Override
        public void onADLoaded(List<NativeResponse> adList) {
            // Cleared whatever the result, so an empty response still allows the next AdLoad.
            mAd.mIsLoading = false;
            // The list and the ready flag change only when the first entry is non-null; a null or
            // empty result leaves any earlier list in place.
            if(adList != null && adList.size() > 0 && adList.get(0) != null) {
              mAd.nativeResponseList = adList;

                Log.d(TAG, "AdInterNiveRS onADLoaded -- size :  " + adList.size());
                mAd.mIsReady = true;
            }
        }

        @Override
        public void onNoAD(AdError error) {
            Log.i(TAG, "AdInterNiveRS onNoAD:" + error);
            mAd.mIsLoading = false;
        }

        @Override
        public void onClick(NativeResponse response) {
            Log.d(TAG, "AdInterNiveRS onClick" + response);
            // A click closes the ad shortly afterwards through OnAdClick.
            mAd.OnAdClick();
        }

        @Override
        public void onAdShow(NativeResponse response) {
            Log.i(TAG, "AdInterNiveRS onAdShow");
        }
    }

    private List<NativeResponse> nativeResponseList;
    public boolean Show(String adScene) {
        // With nothing loaded, clearing the loading flag means the AdLoad below is held back only
        // by the load interval. The false result tells the caller nothing was shown.
        if (nativeResponseList == null || nativeResponseList.size() == 0)
        {
            mIsLoading = false;
            AdLoad();
            return false;
        }
        // Clearing first keeps a single ad view in the container across repeated Show calls.
        mAdLayout.removeAllViews();
        doShowAd(nativeResponseList.get(0));
        // 0x88000000 is black with alpha 0x88, which is 136 of 255 or about 53 percent, dimming
        // whatever is behind the ad.
        mAdParent.setBackgroundColor(0x88000000);
        // Restarting the counter delays the next OnStateCheck by a full TimeStateCheck period
        // after showing.
        TimeSpan = 0;

        return true;
    }
    public void Hide() {
        Hide(false);
    }
    public void Hide(boolean force) {
        boolean loadAd = true;
        //强制隐藏或当前存在广告时，重新加载广告
        if (!force && (mAdLayout.getChildCount() <= 0)) {
            loadAd = false;
        }
        mAdLayout.removeAllViews();
        if (loadAd) {
            AdLoad();
        }
        //重置背景色
        mAdParent.setBackgroundColor(Color.TRANSPARENT);
    }

    private void OnAdClick() {
        // Posted with a 100 ms delay on the GameApp handler, so Hide runs after the click callback
        // has returned.
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Hide();
            }
        }, 100L);
    }

    /**
     * 按素材类型展示广告
     */
    private void doShowAd(NativeResponse nativeResponse) {
        if (nativeResponse == null) {
            return;
        }
        // Modes 2 and 6 use the large-image layout, and modes 4 and 5 the video layout; any other
        // mode adds no view to mAdLayout.
        switch (nativeResponse.getMaterialMode()) {
            case 2:
            case 6:
                showLargeImageAd(nativeResponse, mAdLayout);
                break;
            case 4:
            case 5:
                showVideo(nativeResponse, mAdLayout);
                break;
            default:
                break;
        }
    }

    private NativeVideoView videoView;
    private void showVideo(final NativeResponse nativeResponse, ViewGroup rsLayout) {
        VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mAdvert.ctx).inflate(R.layout.layout_stream_video, null);
        // Mode 5 uses the vertical video view from the same layout; mode 4 uses the standard one.
        if (nativeResponse.getMaterialMode() == 5) {
            videoView = adView.findViewById(R.id.nvv_video_vertical);
        } else {
            videoView = adView.findViewById(R.id.nvv_video);
        }
        videoView.setVisibility(View.VISIBLE);

        Button button = adView.findViewById(R.id.btn_install);
        TextView titleTextView = adView.findViewById(R.id.tv_title);

        View btnClose = adView.findViewById(R.id.btn_close);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hide();
            }
        });

        titleTextView.setText(nativeResponse.getTitle());

        renderAdLogoAndTag(nativeResponse, adView);

        // The view is attached before the privacy view, logo and click targets are bound to the
        // response, and playback starts only after registerView.
        rsLayout.addView(adView);

        nativeResponse.bindPrivacyView(createPrivacyLayout());
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(adView, button, videoView);
        videoView.start();
        // The media listener only logs; playback events do not change the ad unit's flags.
        videoView.setMediaListener(new MediaListener() {
            @Override
            public void onVideoStart() {
                Log.v(TAG, "onVideoStart");
            }

            @Override
            public void onVideoPause() {
                Log.v(TAG, "onVideoPause");
            }

            @Override
            public void onVideoPlay() {
                Log.v(TAG, "onVideoPlay");
            }

            @Override
            public void onVideoError(VivoAdError error) {
                Log.v(TAG, "onVideoError");
            }

            @Override
            public void onVideoCompletion() {
                Log.v(TAG, "onVideoCompletion");
            }

            @Override
            public void onVideoCached() {
                Log.v(TAG, "onVideoCached");
            }
        });
    }

    private void showLargeImageAd(final NativeResponse nativeResponse, ViewGroup rsLayout) {
        Log.v(TAG, "AdInterNiveRS showLargeImageAd");
        final VivoNativeAdContainer adView = (VivoNativeAdContainer) LayoutInflater.from(mAdvert.ctx).inflate(R.layout.layout_stream_large_image, null);
        ImageView imageView = adView.findViewById(R.id.iv_image);
        ImageView iconView = adView.findViewById(R.id.iv_icon);
        ViewGroup appInfoView = adView.findViewById(R.id.ll_app_info);
        TextView appTitleView = adView.findViewById(R.id.tv_app_title);
        Button button = adView.findViewById(R.id.btn_install);
        TextView titleTextView = adView.findViewById(R.id.tv_title);
        RelativeLayout ivContainer = adView.findViewById(R.id.iv_Container);
        View btnClose = adView.findViewById(R.id.btn_close);
        btnClose.setVisibility(View.VISIBLE);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Hide();
            }
        });


        // Sizing waits for the first layout pass, when the image view has a measured width; the
        // listener removes itself so that it runs once.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width = nativeResponse.getImgDimensions()[0];
                int height = nativeResponse.getImgDimensions()[1];
                // Keeps the source aspect ratio. A 1080 px wide view and a 1280x720 image give
                // round(1080 / 1280 * 720) = round(607.5) = 608 px.
                int realImgHeight = Math.round(imageView.getMeasuredWidth() / (float) width * height);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = realImgHeight;
                imageView.setLayoutParams(layoutParams);
                // Only the first image URL is loaded, and only after the height has been set.
                if (!nativeResponse.getImgUrl().isEmpty()) {
                    Picasso.with(mAdvert.ctx).load(nativeResponse.getImgUrl().get(0)).noFade().into(imageView);
                }

            }
        });

        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(mAdvert.ctx).load(nativeResponse.getIconUrl()).into(iconView);
        }
        // Type 1 shows the plain title and hides the app info block. Other types show the app
        // title instead, and type 8 also hides the install button.
        if (nativeResponse.getAdType() == 1) {
            appInfoView.setVisibility(View.GONE);
            titleTextView.setText(nativeResponse.getTitle());
        } else {
            titleTextView.setVisibility(View.GONE);
            appTitleView.setText(nativeResponse.getTitle());
            if (nativeResponse.getAdType() == 8) {
                button.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, button);
            }
        }
        renderAdLogoAndTag(nativeResponse, adView);
        rsLayout.addView(adView);
        // Only the logo is bound here; unlike the video path, no privacy view is bound and
        // registerView gets no media view.
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(adView, button);
    }

    /**
     * Converts with the display density and truncates: at density 2.75, 10 dp gives 27.5, which is
     * returned as 27.
     */
    public static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The label depends only on the install status that the response reports.
     */
    private void setButton(NativeResponse nativeResponse, Button button) {
        switch (nativeResponse.getAPPStatus()) {
            case 1:
                //已安装 显示立即打开
                button.setText("立即打开");
                break;
            case 0:
                //未安装 显示点击安装
                button.setText("点击安装");
                break;
            default:
                //其它情况显示为 查看详情
                button.setText("查看详情");
        }
    }


    private void renderAdLogoAndTag(NativeResponse model, View convertView) {
        final ImageView ad_mark_logo = convertView.findViewById(R.id.iv_ad_mark_logo);
        final TextView ad_mark_text = convertView.findViewById(R.id.tv_ad_mark_text);

        // Precedence is a bitmap logo, then a mark image URL loaded by Picasso, then text; in each
        // branch one mark view is shown and the other hidden.
        if (model.getAdLogo() != null) {
            ad_mark_logo.setVisibility(View.VISIBLE);
            ad_mark_text.setVisibility(View.GONE);
            ad_mark_logo.setImageBitmap(model.getAdLogo());
        } else if (!TextUtils.isEmpty(model.getAdMarkUrl())) {
            ad_mark_logo.setVisibility(View.VISIBLE);
            ad_mark_text.setVisibility(View.GONE);
            Picasso.with(mAdvert.ctx).load(model.getAdMarkUrl()).into(ad_mark_logo);
        } else {
            // Text fallback order is the ad mark text, then the ad tag, then this default label.
            String adMarkText = "广告";
            if (!TextUtils.isEmpty(model.getAdMarkText())) {
                adMarkText = model.getAdMarkText();
            } else if (!TextUtils.isEmpty(model.getAdTag())) {
                adMarkText = model.getAdTag();
            }
            ad_mark_text.setVisibility(View.VISIBLE);
            ad_mark_logo.setVisibility(View.GONE);
            ad_mark_text.setText(adMarkText);
        }
    }

    private FrameLayout.LayoutParams createPrivacyLayout() {
        FrameLayout.LayoutParams privacyLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Top-left aligned with a 75 dp top margin, which places it below the logo's 10 dp offset.
        privacyLayout.topMargin = dp2px(mAdvert.ctx, 75);
        privacyLayout.gravity = Gravity.TOP | Gravity.LEFT;
        return privacyLayout;
    }

    private FrameLayout.LayoutParams createLogoLayout() {
        // Each call builds new params and also overwrites mLogoLayout, so the field holds the most
        // recent logo placement.
        mLogoLayout = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLogoLayout.topMargin = dp2px(mAdvert.ctx, 10);
        mLogoLayout.leftMargin = dp2px(mAdvert.ctx, 10);
        mLogoLayout.gravity = Gravity.TOP | Gravity.LEFT;
        return mLogoLayout;
    }



    private void addFiveElement(final NativeResponse nativeResponse, ViewGroup rsLayout) {
        mFiveLayout = new LinearLayout(mAdvert.ctx);
        mFiveLayout.setOrientation(LinearLayout.VERTICAL);
        TextView name = new TextView(mAdvert.ctx);
        name.setTextColor(Color.WHITE);
        TextView developer = new TextView(mAdvert.ctx);
        developer.setTextColor(Color.WHITE);
        mFiveLayout.addView(name);
        mFiveLayout.addView(developer);
        if (nativeResponse != null && nativeResponse.getAppMiitInfo() != null) {
            AppElement miitInfo = nativeResponse.getAppMiitInfo();
            name.setText(miitInfo.getName() + " V" + miitInfo.getVersionName() + " " + miitInfo.getSize() / 1024 + "MB");
            developer.setText(miitInfo.getDeveloper());
        }
        FrameLayout.LayoutParams fiveShowLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        fiveShowLayout.topMargin = dp2px(mAdvert.ctx, 35);
        fiveShowLayout.leftMargin = dp2px(mAdvert.ctx, 10);
        fiveShowLayout.gravity = Gravity.TOP | Gravity.LEFT;
        rsLayout.addView(mFiveLayout, fiveShowLayout);

    }


    private void handlerBidding(NativeResponse response){
    }
}
