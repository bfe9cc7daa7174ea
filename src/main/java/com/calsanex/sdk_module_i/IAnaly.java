package com.calsanex.sdk_module_i;

import org.json.JSONObject;

public interface IAnaly {
    /**
     * @param event  事件名称
     * @param params 事件参数，可为null
     */
    void AnalysisLog(String event, JSONObject params);
}
