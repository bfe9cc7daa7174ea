/*
 * Loads a single vivo native ad response and renders it itself from inflated layouts, either as a
 * large image or as a video, inside a caller-given layout. OnCreate stores the layout and creates
 * the params builder that AdUnitLoad needs, so it must run first. The nested listener stores the
 * returned list and marks the ad ready. Show renders the first response, posts delayed size
 * reports of the layout's first child and shows the extra views; Hide clears the layout, hides
 * those views and reloads. Rendering picks a branch by material mode and attaches the ad-mark,
 * logo and privacy views.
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

import com.calsanex.sdk_module_i.ICallback;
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

import java.util.ArrayList;
import java.util.List;

public class AdNativeRS extends AdBase {


    private NativeAdParams adParams;
    private NativeAdParams.Builder builder;
    private VivoNativeAd vivoNativeAd;
    /**
     * Set only by a successful load and never cleared here, so a failed reload leaves the earlier
     * responses in place and Show keeps rendering the first of them.
     */
    private List<NativeResponse> nativeResponseList;

    private LinearLayout mFiveLayout = null;
    private FrameLayout.LayoutParams mLogoLayout = null;
    /**
     * Holds the video view of the most recent video render; a later large-image render does not
     * reset it.
     */
    private NativeVideoView videoView;

    private List<View> fakes = new ArrayList<>();
    private final MNativeAdLsr nativeAdListener = new MNativeAdLsr(this);

    public AdNativeRS(ViVoAdvert ads, String adUnit) {
        super(ads, adUnit);
    }

    public void OnCreate(ViewGroup adLayout, List<View> hideViews) {
        OnCreate(adLayout);
        fakes = hideViews;
    }

    @Override
    public void OnCreate(ViewGroup adLayout) {
        mAdLayout = adLayout;
        builder = new NativeAdParams.Builder(mAdUnit);
    }

    @Override
    public void OnAdInit() {
        AdLoad();
    }

    @Override
    protected void AdUnitLoad() {
        mIsReady = false;
        // One ad per request, which matches Show using only the first element of the list.
        builder.setAdCount(1);
        builder.setUsePrivacyAndPermission(false);
        adParams = builder.build();
        vivoNativeAd = new VivoNativeAd(mAdvert.ctx, adParams, nativeAdListener);
        vivoNativeAd.loadAd();
    }

    @Override
    protected void OnStateCheck() {
        if (!mIsReady) {
            AdLoad();
        }
    }

    public boolean Show(final String Scene) {
        // With no responses nothing is shown, and false is returned after a load is requested.
        if (nativeResponseList == null || nativeResponseList.size() == 0) {
            mIsLoading = false;
            AdLoad();
            return false;
        }
        mAdLayout.removeAllViews();

        // Only the first response is rendered; material modes outside the handled cases add
        // nothing, so the layout stays empty, the size reports below skip, and true is still
        // returned.
        doShowAd(nativeResponseList.get(0));
        // report the shown size once per configured delay
        for (int delayMs : mAdvert.nativeDelay) {
            mAdvert.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The size is read from whatever is the first child when the task runs; an
                        // empty layout, such as after Hide, sends no report, and any exception is
                        // printed instead of reaching the handler.
                        if (mAdLayout.getChildCount() > 0) {
                            View child = mAdLayout.getChildAt(0);
                            ICallback.OnAdNativeShow(Scene, child.getWidth(), child.getHeight());
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }, delayMs);
        }
        for (View v :
                fakes) {
            v.setVisibility(View.VISIBLE);
        }
        TimeSpan = 0;
        return true;
    }

    public void Hide() {
        Hide(false);
    }

    public void Hide(boolean forceCallback) {
        // A reload follows only if something was on display or the caller forces it; Hide() on an
        // empty layout loads nothing.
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
     * Hides the ad 100 ms after a click via a posted task rather than inside the SDK callback.
     */
    private void OnAdClick() {
        GameApp.Ins().handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Hide();
            }
        }, 100);
    }

    private static class MNativeAdLsr implements NativeAdListener {
        private final AdNativeRS mAd;

        public MNativeAdLsr(AdNativeRS ad) {
            mAd = ad;
        }

        @Override
        public void onADLoaded(List<NativeResponse> list) {
            mAd.mIsLoading = false;
            // A null or empty list, or one whose first element is null, ends loading without
            // marking the ad ready, and the previous list is kept.
            if (list != null && list.size() > 0 && list.get(0) != null) {
                mAd.nativeResponseList = list;
                Log.d(TAG, "AdNativeRS onADLoaded -- size :  " + list.size());
                mAd.mIsReady = true;
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(TAG, "AdNativeRS onNoAD:" + adError);
            // Only the loading flag is cleared; mIsReady stays false as AdUnitLoad left it, so
            // OnStateCheck will ask again.
            mAd.mIsLoading = false;
        }

        @Override
        public void onClick(NativeResponse nativeResponse) {
            Log.d(TAG, "AdNativeRS onClick" + nativeResponse);
            mAd.OnAdClick();
        }

        @Override
        public void onAdShow(NativeResponse nativeResponse) {
            Log.i(TAG, "AdNativeRS onAdShow");
        }
    }


    /**
     * A null response leaves the layout untouched. Modes 2 and 6 go to the image path, 4 and 5 to
     * the video path, and any other mode renders nothing.
     */
    private void doShowAd(NativeResponse nativeResponse) {
        if (null == nativeResponse) {
            return;
        }
        switch (nativeResponse.getMaterialMode()) {
            case 2: // 大图
            case 6:
                showLargeImageAd(nativeResponse, mAdLayout);
                break;

            case 4: // 横版视频
            case 5: // 竖版视频
                showVideo(nativeResponse, mAdLayout);
                break;
        }
    }

    /**
     * 视频样式广告
     */
    private void showVideo(NativeResponse nativeResponse, ViewGroup viewGroup) {
        // The layout is inflated without a parent; it is added to viewGroup further down.
        VivoNativeAdContainer mCodeView =
                (VivoNativeAdContainer) LayoutInflater.from(mAdvert.ctx)
                        .inflate(R.layout.layout_stream_video, null);

        // Mode 5 uses the vertical video view and mode 4 the other one; only the chosen view is
        // made visible.
        if (nativeResponse.getMaterialMode() == 5) {
            videoView = mCodeView.findViewById(R.id.nvv_video_vertical);
        } else {
            videoView = mCodeView.findViewById(R.id.nvv_video);
        }
        videoView.setVisibility(View.VISIBLE);


        Button downloadBtn = mCodeView.findViewById(R.id.btn_install);
        TextView mVideoTitle = mCodeView.findViewById(R.id.tv_title);

        mVideoTitle.setText(nativeResponse.getTitle());

        renderAdLogoAndTag(nativeResponse, mCodeView);

        // The container is attached before the privacy and logo positions are bound and before it,
        // the install button and the video view are registered with the response; playback starts
        // after that.
        viewGroup.addView(mCodeView);
        nativeResponse.bindPrivacyView(createPrivacyLayout());
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(mCodeView, downloadBtn, videoView);

        videoView.start();

        // The media listener is set after playback starts and only logs events.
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
            public void onVideoError(VivoAdError vivoAdError) {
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


    private void showLargeImageAd(NativeResponse nativeResponse, ViewGroup viewGroup) {
        Log.v(TAG, "AdNativeRS showLargeImageAd");

        final VivoNativeAdContainer adView =
                (VivoNativeAdContainer) LayoutInflater.from(mAdvert.ctx)
                        .inflate(R.layout.layout_stream_large_image, null);
        ImageView imageView = adView.findViewById(R.id.iv_image);
        ImageView mIcon = adView.findViewById(R.id.iv_icon);
        ViewGroup mAppInfo = adView.findViewById(R.id.ll_app_info);
        TextView mAppTitle = adView.findViewById(R.id.tv_app_title);
        Button mCallToAction = adView.findViewById(R.id.btn_install);
        TextView mContent = adView.findViewById(R.id.tv_title);

        RelativeLayout ivContainer = adView.findViewById(R.id.iv_Container);

        // The image height can only be computed once the view has a measured width, so the work
        // waits for the first layout pass and removes the listener at once so that it runs a
        // single time.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int originWidth = nativeResponse.getImgDimensions()[0];
                int originHeight = nativeResponse.getImgDimensions()[1];

                // keep the image's aspect ratio at the measured width
                int targetWidth = imageView.getMeasuredWidth();
                // Height scales with the measured width: an image of 1280 by 720 shown 1080 wide
                // gives a ratio of 0.84375 and a height of 607.5, rounded to 608.
                float ratio = (float) targetWidth / originWidth;
                int targetHeight = Math.round(originHeight * ratio);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.height = targetHeight;
                imageView.setLayoutParams(layoutParams);

                // Only the first image URL is loaded, and only after the height is set, so the
                // picture goes into a view that already has its size.
                if (!nativeResponse.getImgUrl().isEmpty()) {
                    Picasso.with(mAdvert.ctx).load(nativeResponse.getImgUrl().get(0))
                            .noFade()
                            .into(imageView);
                }
            }
        });

        if (!TextUtils.isEmpty(nativeResponse.getIconUrl())) {
            Picasso.with(mAdvert.ctx).load(nativeResponse.getIconUrl()).into(mIcon);
        }
        // Type 1 hides the app info block and puts the title in the content text; other types hide
        // the content text and show the title as the app title, with type 8 also hiding the action
        // button and the rest labelling it from the app status.
        if (nativeResponse.getAdType() == 1) {
            mAppInfo.setVisibility(View.GONE);
            mContent.setText(nativeResponse.getTitle());
        } else {
            mContent.setVisibility(View.GONE);
            mAppTitle.setText(nativeResponse.getTitle());

            if (nativeResponse.getAdType() == 8) {
                mCallToAction.setVisibility(View.GONE);
            } else {
                setButton(nativeResponse, mCallToAction);
            }
        }

        renderAdLogoAndTag(nativeResponse, adView);

        viewGroup.addView(adView);
        // Unlike the video path, this one binds only the logo position, not a privacy view.
        nativeResponse.bindLogoView(createLogoLayout());
        nativeResponse.registerView(adView, mCallToAction);

    }


    /**
     * dp转px
     */
    public static int dp2px(Context context, float value) {
        // The float result is truncated by the cast, so 10 dp at a density of 2.75 gives 27.5 and
        // returns 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                value, context.getResources().getDisplayMetrics());
    }


    private void handlerBidding(NativeResponse nativeResponse) {
    }


    private void setButton(NativeResponse nativeResponse, Button mCallToAction) {
        // Picks one of three fixed labels: status 0, status 1, or any other value.
        switch (nativeResponse.getAPPStatus()) {
            case 0:
                mCallToAction.setText("点击安装");
                break;
            case 1:
                mCallToAction.setText("立即打开");
                break;
            default:
                mCallToAction.setText("查看详情");
                break;
        }
    }


    private void renderAdLogoAndTag(NativeResponse nativeResponse, View adView) {
        ImageView mIvAdMarkLogo = adView.findViewById(R.id.iv_ad_mark_logo);
        TextView mTvAdMarkText = adView.findViewById(R.id.tv_ad_mark_text);
        // Exactly one of the logo image and the text mark ends up visible. A bitmap logo wins,
        // then a mark image URL loaded by Picasso, then text taken from the mark text, the tag, or
        // a fixed fallback word, in that order.
        if (nativeResponse.getAdLogo() != null) {
            mIvAdMarkLogo.setVisibility(View.VISIBLE);
            mTvAdMarkText.setVisibility(View.GONE);
            mIvAdMarkLogo.setImageBitmap(nativeResponse.getAdLogo());
        } else if (!TextUtils.isEmpty(nativeResponse.getAdMarkUrl())) {
            mIvAdMarkLogo.setVisibility(View.VISIBLE);
            mTvAdMarkText.setVisibility(View.GONE);
            Picasso.with(mAdvert.ctx).load(nativeResponse.getAdMarkUrl()).into(mIvAdMarkLogo);
        } else {
            String markStr;
            if (!TextUtils.isEmpty(nativeResponse.getAdMarkText())) {
                markStr = nativeResponse.getAdMarkText();
            } else if (!TextUtils.isEmpty(nativeResponse.getAdTag())) {
                markStr = nativeResponse.getAdTag();
            } else {
                markStr = "广告";
            }
            mTvAdMarkText.setVisibility(View.VISIBLE);
            mIvAdMarkLogo.setVisibility(View.GONE);
            mTvAdMarkText.setText(markStr);
        }
    }

    private FrameLayout.LayoutParams createPrivacyLayout() {
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The privacy view sits at the top left, 75 dp down.
        param.topMargin = dp2px(mAdvert.ctx, 75);
        param.gravity = Gravity.LEFT | Gravity.TOP;
        return param;
    }

    private FrameLayout.LayoutParams createLogoLayout() {
        // Each call replaces mLogoLayout with a new object.
        mLogoLayout = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Places the logo 10 dp in from the top-left corner.
        mLogoLayout.topMargin = dp2px(mAdvert.ctx, 10);
        mLogoLayout.leftMargin = dp2px(mAdvert.ctx, 10);
        mLogoLayout.gravity = Gravity.LEFT | Gravity.TOP;
        return mLogoLayout;
    }


    /**
     * Builds a vertical block of two white labels, the app name line and the developer, and adds
     * it 35 dp from the top and 10 dp from the left; the labels stay blank when the response has
     * no app info.
     */
    private void addFiveElement(NativeResponse nativeResponse, ViewGroup viewGroup) {
        mFiveLayout = new LinearLayout(mAdvert.ctx);
        mFiveLayout.setOrientation(LinearLayout.VERTICAL);

        TextView appName = new TextView(mAdvert.ctx);
        appName.setTextColor(Color.WHITE);
        TextView appDeveloper = new TextView(mAdvert.ctx);
        appDeveloper.setTextColor(Color.WHITE);

        mFiveLayout.addView(appName);
        mFiveLayout.addView(appDeveloper);

        if (nativeResponse != null && nativeResponse.getAppMiitInfo() != null) {
            AppElement appMiitInfo = nativeResponse.getAppMiitInfo();
            // The name line joins the name, a V before the version, and the size divided by 1024
            // followed by MB.
            String appNameString = appMiitInfo.getName() + " V"
                    + appMiitInfo.getVersionName() + " "
                    + appMiitInfo.getSize() / 1024
                    + "MB";
            appName.setText(appNameString);
            appDeveloper.setText(appMiitInfo.getDeveloper());
        }
        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        param.topMargin = dp2px(mAdvert.ctx, 35);
        param.leftMargin = dp2px(mAdvert.ctx, 10);
        param.gravity = Gravity.LEFT | Gravity.TOP;
        viewGroup.addView(mFiveLayout, param);
    }


}
