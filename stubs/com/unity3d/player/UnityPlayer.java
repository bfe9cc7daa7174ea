// Stand-in for the Unity engine (not rebuilt): a plain view where the game would draw, and the
// channel to the game's scripts, which prints each message it is given.
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class UnityPlayer extends View {
    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0x26, 0x32, 0x38));
    }

    /** Hands msg to the method of the game object obj; here it prints one line for each message. */
    public static void UnitySendMessage(String obj, String method, String msg) {
        System.out.println("UnitySendMessage " + obj + "." + method + " " + msg);
    }
}
