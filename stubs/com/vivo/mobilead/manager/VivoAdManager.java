// Stand-in for the vivo ad SDK (an ad service, not rebuilt): only the members this project calls.
package com.vivo.mobilead.manager;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

public class VivoAdManager {
    private static final VivoAdManager instance = new VivoAdManager();

    public static VivoAdManager getInstance() {
        return instance;
    }

    /**
     * How the stand-in service answers a load: later, on the main thread; an unknown (here: empty)
     * position id is refused.
     */
    public static void serve(String positionId, Runnable fill, Runnable refuse) {
        new Handler(Looper.getMainLooper()).post(TextUtils.isEmpty(positionId) ? refuse : fill);
    }

    /** Answers on the main thread: a config without a media id is refused. */
    public void init(Application app, VAdConfig config, VInitCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(config.getMediaId())) {
                callback.onFailed(new VivoAdError(402100, "media id is empty"));
            } else {
                callback.onSuccess();
            }
        });
    }
}
