package com.zentaro.yxtools.csjads;

import android.content.Context;

/**
 * Stand-in for the holder of the ad SDK, an ad service that is not part of this build. It has
 * no ad to show: init does nothing and a splash request is answered at once with "no ad".
 */
public class TTAdManagerHolder {

    public static void init(Context context) {
    }

    /** Calls onNoAd straight away, as the SDK does when it has no ad to fill the slot. */
    public static void loadSplashAd(Context context, Runnable onNoAd) {
        onNoAd.run();
    }
}
