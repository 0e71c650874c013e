/*
 * Drives the app's start path under Robolectric: the consent screen and where its buttons lead,
 * the policy links and WebActivity, the stored ad flag, the splash screen and the main screen's
 * tool buttons. One ConfigServer is started for the whole class and stopped after it. The ad-flag
 * test stops and restarts that server, so the tests share it through the static field. Navigation
 * is checked by reading the next started Intent from the activity's shadow, without running the
 * target activity.
 */
package com.zentaro.yxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zentaro.yxtools.fkgps.LocationActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appconfig.ConfigServer;

/** Jobs 1 to 5: consent screen, policy page, ad flag, splash and main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * Shared by every test. The ad-flag test replaces it after stopping it, so all access goes
     * through this field.
     */
    private static ConfigServer server;
    private Context context;

    @BeforeClass
    public static void startConfigServer() throws Exception {
        server = ConfigServer.start();
    }

    @AfterClass
    public static void stopConfigServer() {
        server.stop();
    }

    @Before
    public void setUp() throws Exception {
        AdFlag.awaitFetch();
        context = RuntimeEnvironment.getApplication();
        // CHANNEL is static and one test changes it, so every test starts again from "oppo".
        SpUtil.CHANNEL = "oppo";
    }

    /** Opens the consent screen, ticks the agreement box (and the storage box) and taps 同意. */
    private PermissionActivity agree(boolean storageBox) {
        // setupActivity runs create, start and resume, so the views exist before the boxes are
        // set.
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        ((CheckBox) activity.findViewById(R.id.cb_agreement)).setChecked(true);
        ((CheckBox) activity.findViewById(R.id.cb_prem_stora)).setChecked(storageBox);
        activity.findViewById(R.id.btn_agree).performClick();
        return activity;
    }

    private Intent next(Activity activity) {
        // getNextStartedActivity removes the Intent it returns. Repeated calls therefore walk the
        // started activities in order and give null once none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void appStartStoresTheAdFlagFromTheConfigServer() {
        // Passes only if the server gave a true flag for this package and the "oppo" channel.
        assertTrue(SpUtil.getAd(context));
    }

    @Test
    public void adFlagIsFalseForZeroForNonNumbersAndWhenTheServerIsDown() throws Exception {
        SpUtil.CHANNEL = "huawei";
        // Each case stores true first, so a false afterwards shows that getAdFlag wrote the flag
        // itself instead of leaving an earlier value.
        SpUtil.saveAd(context, true);
        SpUtil.getAdFlag(context);
        assertFalse(SpUtil.getAd(context));

        SpUtil.CHANNEL = "vivo";
        SpUtil.saveAd(context, true);
        SpUtil.getAdFlag(context);
        assertFalse(SpUtil.getAd(context));

        SpUtil.CHANNEL = "oppo";
        // With the server stopped the request cannot connect, and the flag must still end up
        // false.
        server.stop();
        try {
            SpUtil.saveAd(context, true);
            SpUtil.getAdFlag(context);
            assertFalse(SpUtil.getAd(context));
        } finally {
            // Restarted in finally so that later tests and stopConfigServer still find a running
            // server.
            server = ConfigServer.start();
        }
    }

    @Test
    public void agreeWithoutTheAgreementBoxShowsToastAndStays() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        activity.findViewById(R.id.btn_agree).performClick();
        // Without the agreement box only this toast appears: the screen neither finishes nor
        // starts another activity.
        assertEquals("请勾选底部协议", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertNull(next(activity));
    }

    @Test
    public void agreeGoesToMainWithoutAdFlagAndToSplashWithIt() {
        // With the flag false the route is MainActivity and the consent screen finishes. With the
        // flag true the route is SplashActivity.
        SpUtil.saveAd(context, false);
        PermissionActivity activity = agree(false);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        SpUtil.saveAd(context, true);
        activity = agree(false);
        assertEquals(SplashActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void storageBoxStoresFbAsksForTheCameraAndRoutesFromTheResult() {
        SpUtil.saveAd(context, false);
        PermissionActivity activity = agree(true);

        // The ticked storage box is kept as the boolean "fb" in the "data" preferences file.
        assertTrue(context.getSharedPreferences("data", Context.MODE_PRIVATE).getBoolean("fb", false));
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, asked[0]);
        // While the camera request is open the screen stays, and routing waits for
        // onRequestPermissionsResult.
        assertFalse(activity.isFinishing());

        // A denial under request code 1 still routes on to MainActivity here, where the ad flag is
        // false.
        activity.onRequestPermissionsResult(1, asked, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());

        // Once the camera permission is already granted, agreeing goes to MainActivity and
        // finishes without any result callback.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity = agree(true);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void disagreeCancelsAndTheBackButtonFinishes() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        activity.findViewById(R.id.btn_disagree).performClick();
        assertTrue(activity.isFinishing());
        // Disagreeing leaves RESULT_CANCELED as the result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

        // Taps the first child of the top bar, the back button, which also finishes the screen.
        activity = Robolectric.setupActivity(PermissionActivity.class);
        ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void policyLinksOpenThePolicyPage() {
        PermissionActivity activity = Robolectric.setupActivity(PermissionActivity.class);
        TextView desc = activity.findViewById(R.id.tv_agreement_desc);
        Spanned text = (Spanned) desc.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // Each span covers only the title inside the brackets, so widening its range by one
        // character on each side gives 《隐私政策》 for the first span and 《用户协议》 for the second.
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(spans[0]) - 1, text.getSpanEnd(spans[0]) + 1).toString());
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(spans[1]) - 1, text.getSpanEnd(spans[1]) + 1).toString());

        // The second span opens WebActivity with its title and a policy URL that carries appname
        // as a query parameter.
        spans[1].onClick(desc);
        Intent intent = next(activity);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("用户协议", intent.getStringExtra("EXTRA_TITLE"));
        assertTrue(intent.getStringExtra("EXTRA_URL").startsWith("http://policy.example/game/ysxy/yhxy.html?appname=易用工具箱"));
    }

    @Test
    public void policyPageShowsTitleAndLoadsUrl() {
        Intent intent = new Intent(context, WebActivity.class)
                .putExtra("EXTRA_URL", "http://policy.example/p.html").putExtra("EXTRA_TITLE", "隐私政策");
        // Both the top bar title and the URL loaded into the WebView come from the two extras.
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((QMUITopBarLayout) activity.findViewById(R.id.topbar)).getTopBar().getTitle().toString());
        assertEquals("http://policy.example/p.html", shadowOf((WebView) activity.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void splashWithoutAnAdGoesOnToTheMainScreen() {
        SplashActivity activity = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void mainScreenOpensTheThreeTools() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // Each click starts one activity and next consumes it, so the click-then-read order must
        // be kept.
        activity.findViewById(R.id.btn_protractor).performClick();
        assertEquals(ProtractorActivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_ruler).performClick();
        assertEquals(Rulerctivity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.btn_location).performClick();
        assertEquals(LocationActivity.class.getName(), next(activity).getComponent().getClassName());
    }
}
