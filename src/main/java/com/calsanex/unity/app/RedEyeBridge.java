/*
 * Receives calls from Unity by method name and forwards them to the SDK's app, analytics, advert
 * and pay components. OnMsgByUnity hops to the UI thread and dispatches void messages through
 * OnMsgMainThread; the typed variants run on the calling thread and return a value. Each path
 * first checks its own intercept map, so a registered IUnityMsgIntercept replaces the built-in
 * handling; unmatched names fall back to fixed defaults. AppReadMeta reads a value from the
 * application's manifest meta-data.
 */
package com.calsanex.unity.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Vibrator;
import android.widget.Toast;

import com.calsanex.sdk_module_i.IUnityMsgIntercept;

import java.util.HashMap;

import org.json.JSONObject;

public class RedEyeBridge {
    public static final String TAG = RedEyeBridge.class.getSimpleName();
    public static final String Empty = "";

    /**
     * One map per return type, keyed by method name; a key present here takes precedence over the
     * switch for that return type only.
     */
    public static HashMap<String, IUnityMsgIntercept> interceptVoid = new HashMap<>();
    public static HashMap<String, IUnityMsgIntercept> interceptBool = new HashMap<>();
    public static HashMap<String, IUnityMsgIntercept> interceptInt = new HashMap<>();
    public static HashMap<String, IUnityMsgIntercept> interceptFloat = new HashMap<>();
    public static HashMap<String, IUnityMsgIntercept> interceptString = new HashMap<>();

    public static void OnMsgByUnity(int sequence, String method, String... data) {
        // runOnUiThread runs at once when already on the UI thread, otherwise queues; any
        // exception in the handler, such as a too-short data array or a bad number, is printed and
        // never reaches Unity.
        GameApp.Ins().mainCtx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    OnMsgMainThread(sequence, method, data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static void OnMsgMainThread(int sequence, String method, String... data) {
        // containsKey rather than a null check on get, so a key mapped to null still suppresses
        // the built-in case and the message is dropped.
        if (interceptVoid.containsKey(method)) {
            IUnityMsgIntercept u = interceptVoid.get(method);
            if (u != null) {
                u.OnMsgByUnity(sequence, method, data);
            }
            return;
        }

        // Names not matched by any case are ignored silently.
        switch (method) {
            case "AppGameExit":
                GameApp.Ins().sdk.ExitGame();
                break;
            case "AppLogo":
                GameApp.Ins().sdk.iApp.OnHideLogo();
                break;
            case "AppRate": {
                String appPackageName = GameApp.Ins().getPackageName(); // getPackageName() from Context or Activity object
                // With no app handling market: links, startActivity throws
                // ActivityNotFoundException and the web URL is opened instead; a failure there
                // goes to the outer catch.
                try {
                    GameApp.Ins().mainCtx.startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (Exception anfe) {
                    GameApp.Ins().mainCtx.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
            break;
            case "AppShare": {
                // Needs at least two elements: data[0] is the chooser title, data[1] the shared
                // text.
                String title = data[0];
                String content = data[1];

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, content);
                sendIntent.setType("text/plain");
                GameApp.Ins().mainCtx.startActivity(Intent.createChooser(sendIntent, title));
            }
            break;
            case "AppVibrate": {
                // data[0] is a decimal millisecond count, e.g. "200" vibrates for 200 ms.
                long milliseconds = Long.parseLong(data[0]);
                Vibrator vibrator = (Vibrator) GameApp.Ins().mainCtx.getSystemService(Context.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(milliseconds);
                }
            }
            break;
            case "AppToast": {
                String text = data[0];
                // data[1] goes straight to Toast as its duration, where LENGTH_SHORT is 0 and
                // LENGTH_LONG is 1.
                int duration = Integer.parseInt(data[1]);
                Toast.makeText(GameApp.Ins().mainCtx, text, duration).show();
            }
            break;
            case "AppAnaly": {
                String event = data[0];
                String param = data[1];
                JSONObject obj = null;
                try {
                    // A null or empty param sends a null object; invalid JSON is caught here, so
                    // the analytics call is skipped.
                    if (param != null && !"".equals(param)) {
                        obj = new JSONObject(param);
                    }
                    GameApp.Ins().sdk.iAnaly.AnalysisLog(event, obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            case "AppSignRst":
                GameApp.Ins().sdk.OnAppSignRst(Integer.parseInt(data[0]), data[1], data[2]);
                break;
            case "AdNoAD":
                // Only "true", in any letter case, parses as true; every other string gives false.
                GameApp.Ins().sdk.iAdvert.NoAD(Boolean.parseBoolean(data[0]));
                break;
            case "AdBannerShow":
                GameApp.Ins().sdk.iAdvert.BannerShow(data[0]);
                break;
            case "AdBannerHide":
                GameApp.Ins().sdk.iAdvert.BannerHide(data[0]);
                break;
            case "AdInterstitialShow":
                GameApp.Ins().sdk.iAdvert.InterstitialShow(data[0]);
                break;
            case "AdInterstitialIsReady":
                // Readiness results are discarded on this void path; OnMsgByUnityBool returns
                // them.
                GameApp.Ins().sdk.iAdvert.InterstitialIsReady(data[0]);
                break;
            case "AdRewardShow":
                GameApp.Ins().sdk.iAdvert.RewardShow(data[0], data[1]);
                break;
            case "AdRewardBadgeCheck":
                GameApp.Ins().sdk.iAdvert.RewardBadgeCheck(data[0], data[1]);
                break;
            case "AdRewardIsReady":
                GameApp.Ins().sdk.iAdvert.RewardIsReady(data[0], data[1]);
                break;
            case "AdNativeShow":
                GameApp.Ins().sdk.iAdvert.NativeShow(data[0]);
                break;
            case "AdNativeHide":
                GameApp.Ins().sdk.iAdvert.NativeHide(data[0]);
                break;
            case "PayConsumeQuery":
                // Query messages pass the whole data array as a list; the other pay calls use only
                // data[0].
                GameApp.Ins().sdk.iPay.ConsumeQuery(data);
                break;
            case "PayConsumeBuy":
                GameApp.Ins().sdk.iPay.ConsumeBuy(data[0]);
                break;
            case "PayConsumeConsume":
                GameApp.Ins().sdk.iPay.ConsumeConsume(data[0]);
                break;
            case "PayRestore":
                GameApp.Ins().sdk.iPay.Restore(data[0]);
                break;
            case "PaySubsQuery":
                GameApp.Ins().sdk.iPay.SubsQuery(data);
                break;
            case "PaySubsBuy":
                GameApp.Ins().sdk.iPay.SubsBuy(data[0]);
                break;
            case "PaySubsManager":
                GameApp.Ins().sdk.iPay.SubsManager(data[0]);
                break;
        }
    }

    /**
     * Runs synchronously on the caller's thread; a key mapped to null falls through to the
     * built-in cases, and any other name returns false.
     */
    public static boolean OnMsgByUnityBool(int sequence, String method, String... data) {
        if (interceptBool.containsKey(method)) {
            IUnityMsgIntercept u = interceptBool.get(method);
            if (u != null) {
                return u.OnMsgByUnityBool(sequence, method, data);
            }
        }

        switch (method) {
            case "AdInterstitialIsReady":
                return GameApp.Ins().sdk.iAdvert.InterstitialIsReady(data[0]);
            case "AdRewardIsReady":
                return GameApp.Ins().sdk.iAdvert.RewardIsReady(data[0], data[1]);
        }

        return false;
    }

    /**
     * No built-in handling; without an interceptor the result is always -1.
     */
    public static int OnMsgByUnityInt(int sequence, String method, String... data) {
        if (interceptInt.containsKey(method)) {
            IUnityMsgIntercept u = interceptInt.get(method);
            if (u != null) {
                return u.OnMsgByUnityInt(sequence, method, data);
            }
        }

        return -1;
    }

    public static float OnMsgByUnityFloat(int sequence, String method, String... data) {
        if (interceptFloat.containsKey(method)) {
            IUnityMsgIntercept u = interceptFloat.get(method);
            if (u != null) {
                return u.OnMsgByUnityFloat(sequence, method, data);
            }
        }

        // Widened to -1.0f.
        return -1;
    }

    public static String OnMsgByUnityString(int sequence, String method, String... data) {
        if (interceptString.containsKey(method)) {
            IUnityMsgIntercept u = interceptString.get(method);
            if (u != null) {
                return u.OnMsgByUnityString(sequence, method, data);
            }
        }

        return Empty;
    }

    ////// 一些互操作实现
    public static String AppReadMeta(String name) {
        String value;
        try {
            // A missing package yields Empty, but a key absent from the meta-data bundle gives
            // null from getString.
            ApplicationInfo ai = GameApp.Ins().mainCtx.getPackageManager().getApplicationInfo(GameApp.Ins().mainCtx.getPackageName(), PackageManager.GET_META_DATA);
            value = ai.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            value = Empty;
        }
        return value;
    }
}
