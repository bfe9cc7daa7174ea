package com.calsanex.sdk_module_i;

/**
 * The activity that hosts Unity: passes a message on to a Unity object's script method.
 */
public interface IUnityContext {
    void SendMsgToUnity(String objName, String method, String data);
}
