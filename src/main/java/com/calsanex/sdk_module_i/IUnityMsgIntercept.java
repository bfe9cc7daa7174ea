package com.calsanex.sdk_module_i;

/**
 * Answers a bridge method in place of RedEyeBridge's built-in case, one method per return type.
 */
public interface IUnityMsgIntercept {
    void OnMsgByUnity(int sequence, String method, String... data);

    boolean OnMsgByUnityBool(int sequence, String method, String... data);

    int OnMsgByUnityInt(int sequence, String method, String... data);

    float OnMsgByUnityFloat(int sequence, String method, String... data);

    String OnMsgByUnityString(int sequence, String method, String... data);
}
