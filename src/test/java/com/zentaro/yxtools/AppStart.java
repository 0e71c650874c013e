/*
 * Runs a single test that resolves which activity to open, builds it through its lifecycle and
 * drains the main looper. It then walks the window's view tree depth first, printing visible
 * texts, and renders the decor view into a PNG. The config server is started once before the class
 * and stopped once after it, so the run shares one server.
 */
package com.zentaro.yxtools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qmuiteam.qmui.qqface.QMUIQQFaceView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import appconfig.ConfigServer;

/**
 * Starts the app as its host does: Robolectric boots the launcher activity from the manifest, or
 * the activity named by -Dactivity, with the config server stand-in running, prints the texts on
 * the screen and writes a screenshot to target/. Kept out of the default test run (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static ConfigServer server;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = ConfigServer.start();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The ad-flag fetch is joined first, so the flag printed below is final and cannot change
        // while the screen is built.
        AdFlag.awaitFetch();
        Application app = RuntimeEnvironment.getApplication();
        String name = System.getProperty("activity", "");
        // Without -Dactivity the manifest's launcher intent is used. A given name must be a fully
        // qualified class in this app's package, since setClassName takes the package from the
        // context.
        Intent intent = name.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup runs create, start, post-create, resume and visible. Idling the looper afterwards
        // runs work posted during those steps, such as a dialog shown from a Runnable.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== " + type.getSimpleName() + " (ad flag " + SpUtil.getAd(app) + ")");
        View root = activity.getWindow().getDecorView();
        print(root);
        // Only the most recent dialog is printed, and only while it is showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            print(dialog.getWindow().getDecorView());
        }
        // The bitmap takes the decor view's laid-out size. The native graphics mode set on the
        // class is what makes this draw produce real pixels.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, so a target folder must already exist
        // there for the stream to open.
        String file = "target/" + type.getSimpleName() + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file);
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // QMUIQQFaceView is not a TextView, so its text is read separately. Other views print
        // nothing, but their children are still walked.
        CharSequence text = view instanceof TextView ? ((TextView) view).getText()
                : view instanceof QMUIQQFaceView ? ((QMUIQQFaceView) view).getText() : null;
        if (text != null && text.length() > 0) {
            System.out.println(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
