package com.rentenor.blockpuzzle;

import static com.rentenor.blockpuzzle.StartedApp.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.calsanex.unity.app.GameActivity;
import com.calsanex.unity.app.GameApp;
import com.calsanex.unity.app.RedEyeBridge;
import com.calsanex.vivo.advert.AdBase;
import com.calsanex.vivo.advert.ViVoAdvert;
import com.rentenor.blockpuzzle.advert.RedEyeAdvert;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Counts every log message under ViVoAdvert.TAG that begins with msg, so a count keeps growing
     * as more loads report within one test.
     */
    private static long logged(String msg) {
        return ShadowLog.getLogsForTag(ViVoAdvert.TAG).stream().filter(l -> l.msg.startsWith(msg)).count();
    }

    @Test
    public void appStartShowsTheAdLayerLoadsEverySlotAndRetriesAFailedLoad() throws Exception {
        GameActivity act = start();
        RedEyeAdvert advert = advert();
        assertSame(act, GameApp.Ins().mainCtx);
        // Each ad object must draw into the very container view inflated in the activity, not a
        // copy.
        assertSame(act.findViewById(R.id.ad_native1_container), advert.nativeAd.mAdLayout);
        assertSame(act.findViewById(R.id.ad_native2_container), advert.nativeAd2.mAdLayout);
        assertSame(act.findViewById(R.id.ad_native3_container), advert.nativeAdAward.mAdLayout);
        assertSame(act.findViewById(R.id.ad_internive_container), advert.interNiveAd.mAdLayout);
        assertSame(act.findViewById(R.id.ad_internive_parent), advert.interNiveAd.mAdParent);
        assertEquals(1, ((ViewGroup) act.findViewById(R.id.ad_banner_banner)).getChildCount());
        assertEquals(1, logged("Banner onAdReady"));
        // Three native slots (nativeAd, nativeAd2, nativeAdAward) each report ready once.
        assertEquals(3, logged("Native onAdReady"));
        assertEquals(1, logged("Interstitial onAdReady"));
        assertEquals(1, logged("Reward onAdReady"));
        assertEquals(1, logged("FloatIcon onAdReady"));
        assertEquals(1, logged("AdInterNiveRS onADLoaded"));
        assertEquals(1, unityGot("OnAdBannerShow").size());

        // the service refuses the next load of one slot; the 5 s timer's state check loads it again
        Field unit = AdBase.class.getDeclaredField("mAdUnit");
        // mAdUnit is private in AdBase, so it is reached through reflection.
        unit.setAccessible(true);
        Object id = unit.get(advert.nativeAd2);
        // With an empty unit, VivoAdManager.serve posts the refuse callback, which reports "Native
        // onAdFailed".
        unit.set(advert.nativeAd2, "");
        Thread.sleep(1100); // AdBase's load interval runs on the wall clock
        onMain(() -> {
            // Showing then hiding "Other" sets off a load of this slot, which the emptied unit
            // makes fail.
            advert.NativeShow("Other");
            advert.NativeHide("Other");
        });
        assertEquals(1, logged("Native onAdFailed"));
        // The real id is put back before the retry, so the retry is served.
        unit.set(advert.nativeAd2, id);
        Thread.sleep(1100);
        // Ten seconds of main clock still leave the count at 3: the retry has not yet reported.
        idleFor(10000);
        assertEquals(3, logged("Native onAdReady"));
        idleFor(5000);
        // By 15 s the retry has loaded, so the count reaches 4.
        assertEquals(4, logged("Native onAdReady"));
    }

    @Test
    public void mainThreadMessagesRunInsideTheCrashGuard() throws Exception {
        start();
        // Robolectric's own Looper.loop catches a throwing message and halts the main thread, so a
        // throw cannot reach GameApp's guard here; what can be seen is that every main-thread
        // message runs inside the guard's loop, which catches it on a device
        StackTraceElement[][] stack = new StackTraceElement[1][];
        // The stack is captured from inside a main-thread message, to find GameApp's onCreate
        // frame below it.
        onMain(() -> stack[0] = Thread.currentThread().getStackTrace());
        assertTrue(Arrays.stream(stack[0]).anyMatch(f -> f.getClassName().startsWith(GameApp.class.getName())
                && f.getMethodName().contains("onCreate")));

        // an exception the guard does not catch goes on to the handler that was there before
        List<String> got = new ArrayList<>();
        Thread.UncaughtExceptionHandler app = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> got.add(e.getMessage()));
        // A fresh GameApp's onCreate installs its guard over the test handler set just above. The
        // worker's throw happens off the main thread, so it passes through to that handler.
        onMain(() -> new GameApp() {}.onCreate());
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker");
        });
        worker.start();
        worker.join();
        // The earlier default handler is restored so later tests are unaffected.
        Thread.setDefaultUncaughtExceptionHandler(app);
        assertEquals(List.of("worker"), got);
    }

    @Test
    public void gameExitGoesHomeAndFinishesOnlyWhileStillStopped() {
        GameActivity act = start();
        RedEyeBridge.OnMsgByUnity(1, "AppGameExit");
        idle();
        assertTrue(shadowOf(act).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        // The activity is resumed again before the exit timer fires, so it must not finish.
        onMain(() -> controller.pause().stop());
        idleFor(10000);
        onMain(() -> controller.restart().resume());
        idleFor(10000);
        assertFalse(act.isFinishing());

        RedEyeBridge.OnMsgByUnity(2, "AppGameExit");
        idle();
        onMain(() -> controller.pause().stop());
        // The activity stays stopped. It is still alive at 14999 ms and finishes at exactly 15000
        // ms.
        idleFor(14999);
        assertFalse(act.isFinishing());
        idleFor(1);
        assertTrue(act.isFinishing());
    }

    @Test
    public void returnAfterTheHomeKeyTellsUnity300msAfterTheResume() throws Exception {
        GameActivity act = start();
        // A stop and resume with no home-key broadcast sends no OnAppHomeResume.
        onMain(() -> controller.pause().stop());
        onMain(() -> controller.restart().resume());
        idleFor(1000);
        assertTrue(unityGot("OnAppHomeResume").isEmpty());

        // The "homekey" reason marks the next return. The resume then tells Unity after 300 ms:
        // none at 299 ms, one at 300.
        onMain(() -> act.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")));
        onMain(() -> controller.pause().stop());
        onMain(() -> controller.restart().resume());
        idleFor(299);
        assertTrue(unityGot("OnAppHomeResume").isEmpty());
        idleFor(1);
        assertEquals(1, unityGot("OnAppHomeResume").size());
    }
}
