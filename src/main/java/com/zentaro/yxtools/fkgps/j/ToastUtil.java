/*
 * Shows a short toast through the application context, so no activity is needed.
 */
package com.zentaro.yxtools.fkgps.j;

import android.widget.Toast;

import com.zentaro.yxtools.App;

public class ToastUtil {

    public static void show(String text) {
        Toast.makeText(App.getContext(), text, Toast.LENGTH_SHORT).show();
    }
}
