/*
 * Builds JSON payloads and sends them to Unity through GameApp.SendMsgToUnity. It covers a
 * home-resume signal with an empty object, banner and native sizes under Place, Width and Height,
 * reward results, and reward badge readiness.
 */
package com.calsanex.sdk_module_i;

import com.calsanex.unity.app.GameApp;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native answers to Unity. Each sends its own name as the Method, with its values.
 */
public interface ICallback {
    static void OnAppHomeResume() {
        GameApp.SendMsgToUnity("OnAppHomeResume", new JSONObject());
    }

    static void OnAdBannerShow(String place, int width, int height) {
        OnAdShow("OnAdBannerShow", place, width, height);
    }

    static void OnAdNativeShow(String scene, int width, int height) {
        OnAdShow("OnAdNativeShow", scene, width, height);
    }

    static void OnAdRewardResult(String place, String param, boolean isReward) {
        try {
            // org.json drops a key whose value is null, so a null place or param leaves Place or
            // Param out of the payload.
            GameApp.SendMsgToUnity("OnAdRewardResult", new JSONObject().put("Place", place).put("Param", param).put("IsReward", isReward));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    static void OnAdRewardBadge(String place, boolean isReady) {
        try {
            GameApp.SendMsgToUnity("OnAdRewardBadge", new JSONObject().put("Place", place).put("IsReady", isReady));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Banner and native reports both go through here, so both carry the same keys; a JSONException
     * is only printed and nothing is sent.
     */
    private static void OnAdShow(String method, String place, int width, int height) {
        try {
            GameApp.SendMsgToUnity(method, new JSONObject().put("Place", place).put("Width", width).put("Height", height));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
