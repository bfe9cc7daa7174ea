/*
 * Robolectric tests that drive the vivo ad slot classes directly, outside the bridge: splash,
 * native and inter-native drawing, load retry timing, reward no-fill, and the float icon shown at
 * start. VivoNativeAd's static fields pick the creative each load serves and are reset after every
 * test. Several tests sleep past the wall-clock load interval so a second load is not skipped.
 */
package com.calsanex.vivo.advert;

import static com.rentenor.blockpuzzle.StartedApp.*;
import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calsanex.unity.app.GameActivity;
import com.vivo.mobilead.nativead.VivoNativeAd;
import com.vivo.mobilead.splash.VivoSplashAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {

    @After
    public void plainCreative() {
        // Mode 2, type 1, status 0 is the creative each test starts from.
        VivoNativeAd.materialMode = 2;
        VivoNativeAd.adType = 1;
        VivoNativeAd.appStatus = 0;
        VivoNativeAd.adMarkText = "";
    }

    private static long logged(String msg) {
        return ShadowLog.getLogsForTag(ViVoAdvert.TAG).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    private static ViewGroup content(GameActivity act) {
        return act.findViewById(android.R.id.content);
    }

    /** A container on the screen, as the caller of the ad library gives one. */
    private static FrameLayout box(GameActivity act) {
        FrameLayout box = new FrameLayout(act);
        // Added on the main thread so the slot draws into a view already in the activity's
        // content.
        onMain(() -> content(act).addView(box));
        return box;
    }

    @Test
    public void splashClosesOnDismissalOnNoFillAndOnResumeAfterPause() {
        GameActivity act = start();
        int screen = content(act).getChildCount();
        AdSplash splash = new AdSplash(advert(), "YOUR_SPLASH_AD_ID");
        onMain(() -> {
            splash.OnCreate(null);
            splash.OnAdInit();
        });
        // The splash adds one view over the content and removes it after the library's show time.
        assertEquals(screen + 1, content(act).getChildCount());
        idleFor(VivoSplashAd.SHOW_TIME);
        assertEquals(screen, content(act).getChildCount());

        AdSplash paused = new AdSplash(advert(), "YOUR_SPLASH_AD_ID");
        onMain(() -> {
            paused.OnCreate(null);
            paused.OnAdInit();
        });
        assertEquals(screen + 1, content(act).getChildCount());
        // A pause then a resume closes the splash as well.
        onMain(() -> {
            paused.OnPause();
            paused.OnResume();
        });
        assertEquals(screen, content(act).getChildCount());

        // An empty ad id gets no fill: the splash logs onNoAD and leaves no view behind.
        AdSplash none = new AdSplash(advert(), "");
        onMain(() -> {
            none.OnCreate(null);
            none.OnAdInit();
        });
        assertEquals(1, logged("Splash onNoAD"));
        assertEquals(screen, content(act).getChildCount());
    }

    @Test
    public void nativeRSDrawsItsAdReportsItsSizeAndLoadsAgainOnHide() throws Exception {
        GameActivity act = start();
        FrameLayout box = box(act);
        AdNativeRS rs = new AdNativeRS(advert(), "YOUR_NATIVE_RS_AD_ID");
        onMain(() -> rs.OnCreate(box));
        // Sleeping past the load interval means the Hide below cannot be skipped for timing, so
        // the assertion tests Hide itself.
        Thread.sleep(1100); // AdBase's load interval runs on the wall clock
        onMain(rs::Hide);
        assertEquals("a hide with nothing shown loads nothing", 0, logged("AdNativeRS onADLoaded"));
        onMain(rs::OnAdInit);
        // Show returns true once a loaded ad is drawn into the box.
        onMain(() -> assertTrue(rs.Show("Shop")));
        View ad = box.getChildAt(0);
        assertEquals("Native Ad", ((TextView) ad.findViewById(R.id.tv_title)).getText().toString());
        int lastDelay = advert().nativeDelay[advert().nativeDelay.length - 1];
        idleFor(lastDelay);
        // The last delayed report, at index nativeDelay.length - 1, carries the place and the
        // drawn view's size.
        JSONObject shown = unityGot("OnAdNativeShow").get(advert().nativeDelay.length - 1);
        assertEquals("Shop", shown.getString("Place"));
        assertEquals(ad.getWidth(), shown.getInt("Width"));
        assertEquals(ad.getHeight(), shown.getInt("Height"));
        // the picture keeps the creative's 1280 x 720 shape at the width it is laid out to
        View image = ad.findViewById(R.id.iv_image);
        // For example, a 1080 px wide picture gets height round(1080 / 1280 * 720) = round(607.5)
        // = 608.
        assertEquals(Math.round(image.getMeasuredWidth() / 1280f * 720), image.getLayoutParams().height);

        Thread.sleep(1100);
        onMain(rs::Hide);
        assertEquals(0, box.getChildCount());
        // Hide after a show removes the ad and reloads: two loads in all.
        assertEquals(2, logged("AdNativeRS onADLoaded"));
    }

    /** Serves one creative to a new ad of the given kind and returns what it drew, or null. */
    private static View draw(FrameLayout box, Function<String, Boolean> show, int mode, int type, int status) {
        VivoNativeAd.materialMode = mode;
        VivoNativeAd.adType = type;
        VivoNativeAd.appStatus = status;
        // Clearing the box first makes any child present afterwards the one this show drew.
        onMain(() -> box.removeAllViews());
        boolean[] shown = {false};
        onMain(() -> shown[0] = show.apply("Shop"));
        // Show reports true even when the mode draws nothing, which then comes back as null.
        assertTrue(shown[0]);
        return box.getChildCount() == 0 ? null : box.getChildAt(0);
    }

    private static String button(View ad) {
        return ((Button) ad.findViewById(R.id.btn_install)).getText().toString();
    }

    @Test
    public void bothRSAdsDrawEachMaterialModeAndAdType() {
        GameActivity act = start();
        FrameLayout box = box(act);
        Function<String, Boolean> nativeRS = place -> {
            AdNativeRS ad = new AdNativeRS(advert(), "YOUR_NATIVE_RS_AD_ID");
            ad.OnCreate(box);
            ad.OnAdInit();
            idle();
            return ad.Show(place);
        };
        Function<String, Boolean> interNiveRS = place -> {
            AdInterNiveRS ad = new AdInterNiveRS(advert(), "YOUR_INTER_NATIVE_AD_ID");
            ad.OnCreate(new FrameLayout(act), box);
            ad.OnAdInit();
            idle();
            return ad.Show(place);
        };
        for (Function<String, Boolean> kind : java.util.List.of(nativeRS, interNiveRS)) {
            // Modes 2 and 6 draw a picture; 4 and 5 draw the horizontal and vertical video views;
            // 3 draws nothing.
            for (int mode : new int[]{2, 6}) {
                assertNotNull(draw(box, kind, mode, 1, 0).findViewById(R.id.iv_image));
            }
            View video = draw(box, kind, 4, 1, 0);
            assertEquals(View.VISIBLE, video.findViewById(R.id.nvv_video).getVisibility());
            assertEquals(View.GONE, video.findViewById(R.id.nvv_video_vertical).getVisibility());
            video = draw(box, kind, 5, 1, 0);
            assertEquals(View.GONE, video.findViewById(R.id.nvv_video).getVisibility());
            assertEquals(View.VISIBLE, video.findViewById(R.id.nvv_video_vertical).getVisibility());
            assertNull("another mode draws nothing", draw(box, kind, 3, 1, 0));

            View web = draw(box, kind, 2, 1, 0);
            // Type 1 hides the app info row.
            assertEquals(View.GONE, web.findViewById(R.id.ll_app_info).getVisibility());
            assertEquals("广告", ((TextView) web.findViewById(R.id.tv_ad_mark_text)).getText().toString());
            // Type 2 shows the title in the app row, and the install button text changes with app
            // status 0, 1 and 7; type 8 hides the button.
            View app = draw(box, kind, 2, 2, 0);
            assertEquals(View.GONE, app.findViewById(R.id.tv_title).getVisibility());
            assertEquals("Native Ad", ((TextView) app.findViewById(R.id.tv_app_title)).getText().toString());
            assertEquals("点击安装", button(app));
            assertEquals("立即打开", button(draw(box, kind, 2, 2, 1)));
            assertEquals("查看详情", button(draw(box, kind, 2, 2, 7)));
            assertEquals(View.GONE, draw(box, kind, 2, 8, 0).findViewById(R.id.btn_install).getVisibility());
        }
    }

    @Test
    public void aFailedLoadIsRetriedByTheStateCheckNoSoonerThanTheLoadInterval() throws Exception {
        GameActivity act = start();
        AdNative slot = new AdNative(advert(), ""); // an id the service refuses
        onMain(() -> {
            slot.OnCreate(box(act));
            slot.OnAdInit();
        });
        // The failed load from OnAdInit logs once.
        assertEquals(1, logged("Native onAdFailed"));
        Thread.sleep(1100);
        onMain(() -> {
            // Two checks of 5 s make 10 s, short of the 15 s the test expects before a retry.
            slot.CheckState(5);
            slot.CheckState(5);
        });
        assertEquals("no check before 15 s", 1, logged("Native onAdFailed"));
        // The third check reaches 15 s and the state check reloads, failing again.
        onMain(() -> slot.CheckState(5));
        assertEquals(2, logged("Native onAdFailed"));
        onMain(() -> {
            // These three checks reach another 15 s yet come right after the second load, so no
            // third load happens.
            for (int i = 0; i < 3; i++) {
                slot.CheckState(5);
            }
        });
        assertEquals("within 1 s of the last load", 2, logged("Native onAdFailed"));
    }

    @Test
    public void rewardWithNoVideoLoadedSaysSoAndLoads() throws Exception {
        start();
        AdReward reward = new AdReward(advert(), "");
        onMain(() -> {
            reward.OnCreate(null);
            reward.OnAdInit();
        });
        // The sleep lets Show's reload pass the load interval, giving a second failed load.
        Thread.sleep(1100);
        onMain(() -> reward.Show("Shop", "coin"));
        assertEquals("视频正在加载,请稍后重试", ShadowToast.getTextOfLatestToast());
        assertEquals(2, logged("Reward onAdFailed"));
        // With no fill, no result reaches Unity.
        assertTrue(unityGot("OnAdRewardResult").isEmpty());
    }

    @Test
    public void floatIconShowsOnceLoadedAtStart() {
        GameActivity act = start();
        // The icon is the last view added to the content, shown on ready during start.
        View icon = content(act).getChildAt(content(act).getChildCount() - 1);
        assertEquals("AD", ((TextView) icon).getText().toString());
        assertTrue(icon.isShown());
        assertEquals(1, logged("FloatIcon onAdShow"));
    }
}
