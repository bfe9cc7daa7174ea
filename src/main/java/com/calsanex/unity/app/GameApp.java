/*
 * Base Application that keeps a process-wide singleton holding the SDK object, the main activity
 * and a main-thread Handler. onCreate stores the instance, chains itself in front of the previous
 * default uncaught-exception handler, and posts a task that re-enters the main looper after
 * exceptions. The static SendMsgToUnity overloads read the singleton's mainCtx and cast it to
 * IUnityContext, so mainCtx must be assigned to an activity implementing that interface before
 * either is called.
 */
package com.calsanex.unity.app;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.calsanex.sdk_module_i.IUnityContext;

import org.json.JSONObject;

public abstract class GameApp extends Application implements Thread.UncaughtExceptionHandler {
    private static GameApp _instance = null;
    public static GameApp Ins() {
        return _instance;
    }
    public RedEyeSdk sdk;
    public Activity mainCtx;
    public Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        _instance = this;
        // Application.onCreate runs on the main thread, so myLooper() here is the main looper and
        // handler posts to the UI thread.
        handler = new Handler(Looper.myLooper());

        // The previous handler must be read before installing this one; swapping the two lines
        // would store this object and make uncaughtException call itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);

        // keep the main looper running after exceptions, up to 6 times
        Handler last = new Handler(Looper.getMainLooper());
        // iTime rises before each entry, so Looper.loop is entered six times (iTime 1 to 6); each
        // throw is swallowed and the loop re-entered, and after the sixth exit the task ends.
        last.post(()->{
            while (true) {
                iTime++;
                try {
                    Looper.loop();
                } catch (Throwable ex) {
                }
                if (iTime >= 6) {
                    break;
                }
            }
        });
    }
    private int iTime = 0;
    private Thread.UncaughtExceptionHandler defaultHandler;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // hand on to the handler set before, which reports the crash and ends the process
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        } else {
            e.printStackTrace();
        }
    }

    /**
     * 向Unity发送消息，发往RedEye对象的OnMsgByNative方法<br>
     * 数据中会加入Method字段
     *
     * @param aName 方法名称
     * @param aData 数据
     */
    public static void SendMsgToUnity(String aName, JSONObject aData) {
        try {
            // Mutates the caller's object by adding Method; a null aData or a mainCtx that is not
            // an IUnityContext throws here and is only printed.
            aData.put("Method", aName);
            IUnityContext iu = (IUnityContext) GameApp.Ins().mainCtx;
            iu.SendMsgToUnity("RedEye", "OnMsgByNative", aData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 向Unity发送消息
     *
     * @param objName 对应的脚本模块名称
     * @param aName   方法名称
     * @param aData   数据，为null时发送空字符串
     */
    public static void SendMsgToUnity(String objName, String aName, String aData) {
        // Unlike the JSON overload, this one has no catch, so a failed cast or null mainCtx
        // reaches the caller.
        IUnityContext iu = (IUnityContext) GameApp.Ins().mainCtx;
        iu.SendMsgToUnity(objName, aName, aData == null ? "" : aData);
    }
}
