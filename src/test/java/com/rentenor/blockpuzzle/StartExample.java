package com.rentenor.blockpuzzle;

import static com.rentenor.blockpuzzle.StartedApp.*;

import android.view.ViewGroup;

import com.calsanex.unity.app.RedEyeBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/**
 * The start example: starts the app as Android does, then plays Unity's part. Each call in the
 * property calls ("Method arg arg;Method arg", words split on spaces) goes to
 * RedEyeBridge.OnMsgByUnity, or, for a name that ends in IsReady, to OnMsgByUnityBool with its
 * answer printed. After each call the main thread and its clock run on 3 s, so that delayed
 * answers print. What Unity gets prints as "UnitySendMessage RedEye.OnMsgByNative {...}".
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        ShadowLog.stream = System.out;
        ViewGroup content = start().findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("On screen: " + content.getChildAt(i));
        }
        int sequence = 0;
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split(" +");
            if (words[0].isEmpty()) {
                continue;
            }
            String[] data = Arrays.copyOfRange(words, 1, words.length);
            System.out.println("Unity calls " + call.trim());
            if (words[0].endsWith("IsReady")) {
                System.out.println(words[0] + " answers " + RedEyeBridge.OnMsgByUnityBool(++sequence, words[0], data));
            } else {
                RedEyeBridge.OnMsgByUnity(++sequence, words[0], data);
            }
            idleFor(3000);
        }
    }
}
