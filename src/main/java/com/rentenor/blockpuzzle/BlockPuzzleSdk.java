package com.rentenor.blockpuzzle;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.calsanex.unity.app.RedEyeSdk;
import com.rentenor.blockpuzzle.advert.RedEyeAdvert;
import com.rentenor.blockpuzzle.billing.BillingStandIn;

/**
 * The game's sdk: vivo adverts, analytics in the log, and billing.
 */
public class BlockPuzzleSdk extends RedEyeSdk {
    private final RedEyeAdvert advert = new RedEyeAdvert();

    public BlockPuzzleSdk() {
        iAdvert = advert;
        iApp = advert;
        iAnaly = new AnalyLog();
        iPay = new BillingStandIn();
    }

    @Override
    public void OnApplication(Application app) {
        advert.OnApplication(app);
    }

    @Override
    public void OnCreate(Activity act) {
        super.OnCreate(act);
        // the ad layer goes above the game view; the advert finds its containers there
        act.addContentView(act.getLayoutInflater().inflate(R.layout.ad_layer, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        advert.OnCreate(act);
        iPay.OnCreate(act);
    }
}
