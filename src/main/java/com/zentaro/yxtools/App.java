package com.zentaro.yxtools;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the helpers that have none of their own, and fetches the ad
 * flag off the main thread at every start, since SpUtil.getAdFlag blocks on the network.
 */
public class App extends Application {

    private static App context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        new Thread(new Runnable() {
            @Override
            public void run() {
                SpUtil.getAdFlag(context);
            }
        }, "ad-flag").start();
    }

    public static Context getContext() {
        return context;
    }

    public static String getStringText(int resId) {
        return context.getString(resId);
    }
}
