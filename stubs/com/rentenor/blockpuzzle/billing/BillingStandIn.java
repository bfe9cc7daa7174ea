// Stand-in for a billing service (not rebuilt): nothing can be bought here, so every call answers
// the game, unpaid, with the ids it was given and a failed result; the queries find no products.
package com.rentenor.blockpuzzle.billing;

import android.app.Activity;

import com.calsanex.sdk_module_i.IPay;
import com.calsanex.unity.app.GameApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

public class BillingStandIn implements IPay {
    private Activity ctx;

    @Override
    public void OnCreate(Activity ctx) {
        this.ctx = ctx;
    }

    @Override
    public void ConsumeQuery(String[] cmd) {
        answer("PayConsumeQuery", cmd, true);
    }

    @Override
    public void ConsumeBuy(String cmd) {
        answer("PayConsumeBuy", new String[]{cmd}, false);
    }

    @Override
    public void ConsumeConsume(String cmd) {
        answer("PayConsumeConsume", new String[]{cmd}, false);
    }

    @Override
    public void Restore(String cmd) {
        answer("PayRestore", new String[]{cmd}, false);
    }

    @Override
    public void SubsQuery(String[] cmd) {
        answer("PaySubsQuery", cmd, true);
    }

    @Override
    public void SubsBuy(String cmd) {
        answer("PaySubsBuy", new String[]{cmd}, false);
    }

    @Override
    public void SubsManager(String cmd) {
        answer("PaySubsManager", new String[]{cmd}, false);
    }

    private static void answer(String method, String[] ids, boolean isQuery) {
        try {
            JSONObject data = new JSONObject().put("Ids", new JSONArray(Arrays.asList(ids))).put("Success", false);
            if (isQuery) {
                data.put("Products", new JSONArray());
            }
            GameApp.SendMsgToUnity(method, data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
