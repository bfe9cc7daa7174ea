package com.rentenor.blockpuzzle;

import android.util.Log;

import com.calsanex.sdk_module_i.IAnaly;

import org.json.JSONObject;

/**
 * Records each analytics event with its parameters in the log.
 */
public class AnalyLog implements IAnaly {
    public static final String TAG = "AnalyLog";

    @Override
    public void AnalysisLog(String event, JSONObject params) {
        Log.i(TAG, event + " " + (params == null ? "" : params.toString()));
    }
}
