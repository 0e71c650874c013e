/*
 * Drives ProtractorActivity through its custom draw view. Touches are made at the button
 * rectangles and dial points the activity exposes as fields. Results are read from its fields,
 * preferences, the clipboard, camera parameters and dialogs. setUp reports a back camera with
 * flash and waits for the activity's thread to end before any touch. Calibration entry is stepped
 * by hand, because the draw loop that would advance it needs a real surface.
 */
package com.zentaro.yxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

/** Job 6: the camera protractor, driven by touches at its own button coordinates. */
@RunWith(RobolectricTestRunner.class)
public class ProtractorActivityTest {

    private ProtractorActivity activity;

    @Before
    public void setUp() throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Both features are reported as present, and a back-facing camera is registered at index
        // 0, so opening the camera and switching the torch have hardware to act on.
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(pm).setSystemFeature(PackageManager.FEATURE_CAMERA_FLASH, true);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        activity = Robolectric.setupActivity(ProtractorActivity.class);
        // The activity's own thread is joined, so nothing it does overlaps the touches and reads
        // that follow.
        activity.thread.join();
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Each event goes straight to the draw view with equal down and event times, not through
        // the window.
        activity.drawView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void tap(float x, float y, float w, float h) {
        // This taps the centre of a rectangle: with x 100 and width 40, the touch lands at x 120.
        touch(MotionEvent.ACTION_DOWN, x + w / 2, y + h / 2);
        touch(MotionEvent.ACTION_UP, x + w / 2, y + h / 2);
    }

    /** A point on the dial at the given angle (0 straight up, clockwise), as the dial is drawn. */
    private float[] dial(float degrees) {
        // The radius is 40% of dialRadius, and only x is stretched by dialScale. At 90° with
        // dialRadius 500 and dialScale 1, the point lies 200 px right of the centre, at centre
        // height.
        double r = 0.4 * activity.dialRadius, a = Math.toRadians(degrees);
        return new float[]{(float) (activity.centerX + Math.sin(a) * r * activity.dialScale), (float) (activity.centerY - Math.cos(a) * r)};
    }

    /**
     * A single move event jumps straight to the target, so the marker must follow from one move.
     */
    private void drag(float from, float to) {
        float[] p = dial(from), q = dial(to);
        touch(MotionEvent.ACTION_DOWN, p[0], p[1]);
        touch(MotionEvent.ACTION_MOVE, q[0], q[1]);
        touch(MotionEvent.ACTION_UP, q[0], q[1]);
    }

    private String clip() {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Only the first item of the primary clip is read; if nothing was copied, there is no clip
        // to read.
        return cm.getPrimaryClip().getItemAt(0).getText().toString();
    }

    @Test
    public void draggingAMarkerChangesTheMeasurementThatCopyPutsOnTheClipboard() {
        tap(activity.copyX, activity.copyY, activity.copyW, activity.copyH);
        // Before any drag the copy reports the initial 30°: 30 × π/180 = 0.5236, printed as 0.524.
        assertEquals("30.0°, 0.524 radians", clip());

        drag(30, 75);
        // Half a degree of tolerance covers the float rounding of the computed dial point.
        assertEquals(75, activity.marker2Angle, 0.5f);
        tap(activity.copyX, activity.copyY, activity.copyW, activity.copyH);
        // The expected text is built with Locale.US so it has a decimal point whatever the default
        // locale is.
        assertEquals(String.format(java.util.Locale.US, "%.1f°, %.3f radians", activity.marker2Angle, Math.toRadians(activity.marker2Angle)), clip());
    }

    @Test
    public void markersAreClampedToTheHalfDial() {
        // Each drag starts at the marker's initial angle: 30 for marker two, 0 for marker one. A
        // drag past 180 pins marker two at exactly 180, and a drag to −40 pins marker one at 0.
        drag(30, 200);
        assertEquals(180, activity.marker2Angle, 0);
        drag(0, -40);
        assertEquals(0, activity.marker1Angle, 0);
    }

    @Test
    public void plumbModeTogglesAndIsKept() {
        // Each tap flips plumbMode between 0 and 1 and stores it under PlumbMode. The opposite
        // defaults given to getInt prove the stored value is really there.
        tap(activity.plumbX, activity.plumbY, activity.plumbW, activity.plumbH);
        assertEquals(1, activity.plumbMode);
        assertEquals(1, activity.prefs.getInt("PlumbMode", 0));
        tap(activity.plumbX, activity.plumbY, activity.plumbW, activity.plumbH);
        assertEquals(0, activity.plumbMode);
        assertEquals(0, activity.prefs.getInt("PlumbMode", 1));
    }

    /**
     * Enters calibration. The draw loop, which needs a real surface, ends an earlier calibration
     * after its fade and turns the entry fade into calibrating; those steps are taken here.
     */
    private void enterCalibration() {
        // calibrating is cleared, as the draw loop would after an earlier run, and plumbMode is
        // set to 1. The tap itself only has to set enteringCalibration.
        activity.calibrating = false;
        activity.plumbMode = 1;
        tap(activity.calButtonX, activity.calButtonY, activity.calButtonW, activity.calButtonH);
        assertTrue(activity.enteringCalibration);
        activity.enteringCalibration = false;
        activity.calibrating = true;
    }

    @Test
    public void calibrationCancelAndBackRestoreAndClearResets() {
        // These values set before entering are the ones cancel and back must bring back; anything
        // changed during calibration is discarded.
        activity.rollAngle = 12;
        activity.xScale = 1.5f;
        enterCalibration();
        activity.rollAngle = 40;
        activity.xScale = 2;
        // Cancel restores both the angle and the scale, sets finishing, and sets fadeOutDuration
        // to 300.
        tap(activity.cancelBoxX, activity.cancelBoxY, activity.cancelBoxW, activity.cancelBoxH);
        assertEquals(12, activity.rollAngle, 0);
        assertEquals(1.5f, activity.xScale, 0);
        assertTrue(activity.finishing);
        assertEquals(300, activity.fadeOutDuration);

        enterCalibration();
        activity.rollAngle = 40;
        // Back during calibration restores the saved angle and leaves the activity open.
        activity.onBackPressed();
        assertEquals(12, activity.rollAngle, 0);
        assertFalse(activity.isFinishing());

        enterCalibration();
        // Clear sets the roll to rotationOffset and the scale to 1, and stores the offset under
        // Epsilon.
        tap(activity.clearBoxX, activity.clearBoxY, activity.clearBoxW, activity.clearBoxH);
        assertEquals(activity.rotationOffset, activity.rollAngle, 0);
        assertEquals(1, activity.xScale, 0);
        assertEquals(activity.rotationOffset, activity.prefs.getFloat("Epsilon", 0), 0);

        // Outside calibration, back finishes the activity.
        activity.calibrating = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraButtonAsksForThePermissionThenRunsThePreviewPauseAndTorch() {
        tap(activity.cameraBtnX, activity.cameraBtnY, activity.cameraBtnW, activity.cameraBtnH);
        // Without the camera permission, the button only requests it, with request code 0.
        assertEquals(0, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The grant is made on the shadow application and the result is delivered by hand.
        // cameraStatus then reads 1; it becomes 2 on pause and 0 when the button is pressed again.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, activity.cameraStatus);
        // No surface callback arrives on its own here, so surfaceCreated is called directly with
        // the activity's holder to start the preview.
        activity.surfaceCreated(activity.cameraSurfaceHolder);
        assertTrue(activity.previewRunning);

        // Pause toggles: the first tap stops the preview and sets status 2, and the second tap
        // restarts it.
        tap(activity.pauseX, activity.pauseY, activity.pauseW, activity.pauseH);
        assertEquals(2, activity.cameraStatus);
        assertFalse(activity.previewRunning);
        tap(activity.pauseX, activity.pauseY, activity.pauseW, activity.pauseH);
        assertTrue(activity.previewRunning);

        tap(activity.torchX, activity.torchY, activity.torchW, activity.torchH);
        assertTrue(activity.flashOn);
        // The torch tap both sets flashOn and writes torch mode into the camera parameters.
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, activity.cameraParameters.getFlashMode());

        // Pressing the camera button again turns everything off: status 0, no preview and torch
        // off.
        tap(activity.cameraBtnX, activity.cameraBtnY, activity.cameraBtnW, activity.cameraBtnH);
        assertEquals(0, activity.cameraStatus);
        assertFalse(activity.previewRunning);
        assertFalse(activity.flashOn);
    }

    @Test
    public void infoButtonShowsTheGuidePage() throws Exception {
        tap(activity.infoX, activity.infoY, activity.infoW, activity.infoH);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = findWebView((ViewGroup) dialog.getWindow().getDecorView());
        assertEquals("file:///android_asset/index_protractor.html", shadowOf(page).getLastLoadedUrl());
        // open throws if the asset is missing, so this line checks the guide page is packaged.
        activity.getAssets().open("index_protractor.html").close();
    }

    /**
     * Depth-first search that returns the first WebView, or null if there is none. A nested group
     * that holds one is searched twice: once to test for it and once to return it.
     */
    static WebView findWebView(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof WebView) {
                return (WebView) child;
            }
            if (child instanceof ViewGroup && findWebView((ViewGroup) child) != null) {
                return findWebView((ViewGroup) child);
            }
        }
        return null;
    }
}
