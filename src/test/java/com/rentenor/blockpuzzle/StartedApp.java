package com.rentenor.blockpuzzle;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calsanex.unity.app.GameActivity;
import com.calsanex.unity.app.GameApp;
import com.rentenor.blockpuzzle.advert.RedEyeAdvert;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: starts the app as Android does (the Application from the manifest, the launcher
 * activity created and resumed) and reads what Unity's stand-in printed.
 */
public final class StartedApp {
    private static final ByteArrayOutputStream printed = new ByteArrayOutputStream();

    static {
        PrintStream console = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public synchronized void write(int b) {
                console.write(b);
                printed.write(b);
            }

            @Override
            public synchronized void write(byte[] b, int off, int len) {
                console.write(b, off, len);
                printed.write(b, off, len);
            }
        }, true));
    }

    public static ActivityController<GameActivity> controller;

    public static GameActivity start() {
        printed.reset();
        onMain(() -> controller = Robolectric.buildActivity(GameActivity.class).setup());
        idleFor(1000);
        return controller.get();
    }

    public static RedEyeAdvert advert() {
        return (RedEyeAdvert) GameApp.Ins().sdk.iAdvert;
    }

    public static void onMain(Runnable r) {
        ShadowInstrumentation.getInstrumentation().runOnMainSync(r);
        idle();
    }

    public static void idle() {
        ShadowInstrumentation.getInstrumentation().waitForIdleSync();
    }

    /** Lets the main thread's clock run on by ms, so that delayed posts run. */
    public static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
        idle();
    }

    /** All that Unity's stand-in and the app printed since the start. */
    public static String printed() {
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The messages Unity got with this Method, oldest first. */
    public static List<JSONObject> unityGot(String method) throws Exception {
        String prefix = "UnitySendMessage RedEye.OnMsgByNative ";
        List<JSONObject> found = new ArrayList<>();
        for (String line : printed().split("\n")) {
            if (line.startsWith(prefix)) {
                JSONObject msg = new JSONObject(line.substring(prefix.length()));
                if (method.equals(msg.optString("Method"))) {
                    found.add(msg);
                }
            }
        }
        return found;
    }
}
