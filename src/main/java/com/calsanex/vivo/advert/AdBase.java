/*
 * Shared state and load throttling for ad units. AdLoad gates each subclass's AdUnitLoad, and
 * CheckState turns a caller-driven time counter into periodic OnStateCheck calls. Subclasses must
 * reset mIsLoading in their SDK callbacks, or AdLoad stays blocked.
 */
package com.calsanex.vivo.advert;

import android.view.ViewGroup;

public abstract class AdBase {

    public static final String TAG = ViVoAdvert.TAG;

    protected final ViVoAdvert mAdvert;
    protected final String mAdUnit;
    public ViewGroup mAdLayout; //广告容器

    protected long LoadInterval = 1000L; //每次加载间隔
    protected boolean mIsLoading = false;
    protected boolean mIsReady = false;

    public AdBase(ViVoAdvert adv, String ad_space) {
        mAdvert = adv;
        mAdUnit = ad_space;
    }

    public abstract void OnCreate(ViewGroup frm);
    public abstract void OnAdInit();

    protected long LastLoadTime = 0L;
    protected void AdLoad() {
        long tk = System.currentTimeMillis();
        // Example: a last start at 5000 ms and a call at 5600 ms give 600 < 1000, so the call
        // returns without loading.
        if( (tk - LastLoadTime) < LoadInterval ) {
            return;
        }
        if ( mIsLoading ) {
            return;
        }

        mIsLoading = true;
        LastLoadTime = tk;

        AdUnitLoad();
    }

    protected abstract void AdUnitLoad();

    protected int TimeSpan = 0;
    protected int TimeStateCheck = 15; //累计时间达到该值时检查一次加载状态
    public void CheckState(int time_inc) {
        TimeSpan += time_inc;
        // With increments of 5, the third call reaches 15, resets the counter and runs one state
        // check.
        if(TimeSpan >= TimeStateCheck) {
            TimeSpan = 0;
            OnStateCheck();
        }
    }
    protected abstract void OnStateCheck();
}
