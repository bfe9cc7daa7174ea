// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.unified.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vivo.mobilead.unified.base.callback.MediaListener;

/** Plays a native ad's video; here a plain surface that its layout colours. */
public class NativeVideoView extends View {
    private MediaListener mediaListener;
    private boolean playing = false;

    public NativeVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaListener(MediaListener listener) {
        mediaListener = listener;
        if (playing) {
            listener.onVideoPlay();
        }
    }

    public void start() {
        playing = true;
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
    }
}
