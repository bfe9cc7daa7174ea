/*
 * Robolectric tests that start the app, send each bridge method through RedEyeBridge as Unity
 * would, and check the effect. The checks cover started intents, toasts, vibration, log lines,
 * view visibility and children, and the JSON messages unityGot records per method. Void calls go
 * through call, which runs the posted UI work before asserting, while typed calls are read back
 * directly. Intercept tables and the advert's ignore list are cleared after each test.
 */
package com.calsanex.unity.app;

import static com.rentenor.blockpuzzle.StartedApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;

import com.calsanex.sdk_module_i.IUnityMsgIntercept;
import com.calsanex.vivo.advert.AdInterNiveRS;
import com.calsanex.vivo.advert.ViVoAdvert;
import com.rentenor.blockpuzzle.AnalyLog;
import com.rentenor.blockpuzzle.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.stream.Collectors;

/** Each bridge call as Unity sends it, to the started app. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {
    /**
     * Incremented before each call, so the first bridge call carries 1 and no two calls share a
     * number.
     */
    private static int sequence = 0;

    /** OnMsgByUnity posts to the UI thread; this waits until it has run. */
    private static void call(String method, String... data) {
        RedEyeBridge.OnMsgByUnity(++sequence, method, data);
        idle();
    }

    /**
     * Counts by prefix, so messages that append an error or other detail still match.
     */
    private static long logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    /**
     * Needs start() first, since it searches the activity stored as mainCtx.
     */
    private static View view(int id) {
        return GameApp.Ins().mainCtx.findViewById(id);
    }

    @After
    public void noIntercepts() {
        // The intercept tables are static, so without this an intercept set in one test would
        // answer calls in the next.
        RedEyeBridge.interceptVoid.clear();
        RedEyeBridge.interceptBool.clear();
        RedEyeBridge.interceptInt.clear();
        RedEyeBridge.interceptFloat.clear();
        RedEyeBridge.interceptString.clear();
        advert().ignore.clear();
    }

    @Test
    public void appLogoReportsTheBannerSize300msLater() throws Exception {
        start();
        call("AppLogo");
        // One banner report already exists before AppLogo; at 299 ms the delayed one has not
        // arrived, and one more millisecond brings it as the second entry.
        idleFor(299);
        assertEquals(1, unityGot("OnAdBannerShow").size());
        idleFor(1);
        JSONObject size = unityGot("OnAdBannerShow").get(1);
        View banner = view(R.id.ad_banner_banner);
        assertEquals(banner.getWidth(), size.getInt("Width"));
        // The reported height is the view's height less 8 pixels.
        assertEquals(banner.getHeight() - 8, size.getInt("Height"));
    }

    @Test
    public void appRateOpensTheStoreAppOrElseTheStorePage() {
        GameActivity act = start();
        call("AppRate");
        // Without activity checks any started intent is recorded, so the first try, with the store
        // app URI, is what starts.
        assertEquals(Uri.parse("market://details?id=com.rentenor.blockpuzzle"), shadowOf(act).getNextStartedActivity().getData());

        // From here an intent with no resolving activity fails; only the web page gets a resolver,
        // so the second AppRate must fall back to it.
        shadowOf(act.getApplication()).checkActivities(true);
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.rentenor.blockpuzzle"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(act.getPackageManager()).addResolveInfoForIntent(page, browser);
        call("AppRate");
        assertEquals(page.getData(), shadowOf(act).getNextStartedActivity().getData());
    }

    @Test
    public void appShareOffersTheTextUnderTheTitle() {
        GameActivity act = start();
        // Data is the chooser title, then the shared text.
        call("AppShare", "Share", "I scored 900");
        Intent chooser = shadowOf(act).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals("I scored 900", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void appVibrateRunsTheVibratorThatLong() {
        GameActivity act = start();
        // The string is parsed as milliseconds.
        call("AppVibrate", "250");
        assertEquals(250, shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void appToastShowsTheTextShortOrLong() {
        start();
        call("AppToast", "Well done", "1");
        assertEquals("Well done", ShadowToast.getTextOfLatestToast());
        // Duration 1 is Toast.LENGTH_LONG, chosen by the "1" argument.
        assertEquals(1, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void appAnalyLogsTheEventWithItsParameters() {
        start();
        call("AppAnaly", "level_end", "{\"level\":3}");
        call("AppAnaly", "level_start", "");
        // Malformed JSON logs nothing, while an empty string logs the event with empty parameters,
        // hence the trailing space.
        call("AppAnaly", "level_fail", "{level");
        List<String> events = ShadowLog.getLogsForTag(AnalyLog.TAG).stream().map(l -> l.msg).collect(Collectors.toList());
        assertEquals(List.of("level_end {\"level\":3}", "level_start "), events);
    }

    @Test
    public void appSignRstToastsOnlyAtStepOne() {
        start();
        // The first argument is the step and the second the text to toast.
        call("AppSignRst", "2", "Signed in", "order-1");
        assertNull(ShadowToast.getLatestToast());
        call("AppSignRst", "1", "Signed in", "order-1");
        assertEquals("Signed in", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerShowHideAndNoAD() {
        start();
        View banner = view(R.id.ad_banner_banner);
        call("AdBannerHide", "main");
        assertEquals(View.INVISIBLE, banner.getVisibility());
        call("AdBannerShow", "main");
        assertEquals(View.VISIBLE, banner.getVisibility());
        // NoAD false leaves a visible banner visible; only true hides it.
        call("AdNoAD", "false");
        assertEquals(View.VISIBLE, banner.getVisibility());
        call("AdNoAD", "true");
        assertEquals(View.INVISIBLE, banner.getVisibility());
    }

    @Test
    public void interstitialShowsTheNativeOneDimmedClosesAndLoadsAgain() throws Exception {
        start();
        ViewGroup container = (ViewGroup) view(R.id.ad_internive_container);
        View parent = view(R.id.ad_internive_parent);
        // Places in the ignore list show nothing, so Menu adds no child to the container.
        advert().ignore.add("Menu");
        call("AdInterstitialShow", "Menu");
        assertEquals(0, container.getChildCount());

        call("AdInterstitialShow", "Level");
        assertEquals(1, container.getChildCount());
        // 0x88000000 is black with alpha 0x88, the dim behind the shown ad; closing resets it to
        // fully transparent 0.
        assertEquals(0x88000000, ((ColorDrawable) parent.getBackground()).getColor());
        Thread.sleep(1100); // AdBase's load interval runs on the wall clock
        // Clicked on the main thread; closing removes the ad and starts a reload, which the sleep
        // above lets past the load interval.
        onMain(() -> container.getChildAt(0).findViewById(com.calsanex.vivo.advert.R.id.btn_close).performClick());
        assertEquals(0, container.getChildCount());
        assertEquals(0, ((ColorDrawable) parent.getBackground()).getColor());
        // Two loads: the one at start and the reload after closing.
        assertEquals(2, logged(ViVoAdvert.TAG, "AdInterNiveRS onADLoaded"));
    }

    @Test
    public void withoutANativeOneThePlainInterstitialShowsAndIsNoLongerReady() throws Exception {
        start();
        Field loaded = AdInterNiveRS.class.getDeclaredField("nativeResponseList");
        loaded.setAccessible(true);
        // Clearing the loaded native responses by reflection leaves only the plain interstitial to
        // show.
        loaded.set(advert().interNiveAd, null);
        assertTrue(RedEyeBridge.OnMsgByUnityBool(++sequence, "AdInterstitialIsReady", "Level"));
        call("AdInterstitialShow", "Level");
        assertEquals(0, ((ViewGroup) view(R.id.ad_internive_container)).getChildCount());
        assertEquals(1, logged(ViVoAdvert.TAG, "Interstitial onAdShow"));
        // AdInterstitial.Show clears its ready flag before showing, so readiness is now false.
        assertFalse(RedEyeBridge.OnMsgByUnityBool(++sequence, "AdInterstitialIsReady", "Level"));
    }

    @Test
    public void rewardPlaysAndUnityGetsTheResultForThatPlace() throws Exception {
        start();
        // The badge check reports the reward's readiness through OnAdRewardBadge.
        call("AdRewardBadgeCheck", "Shop", "coin");
        assertTrue(unityGot("OnAdRewardBadge").get(0).getBoolean("IsReady"));
        assertTrue(RedEyeBridge.OnMsgByUnityBool(++sequence, "AdRewardIsReady", "Shop", "coin"));
        call("AdRewardShow", "Shop", "coin");
        // By the time call returns the result is recorded, with the place and param Show stored
        // and IsReward from verification.
        JSONObject result = unityGot("OnAdRewardResult").get(0);
        assertEquals("Shop", result.getString("Place"));
        assertEquals("coin", result.getString("Param"));
        assertTrue(result.getBoolean("IsReward"));
        // Show cleared the ready flag, and no new video is ready right after the close.
        assertFalse(RedEyeBridge.OnMsgByUnityBool(++sequence, "AdRewardIsReady", "Shop", "coin"));
        call("AdRewardBadgeCheck", "Shop", "coin");
        assertFalse(unityGot("OnAdRewardBadge").get(1).getBoolean("IsReady"));
    }

    @Test
    public void eachNativePlaceShowsAndHidesItsOwnSlot() throws Exception {
        start();
        // Slots line up with places by index: Award uses native3, Revive native1, Home native2.
        int[] slots = {R.id.ad_native3_container, R.id.ad_native1_container, R.id.ad_native2_container};
        String[] places = {"Award", "Revive", "Home"};
        int[] delays = advert().nativeDelay;
        for (int i = 0; i < places.length; i++) {
            ViewGroup slot = (ViewGroup) view(slots[i]);
            call("AdNativeShow", places[i]);
            assertEquals(places[i], 1, slot.getChildCount());
            // Waiting the longest delay lets every delayed size report for this show arrive.
            idleFor(delays[delays.length - 1]);
            List<JSONObject> sizes = unityGot("OnAdNativeShow");
            // One report per delay per show: with delays {300, 1000} the totals are 2, 4 and 6
            // after each of the three places.
            assertEquals(delays.length * (i + 1), sizes.size());
            JSONObject last = sizes.get(sizes.size() - 1);
            assertEquals(places[i], last.getString("Place"));
            assertEquals(slot.getChildAt(0).getWidth(), last.getInt("Width"));
            assertEquals(slot.getChildAt(0).getHeight(), last.getInt("Height"));
            call("AdNativeHide", places[i]);
            assertEquals(0, slot.getChildCount());
        }
    }

    @Test
    public void everyPayCallIsAnsweredUnpaid() throws Exception {
        start();
        call("PayConsumeQuery", "gem_1", "gem_2");
        call("PaySubsQuery", "vip");
        for (String method : new String[]{"PayConsumeQuery", "PaySubsQuery"}) {
            // Queries answer with an empty Products list and echo the requested ids, gem_2 at
            // index 1.
            assertEquals(0, unityGot(method).get(0).getJSONArray("Products").length());
        }
        assertEquals("gem_2", unityGot("PayConsumeQuery").get(0).getJSONArray("Ids").getString(1));
        // Each of these calls answers with its id and Success false.
        for (String method : new String[]{"PayConsumeBuy", "PayConsumeConsume", "PayRestore", "PaySubsBuy", "PaySubsManager"}) {
            call(method, "gem_1");
            JSONObject answer = unityGot(method).get(0);
            assertEquals("gem_1", answer.getJSONArray("Ids").getString(0));
            assertFalse(answer.getBoolean("Success"));
        }
    }

    /** Answers every typed call with 7, true or "seven", and counts void calls. */
    private static class Seven implements IUnityMsgIntercept {
        /**
         * Counts void calls only; typed calls return fixed values.
         */
        int calls = 0;

        public void OnMsgByUnity(int sequence, String method, String... data) {
            calls++;
        }

        public boolean OnMsgByUnityBool(int sequence, String method, String... data) {
            return true;
        }

        public int OnMsgByUnityInt(int sequence, String method, String... data) {
            return 7;
        }

        public float OnMsgByUnityFloat(int sequence, String method, String... data) {
            return 7f;
        }

        public String OnMsgByUnityString(int sequence, String method, String... data) {
            return "seven";
        }
    }

    @Test
    public void interceptsAnswerInsteadOfTheBuiltInCase() {
        start();
        Seven seven = new Seven();
        RedEyeBridge.interceptVoid.put("AppToast", seven);
        RedEyeBridge.interceptBool.put("Online", seven);
        RedEyeBridge.interceptInt.put("Coins", seven);
        RedEyeBridge.interceptFloat.put("Volume", seven);
        RedEyeBridge.interceptString.put("Name", seven);
        // The void intercept replaces the toast case, so it counts one call and no toast appears.
        call("AppToast", "Well done", "0");
        assertEquals(1, seven.calls);
        assertNull(ShadowToast.getLatestToast());
        // Each typed table answers with Seven's fixed value.
        assertTrue(RedEyeBridge.OnMsgByUnityBool(1, "Online"));
        assertEquals(7, RedEyeBridge.OnMsgByUnityInt(1, "Coins"));
        assertEquals(7f, RedEyeBridge.OnMsgByUnityFloat(1, "Volume"), 0f);
        assertEquals("seven", RedEyeBridge.OnMsgByUnityString(1, "Name"));

        // a name mapped to null blocks the void case, and falls through in the typed tables
        RedEyeBridge.interceptVoid.put("AppToast", null);
        // A null entry for a void method still stops the built-in toast.
        call("AppToast", "Well done", "0");
        assertNull(ShadowToast.getLatestToast());
        RedEyeBridge.interceptBool.put("AdRewardIsReady", null);
        // In the Bool table a null entry falls through to the built-in reward readiness, which is
        // true at this point.
        assertTrue(RedEyeBridge.OnMsgByUnityBool(1, "AdRewardIsReady", "Shop", "coin"));
    }

    @Test
    public void unknownNamesBadNumbersAndMissingDataAreOnlyLogged() {
        GameActivity act = start();
        // Unknown names give the defaults false, -1, -1f and the empty string.
        assertFalse(RedEyeBridge.OnMsgByUnityBool(1, "Nothing"));
        assertEquals(-1, RedEyeBridge.OnMsgByUnityInt(1, "Nothing"));
        assertEquals(-1f, RedEyeBridge.OnMsgByUnityFloat(1, "Nothing"), 0f);
        assertEquals("", RedEyeBridge.OnMsgByUnityString(1, "Nothing"));
        call("Nothing", "1");
        // A non-numeric duration and a share without text each start nothing and throw nothing to
        // the test.
        call("AppVibrate", "long");
        call("AppShare", "Share");
        assertNull(shadowOf(act).getNextStartedActivity());
        call("AppToast", "Still here", "0");
        // A toast after the bad calls shows the bridge still works.
        assertEquals("Still here", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void appReadMetaReadsTheManifest() {
        start();
        // Reads the CHANNEL meta-data entry from the app's manifest.
        assertEquals("vivo", RedEyeBridge.AppReadMeta("CHANNEL"));
    }

    @Test
    public void sendMsgToUnityReachesUnityInBothForms() throws Exception {
        start();
        GameApp.SendMsgToUnity("Canvas", "OnText", null);
        // A null data string appears as nothing after the object and method names in what
        // printed() captured.
        assertTrue(printed().contains("UnitySendMessage Canvas.OnText \n"));
        // The two-argument form sends a JSON object under the given method name, as ICallback
        // does.
        GameApp.SendMsgToUnity("OnTest", new JSONObject().put("Score", 9));
        assertEquals(9, unityGot("OnTest").get(0).getInt("Score"));
    }
}
