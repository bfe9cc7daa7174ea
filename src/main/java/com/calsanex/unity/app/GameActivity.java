/*
 * Each lifecycle override lets the Unity superclass run first and then calls the matching method
 * on GameApp's sdk; onCreate also records the activity as GameApp's main context. SendMsgToUnity
 * passes its three strings unchanged to UnityPlayer.UnitySendMessage.
 */
package com.calsanex.unity.app;

import android.os.Bundle;

import com.calsanex.sdk_module_i.IUnityContext;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The launcher activity: hosts Unity, hands its lifecycle to the sdk and carries messages to Unity.
 */
public class GameActivity extends UnityPlayerActivity implements IUnityContext {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before sdk.OnCreate so anything the sdk starts can already reach the activity
        // through mainCtx.
        GameApp.Ins().mainCtx = this;
        GameApp.Ins().sdk.OnCreate(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameApp.Ins().sdk.OnRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameApp.Ins().sdk.OnResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameApp.Ins().sdk.OnPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameApp.Ins().sdk.OnStop();
    }

    @Override
    public void SendMsgToUnity(String objName, String method, String data) {
        UnityPlayer.UnitySendMessage(objName, method, data);
    }
}
