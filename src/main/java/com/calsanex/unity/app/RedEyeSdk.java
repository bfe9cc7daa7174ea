/*
 * Base for a platform SDK bridge that follows the host Activity's lifecycle. It notices when the
 * player leaves with the Home or Recent key, and it finishes the Activity after an exit request.
 * OnCreate must run first, because it stores the Activity and builds the Handler that ExitGame
 * posts to. OnResume checks whether the app is coming back from a stop after a Home or Recent
 * press and, if so, notifies ICallback; it then registers a broadcast receiver that OnPause
 * unregisters. ExitGame sends the user to the launcher and schedules the Activity to finish unless
 * it resumes first. Subclasses supply OnApplication and fill the four module interface fields.
 */
package com.calsanex.unity.app;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.calsanex.sdk_module_i.IAdvert;
import com.calsanex.sdk_module_i.IAnaly;
import com.calsanex.sdk_module_i.IApp;
import com.calsanex.sdk_module_i.ICallback;
import com.calsanex.sdk_module_i.IPay;

public abstract class RedEyeSdk {

    public abstract void OnApplication(Application app);

    protected Activity ctx;
    protected Handler handler;
    public boolean isStop = false;

    private boolean exitFlag = false;
    /**
     * Finishes the Activity only if it is still stopped and no OnResume has cleared exitFlag since
     * ExitGame set it.
     */
    private final Runnable runExit = new Runnable() {
        @Override
        public void run() {
            if (isStop && exitFlag)
                ctx.finish();
        }
    };

    public void OnCreate(Activity act) {
        this.ctx = act;
        // Looper.myLooper() returns the calling thread's looper, so OnCreate must be called on a
        // looper thread such as the main thread.
        this.handler = new Handler(Looper.myLooper());
    }

    protected void OnRestart() {
    }

    protected void OnResume() {
        exitFlag = false;

        // checkFromStop reads isStop, so it must run before isStop is cleared below. The receiver
        // registered here is unregistered in OnPause, so every resume pairs with one pause.
        checkFromStop();

        isStop = false;
        startWatch();
    }

    protected void OnPause() {
        stopWatch();
    }

    protected void OnStop() {
        isStop = true;
    }

    public void OnAppSignRst(int stp, String msg, String orderId) {
        if (stp == 1) {
            // Status 1 shows msg as a short toast on GameApp's main context; other statuses and
            // orderId are ignored.
            Toast.makeText(GameApp.Ins().mainCtx, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void ExitGame() {
        // 回到桌面，15秒后若仍处于停止状态则结束Activity
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        home.addCategory(Intent.CATEGORY_HOME);
        ctx.startActivity(home);
        // Marking a Home press here means the resume after the resulting stop fires
        // OnAppHomeResume, as a real Home key press would.
        OnHomeKeyPress("Home");

        // Set after launching the home screen so runExit can finish the Activity; OnResume clears
        // it, which cancels the exit.
        exitFlag = true;

        try
        {
            // Removing any pending runExit first makes repeated calls restart the 15000 ms
            // countdown instead of stacking several finishes.
            handler.removeCallbacks(runExit);
        } catch(Exception ex) {
            ex.printStackTrace();
        }
        handler.postDelayed(runExit, 15 * 1000);
    }

    private void checkFromStop() {
        if (isStop) {
            // A Home or Recent press before the stop triggers OnAppHomeResume 300 ms after
            // resuming, posted on the GameApp handler rather than this one.
            if (isHomeKeyPressed) {
                GameApp.Ins().handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ICallback.OnAppHomeResume();
                    }
                }, 300L);
            }
            // Cleared on every return from a stop, so a later stop not caused by those keys finds
            // no stale flag.
            isHomeKeyPressed = false;
        }
    }

    private void OnHomeKeyPress(String key) {
        isHomeKeyPressed = true;
    }

    public boolean isHomeKeyPressed = false;
    private final InnerReceiver mReceiver= new InnerReceiver();
    private final IntentFilter mFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

    private class InnerReceiver extends BroadcastReceiver {
        final String SYSTEM_DIALOG_REASON_KEY = "reason";
        final String SYSTEM_DIALOG_REASON_GLOBAL_ACTIONS = "globalactions";
        final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                // A null reason, or any reason other than homekey and recentapps (such as
                // globalactions), leaves the flag unchanged.
                if (reason != null) {
                    if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
                        // 短按Home键
                        OnHomeKeyPress("Home");
                    } else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
                        // 最近任务
                        OnHomeKeyPress("Recent");
                    }
                }
            }
        }
    }

    public void startWatch() {
        ctx.registerReceiver(mReceiver, mFilter);
    }

    public void stopWatch() {
        ctx.unregisterReceiver(mReceiver);
    }

    public IApp iApp;
    public IAdvert iAdvert;
    public IPay iPay;
    public IAnaly iAnaly;
}
