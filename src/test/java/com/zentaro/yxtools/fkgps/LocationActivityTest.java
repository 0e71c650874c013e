/*
 * Exercises LocationActivity under Robolectric: opening it with or without a saved entry, picking
 * a place by tap, drag or search, the checks that run on save, the permission dialog and what a
 * successful save leaves on disk. A new entry uses the AMap view under zh-rCN and the Google view
 * otherwise, as a child of R.id.baidu_map. An opened entry uses the map type held in its street
 * field, "1" for AMap and "2" for Google. Each helper that acts on the screen idles the main
 * looper afterwards, so posted work has run before the next assertion.
 */
package com.zentaro.yxtools.fkgps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.material.textfield.TextInputEditText;
import com.zentaro.yxtools.R;
import com.zentaro.yxtools.fkgps.c.a.Looooooo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.time.Duration;
import java.util.List;

/** Job 8: the place picker, on the AMap path (China) and the Google path (elsewhere). */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {

    /** 天安门 in the stand-ins' place list. */
    private static final double PLACE_LAT = 39.908722, PLACE_LNG = 116.397499;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    private void grantAll() {
        // Without these grants the activity opens on the permission dialog instead, as
        // withoutLocationPermissionTheDialogAsksAndADenialShowsAToast checks.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private LocationActivity open(Looooooo entry) {
        Intent intent = new Intent(app, LocationActivity.class);
        // A null entry opens an empty screen for a new place. Otherwise the entry travels in the
        // "locationInfo" extra.
        if (entry != null) {
            intent.putExtra("locationInfo", entry);
        }
        LocationActivity activity = Robolectric.buildActivity(LocationActivity.class, intent).setup().get();
        // Runs what setup posted, such as location fixes and map callbacks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Looooooo entry(String name, String lat, String lng, String street) {
        Looooooo entry = new Looooooo();
        entry.setName(name);
        entry.setLatitude(lat);
        entry.setLongitude(lng);
        entry.setStreet(street);
        return entry;
    }

    private String text(LocationActivity activity, int id) {
        // Also serves the TextInputEditText name field, which is a TextView.
        return String.valueOf(((TextView) activity.findViewById(id)).getText());
    }

    private void save(LocationActivity activity) {
        activity.findViewById(R.id.location_save).performClick();
        // The save work continues in posted callbacks such as the screenshot, so the looper is
        // idled before the result is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The snackbar's text. The clock then runs until it has timed out and gone: a snackbar shown
     * while another is still up waits behind it, held only weakly, and can be lost to the GC.
     */
    private static String snackbar(View root) {
        // Looked up before the clock runs; the view's text can still be read after the snackbar
        // has gone.
        View text = root.findViewById(com.google.android.material.R.id.snackbar_text);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text == null ? null : ((TextView) text).getText().toString();
    }

    @SuppressWarnings("unchecked")
    private List<Looooooo> saved() throws Exception {
        // The file holds one serialized List of entries, and the tests take its last element as
        // the newest.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(new File(app.getFilesDir(), "locations")))) {
            return (List<Looooooo>) in.readObject();
        }
    }

    /** The map that the Google path's map view hands over, as it does to the activity. */
    private static GoogleMap googleMap(LocationActivity activity) {
        // The one-element array lets the lambda store the map, because captured locals must be
        // effectively final. The callback runs only once the looper is idled.
        final GoogleMap[] map = new GoogleMap[1];
        ((com.google.android.gms.maps.MapView) ((ViewGroup) activity.findViewById(R.id.baidu_map)).getChildAt(0))
                .getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        return map[0];
    }

    private void search(LocationActivity activity, String query) {
        // Passing false only changes the query, which fills the suggestion list. Passing true also
        // submits it.
        activity.searchView.setQuery(query, false);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // The event is dispatched straight to the view, with down time and event time both set to
        // now.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    @Config(qualifiers = "zh-rCN-h800dp")
    public void amapTapAndDragFillTheAddressAndSaveStoresTheEntryWithItsScreenshot() throws Exception {
        grantAll();
        // The device fix is 0.0006° north of 天安门. The camera starts on it, so the place lies below
        // the screen centre.
        Location device = new Location(LocationManager.GPS_PROVIDER);
        device.setLatitude(PLACE_LAT + 0.0006);
        device.setLongitude(PLACE_LNG);
        device.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(device);

        LocationActivity activity = open(null);
        // The address stays empty until a point is picked.
        assertEquals("", text(activity, R.id.location_province));

        // At zoom 17 a pixel is 360 / 2^25 degrees; the camera is on the device location.
        MapView map = activity.findViewById(R.id.baidu_map);
        // pixelsPerDegree ≈ 93206.8. A tap 0.0006 × 93206.8 ≈ 55.9 px below the centre maps back
        // to latitude 39.908722, the place itself.
        double pixelsPerDegree = Math.pow(2, 25) / 360.0;
        float x = map.getWidth() / 2f, y = (float) (map.getHeight() / 2f + 0.0006 * pixelsPerDegree);
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_UP, x, y);
        assertEquals("北京市东城区东长安街天安门", text(activity, R.id.location_province));

        // The drag ends 39.911 − 39.908722 − 0.0006 = 0.001678° above the centre, about 156.4 px,
        // so the marker lands at latitude 39.911.
        float above = (float) (map.getHeight() / 2f - (39.911 - PLACE_LAT - 0.0006) * pixelsPerDegree);
        touch(map, MotionEvent.ACTION_DOWN, x, y);
        touch(map, MotionEvent.ACTION_MOVE, x, above);
        touch(map, MotionEvent.ACTION_UP, x, above);
        assertEquals("北京市东城区东长安街端门", text(activity, R.id.location_province));

        ((TextInputEditText) activity.findViewById(R.id.location_name)).setText("广场");
        save(activity);
        assertTrue(activity.isFinishing());
        // A successful save finishes the screen. It stores the typed name, the address as remark,
        // "1" in street and an image path that, appended to the Pictures folder path, names a
        // non-empty screenshot.
        Looooooo stored = saved().get(saved().size() - 1);
        assertEquals("广场", stored.getName());
        assertEquals("北京市东城区东长安街端门", stored.getRemark());
        assertEquals("1", stored.getStreet());
        assertEquals(39.911, Double.parseDouble(stored.getLatitude()), 1e-5);
        assertTrue(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + stored.getImagePath()).length() > 0);
    }

    @Test
    public void amapSaveWhoseScreenshotCannotBeWrittenSaysSoAndKeepsTheScreenOpen() throws Exception {
        grantAll();
        File pictures = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A plain file in place of the Pictures directory makes the screenshot write fail. delete
        // succeeds because the fresh directory is empty.
        assertTrue(pictures.delete() && pictures.createNewFile());
        LocationActivity activity = open(entry("家", "39.9", "116.4", "1"));
        save(activity);
        // The toast text ends in a space. No locations file exists afterwards, so the entry list
        // is written only after the screenshot is saved.
        assertEquals("截屏失败 ", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(new File(app.getFilesDir(), "locations").exists());
    }

    @Test
    public void googleSearchPicksAPlaceAndPlacesItOnTheMap() {
        grantAll();
        LocationActivity activity = open(null);
        GoogleMap map = googleMap(activity);
        search(activity, "Union");
        RecyclerView list = activity.findViewById(R.id.location_recycle);
        // "Union" gives two suggestions, and the second is Union Station.
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates view holders only during layout, so it is measured and laid out
        // by hand before findViewHolderForAdapterPosition can return one.
        list.measure(0, 0);
        list.layout(0, 0, 320, 400);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, list.getVisibility());
        assertEquals("Union Station", text(activity, R.id.location_province));
        // Both the newest marker and the camera target sit on the picked place.
        assertEquals(38.8976, map.markers.get(map.markers.size() - 1).getPosition().latitude, 1e-6);
        assertEquals(-77.0063, map.target.longitude, 1e-6);

        ((TextInputEditText) activity.findViewById(R.id.location_name)).setText("车站");
        save(activity);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveChecksStopAtTheFirstFailureInTheirOrder() {
        grantAll();
        Looooooo busy = entry("家", "39.9", "116.4", "2");
        // Status 1 gives the lvghc message even though the name and coordinates are valid.
        busy.setStatus(1);
        // Each row is name, latitude, longitude, and each fails one check: no coordinates, no
        // name, or 0.0, 0.0. The rows match messages by index.
        String[][] cases = {{"家", null, null}, {"", "39.9", "116.4"}, {"家", "0.0", "0.0"}};
        int[] messages = {R.string.zxcpo, R.string.sfgzx, R.string.hxcyy};

        LocationActivity activity = open(busy);
        ((TextInputEditText) activity.findViewById(R.id.location_name)).setText("家");
        save(activity);
        // snackbar runs the clock past the timeout, so the next case's snackbar is not queued
        // behind this one.
        assertEquals(app.getString(R.string.lvghc), snackbar(activity.getWindow().getDecorView()));
        for (int i = 0; i < cases.length; i++) {
            activity = open(entry(cases[i][0], cases[i][1], cases[i][2], "2"));
            ((TextInputEditText) activity.findViewById(R.id.location_name)).setText(cases[i][0]);
            save(activity);
            assertEquals(app.getString(messages[i]), snackbar(activity.getWindow().getDecorView()));
            assertFalse(activity.isFinishing());
        }

        activity = open(entry("", "39.9", "116.4", "2"));
        TextInputEditText name = activity.findViewById(R.id.location_name);
        // An eleven-character name is reported as the field's error, not in a snackbar, and the
        // screen stays open.
        name.setText("十一个字的名字太长了啊");
        save(activity);
        assertEquals(app.getString(R.string.bvc), String.valueOf(name.getError()));
        assertFalse(activity.isFinishing());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void searchListsAtMostEightAndSubmitTakesTheFirst() {
        grantAll();
        LocationActivity activity = open(null);
        search(activity, "北京");
        RecyclerView list = activity.findViewById(R.id.location_recycle);
        // This query lists eight suggestions.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, list.getVisibility());

        // Submitting takes the first suggestion, fills in its address and hides the list.
        activity.searchView.setQuery("北京", true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("北京市东城区东长安街天安门", text(activity, R.id.location_province));
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void withoutLocationPermissionTheDialogAsksAndADenialShowsAToast() {
        LocationActivity activity = open(null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Without grants the screen opens on the wqdfh dialog. Its positive button shows a toast
        // and requests ACCESS_FINE_LOCATION first.
        assertEquals(app.getString(R.string.wqdfh), shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("打开地图需要定位权限！", ShadowToast.getTextOfLatestToast());
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, asked[0]);

        // -1 is PackageManager.PERMISSION_DENIED. Denying both requests gives the second toast.
        activity.onRequestPermissionsResult(1, asked, new int[]{-1, -1});
        assertEquals("模拟定位需要权限！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reopeningASavedEntryShowsItOnTheMapTypeItWasSavedWith() {
        grantAll();
        // Street "1" reopens on the AMap view with the mn title, and the saved name and remark
        // fill the two fields.
        Looooooo saved = entry("公园", "30.242865", "120.148732", "1");
        saved.setRemark("西湖边");
        LocationActivity activity = open(saved);
        assertEquals("公园", text(activity, R.id.location_name));
        assertEquals("西湖边", text(activity, R.id.location_province));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.baidu_map).getVisibility());
        assertEquals(app.getString(R.string.mn), activity.getSupportActionBar().getTitle().toString());

        // Street "2" reopens on the Google map with exactly one marker at the saved point and the
        // camera centred there.
        saved = entry("时代广场一游", "40.758", "-73.9855", "2");
        saved.setRemark("Times Square, New York");
        activity = open(saved);
        GoogleMap map = googleMap(activity);
        assertEquals("时代广场一游", text(activity, R.id.location_name));
        assertEquals("Times Square, New York", text(activity, R.id.location_province));
        assertEquals(1, map.markers.size());
        assertEquals(-73.9855, map.markers.get(0).getPosition().longitude, 1e-6);
        assertEquals(40.758, map.target.latitude, 1e-6);
    }
}
