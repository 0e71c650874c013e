/*
 * Drives Rulerctivity through its ruler view, with touches at the rectangles and marker positions
 * it exposes. The measurement text, marker values, preferences and clipboard are read back. The
 * controller is kept so tests can pause and resume, and the tests expect markers and scale to be
 * saved on pause and loaded on resume. reopenWith writes preferences between those two calls to
 * set the start state.
 */
package com.zentaro.yxtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** Job 7: the screen ruler, driven by touches at its own button coordinates. */
@RunWith(RobolectricTestRunner.class)
public class RulerctivityTest {

    private ActivityController<Rulerctivity> controller;
    private Rulerctivity activity;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(Rulerctivity.class).setup();
        activity = controller.get();
        // The loader thread is joined, so its work is done before the first touch or read.
        activity.loaderThread.join();
    }

    private void touch(int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        activity.rulerView.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    private void tap(float x, float y, float w, float h) {
        touch(MotionEvent.ACTION_DOWN, x + w / 2, y + h / 2);
        touch(MotionEvent.ACTION_UP, x + w / 2, y + h / 2);
    }

    private void drag(float fromX, float toX) {
        // The drag runs at half the screen height and changes only x; a single move event jumps to
        // the target.
        float y = activity.screenHeightPx / 2;
        touch(MotionEvent.ACTION_DOWN, fromX, y);
        touch(MotionEvent.ACTION_MOVE, toX, y);
        touch(MotionEvent.ACTION_UP, toX, y);
    }

    /** Sets both markers through the stored prefs, as a later start would load them. */
    private void reopenWith(float marker1Cm, float marker2Cm) {
        controller.pause();
        // commit writes synchronously, so the values are stored before resume reads them.
        activity.prefs.edit().putFloat("Marker1_cm", marker1Cm).putFloat("Marker2_cm", marker2Cm).commit();
        controller.resume();
    }

    @Test
    public void markersMeasureCmInchAndFractionAndCopyPutsItOnTheClipboard() {
        // The markers start 1.5 cm apart: 1.50 / 2.54 = 0.5906 inch, and 0.5906 × 32 = 18.9, which
        // rounds to 19/32.
        assertEquals("1.50 cm, 0.59 inch (19/32)", activity.measureText);

        // Marker two moves 1.3 × 2.54 − 1.5 = 1.802 cm, turned into pixels with pixelsPerCmX and
        // stretchScale. The gap becomes 3.302 cm = 1.30 inch, and 1.3 × 32 = 41.6 rounds to 42/32,
        // reduced to 1 5/16.
        float cm = 1.3f * 2.54f - 1.5f;
        drag(activity.marker2X, activity.marker2X + cm * activity.pixelsPerCmX * activity.stretchScale);
        assertEquals("3.30 cm, 1.30 inch (1 5/16)", activity.measureText);

        tap(activity.copyX, activity.copyY, activity.copyWidth, activity.copyHeight);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(activity.measureText, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void fractionRoundsToTheNearestThirtySecond() {
        // 0.49 inch × 32 = 15.68, which rounds to 16/32 and reduces to 1/2. Equal markers give 0
        // and an empty fraction.
        reopenWith(0, 0.49f * 2.54f);
        assertEquals("(1/2)", activity.fractionText);
        reopenWith(1, 1);
        assertEquals("", activity.fractionText);
    }

    @Test
    public void markersStayBetweenTheZeroMarkAndTheRightEdge() {
        // Dragging past the right edge holds marker two at screenWidthPx − 2. Dragging left of
        // zero holds marker one at 0 cm.
        drag(activity.marker2X, activity.screenWidthPx + 100);
        assertEquals(activity.screenWidthPx - 2, activity.marker2X, 0);
        drag(activity.marker1X, -100);
        assertEquals(0, activity.marker1Cm, 0);

        // Out-of-range stored values are clamped the same way when they are loaded.
        reopenWith(-3, 1000);
        assertEquals(0, activity.marker1Cm, 0);
        assertEquals(activity.screenWidthPx - 2, activity.marker2X, 0.01f);
    }

    @Test
    public void calibrationStretchChangesTheScaleAndResetRestoresIt() {
        tap(activity.calX, activity.calY, activity.calWidth, activity.calHeight);
        // The calibration button toggles mode between 0 and 1.
        assertEquals(1, activity.mode);

        float start = activity.stretchX + activity.stretchWidth / 2;
        touch(MotionEvent.ACTION_DOWN, start, activity.stretchY + activity.stretchHeight / 2);
        // There is only a down and an up, with no move. This drag of 10% of the screen width
        // raises the scale from 1 to 1.05 and stores it as StretchScale.
        touch(MotionEvent.ACTION_UP, start + 0.1f * activity.screenWidthPx, activity.stretchY + activity.stretchHeight / 2);
        assertEquals(1.05f, activity.stretchScale, 1e-4f);
        assertEquals(1.05f, activity.prefs.getFloat("StretchScale", 0), 1e-4f);

        tap(activity.resetX, activity.resetY, activity.resetWidth, activity.resetHeight);
        assertEquals(1, activity.stretchScale, 0);

        tap(activity.calX, activity.calY, activity.calWidth, activity.calHeight);
        assertEquals(0, activity.mode);
    }

    @Test
    public void markersAndScaleAreKeptAcrossPauseAndResume() {
        // The fields are overwritten after pause, so equal values after resume show they were
        // reloaded from what pause stored.
        drag(activity.marker2X, activity.marker2X + 40);
        float marker2Cm = activity.marker2Cm;
        activity.stretchScale = 1.2f;
        controller.pause();
        activity.marker2Cm = 0;
        activity.stretchScale = 1;
        controller.resume();
        assertEquals(marker2Cm, activity.marker2Cm, 0);
        assertEquals(1.2f, activity.stretchScale, 0);
    }

    @Test
    public void infoButtonShowsTheInfoDialogWithItsGuide() throws Exception {
        tap(activity.infoX, activity.infoY, activity.infoWidth, activity.infoHeight);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        WebView page = ProtractorActivityTest.findWebView((ViewGroup) dialog.getWindow().getDecorView());
        assertEquals("file:///android_asset/index_ruler.html", shadowOf(page).getLastLoadedUrl());
        // open throws if the asset is missing, so this line checks the ruler guide is packaged.
        activity.getAssets().open("index_ruler.html").close();
    }
}
