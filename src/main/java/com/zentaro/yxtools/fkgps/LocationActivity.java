/*
 * Lets the user pick a position on a map, name it and store it through LocationStore. A Looooooo
 * record comes from the intent extra, the saved state or a new instance. Its street value is
 * passed to MapTypeUtil.setCacheType, and MapTypeUtil.getMapType() then picks the AMap path or the
 * Google path. The AMap path (type 1) handles map taps, marker drags, reverse geocoding and
 * address geocoding, and saves only after a map screenshot. The Google path uses Places
 * autocomplete plus a place fetch and saves directly. Every path writes into the shared
 * locationInfo and calls initCamera to redraw the marker and the text fields.
 */
package com.zentaro.yxtools.fkgps;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.zentaro.yxtools.App;
import com.zentaro.yxtools.R;
import com.zentaro.yxtools.fkgps.b.LocationSearchAdapter;
import com.zentaro.yxtools.fkgps.c.a.Looooooo;
import com.zentaro.yxtools.fkgps.c.c.BaseActivity;
import com.zentaro.yxtools.fkgps.f.LocationStore;
import com.zentaro.yxtools.fkgps.j.MapTypeUtil;
import com.zentaro.yxtools.fkgps.j.StringUtils;
import com.zentaro.yxtools.fkgps.j.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Screen for picking and saving a position. When the map type is 1 it uses the AMap view,
 * geocoding and screenshot; for any other value it uses Places autocomplete, and the map view only
 * holds the Google map.
 */
public class LocationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only on the type 1 path in initMap; getAddress and the type 1 branch of
     * searchAddress send their requests through it, and results come back in
     * mOnGeocodeSearchListener.
     */
    private GeocodeSearch geocoderSearch;
    private static final String LOCATION_BUNDLEKEY = "locationInfo";
    private MapView mapView;
    private AMap aMap;
    private GoogleMap gMap;
    private UiSettings mUiSettings;
    /**
     * The record being edited; all listeners write into it. Coordinates are kept as strings built
     * by concatenating a double with "", so initCamera and the save path turn them back into
     * numbers with Double.parseDouble.
     */
    private Looooooo locationInfo;
    /**
     * Holds the full list from the latest address geocode; only its first eight entries are copied
     * into searchList.
     */
    private List<GeocodeAddress> poiList;
    /**
     * Holds GeocodeAddress items when the map type is 1 and AutocompletePrediction items
     * otherwise. The click and submit handlers cast by the current map type, so the list must have
     * been filled under that same type.
     */
    private List<Object> searchList = new ArrayList<>();

    private TextInputEditText editProvince;
    private RecyclerView recycleView;
    private LocationSearchAdapter locationSearchAdapter;

    private TextInputEditText locationNameEdit;
    private Button saveBtn;
    private Button cancelBtn;
    /**
     * Created only on the non-1 path in initMap; searchAddress and getPlaceById use it for
     * autocomplete and place lookups.
     */
    private PlacesClient placesClient;

    //标记拖动事件
    private AMap.OnMarkerDragListener dragListener = new AMap.OnMarkerDragListener() {
        @Override
        public void onMarkerDragStart(Marker marker) {

        }

        @Override
        public void onMarkerDrag(Marker marker) {

        }

        // After a drag ends, the new position is stored and then reverse geocoded, so the remark
        // and the address field follow the marker.
        @Override
        public void onMarkerDragEnd(Marker marker) {
            locationInfo.setLatitude(marker.getPosition().latitude+"");
            locationInfo.setLongitude(marker.getPosition().longitude+"");
            getAddress(new LatLonPoint(marker.getPosition().latitude, marker.getPosition().longitude));
        }
    };

    /**
     * checkPermissionEnable only shows a dialog and does not block, so initView runs whether or
     * not location permission is granted yet. savedState is kept so that
     * onRequestPermissionsResult can run initView again after a grant.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_l);
        this.checkPermissionEnable();
        savedState=savedInstanceState;
        initView(savedInstanceState);
    }

    Bundle savedState;
    
    /**
     * Can run twice, once from onCreate and again after permissions are granted, so each step
     * re-reads the views and rebuilds the map.
     */
    private void initView(Bundle savedInstanceState) {
        editProvince = findViewById(R.id.location_province);
        locationNameEdit = findViewById(R.id.location_name);
        saveBtn = findViewById(R.id.location_save);
        cancelBtn = findViewById(R.id.location_cancel);
        saveBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        // The intent extra is checked before saved state. When the screen was opened with a
        // record, that record is used even if saved state also holds one. A fresh record is the
        // fallback when neither has one.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(LOCATION_BUNDLEKEY)) {
            this.locationInfo = (Looooooo) getIntent().getExtras().get(LOCATION_BUNDLEKEY);
        } else if (savedInstanceState != null && savedInstanceState.containsKey(LOCATION_BUNDLEKEY)) {
            this.locationInfo = (Looooooo) savedInstanceState.get(LOCATION_BUNDLEKEY);
        } else {
            this.locationInfo = new Looooooo();
        }
        // The street field holds the map type written at save time (onClick sets it to
        // getMapType()+""). It is handed to MapTypeUtil here, before any getMapType call in this
        // screen.
        MapTypeUtil.setCacheType(this.locationInfo.getStreet());

        Toolbar toolbar = findViewById(R.id.localtionToolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);//设置返回键可用
            actionBar.setDisplayShowTitleEnabled(true);
            actionBar.setTitle(App.getStringText(R.string.mn));
        }


        recycleView = findViewById(R.id.location_recycle);
        // A grid with a span count of 1 lays the results out as a single column.
        recycleView.setLayoutManager(new GridLayoutManager(this, 1));
        locationSearchAdapter = new LocationSearchAdapter(searchList);
        locationSearchAdapter.setOnClickSearchItemListener(new LocationSearchAdapter.ClickSearchItemListener() {
            @Override
            public void onClickSearchItemListener(int position) {
                // The cast below must match the type that filled searchList. Type 1 items already
                // carry coordinates. Other items only carry a place id, so the coordinates are
                // fetched asynchronously.
                int type = MapTypeUtil.getMapType();
                if (type == 1) {
                    LatLonPoint latLonPoint = ((GeocodeAddress) searchList.get(position)).getLatLonPoint();
                    locationInfo.setLongitude(latLonPoint.getLongitude() + "");
                    locationInfo.setLatitude(latLonPoint.getLatitude() + "");
                    locationInfo.setRemark(((GeocodeAddress) searchList.get(position)).getFormatAddress());
                    // The camera moves at once on the type 1 path. On the other path, getPlaceById
                    // calls initCamera from its success callback instead.
                    initCamera(type);
                } else {
                    locationInfo.setRemark(((AutocompletePrediction) searchList.get(position)).getFullText(null).toString());
                    getPlaceById(((AutocompletePrediction) searchList.get(position)).getPlaceId());
                }
                recycleView.setVisibility(View.GONE);
                locationSearchAdapter.notifyDataSetChanged();
                // searchView and menuItem are only assigned in onCreateOptionsMenu; the null
                // checks cover a click that comes before the menu exists.
                if (searchView != null) {
                    searchView.setQuery("", false);
                    searchView.clearFocus();
                    searchView.onActionViewCollapsed();
                    if (menuItem != null) {
                        MenuItemCompat.collapseActionView(menuItem);
                    }
                }
            }
        });
        recycleView.setAdapter(locationSearchAdapter);
        initMap(savedInstanceState);
    }

    @Override
    public void requestPermission() {
        Toast.makeText(this, "打开地图需要定位权限！", Toast.LENGTH_SHORT).show();
        List<String> permissionList = this.getPermissionList();
        if (!permissionList.isEmpty()) {  //申请的集合不为空时，表示有需要申请的权限
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);//申请权限
        }
    }

    @Override
    public List<String> getPermissionList() {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        return permissionList;
    }
 /**
  * Same pattern as getPermissionList, for external storage write only.
  */
 public List<String> getStoragePermissionList() {
        List<String> permissionList = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(this.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        return permissionList;
    }

  /**
   * Asks only for storage permissions still missing, under request code 1.
   */
  public void requestStoragePermission() {
        Toast.makeText(this, "保存图片需要文件读写权限！", Toast.LENGTH_SHORT).show();
        List<String> permissionList = this.getStoragePermissionList();
        if (!permissionList.isEmpty()) {  //申请的集合不为空时，表示有需要申请的权限
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 1);//申请权限
        }
    }
    /**
     * removeAllViews drops any Google map view added by an earlier run, so a second initView does
     * not stack map views.
     */
    private void initMap(Bundle savedInstanceState) {
        int type = MapTypeUtil.getMapType();
        mapView = findViewById(R.id.baidu_map);

        mapView.removeAllViews();
        if (type == 1) {
            // The AMap view must receive onCreate with the saved state before getMap is called on
            // it.
            mapView.onCreate(savedInstanceState);
            mapView.setVisibility(View.VISIBLE);
            // An existing aMap is reused, so the logo setting is applied only once.
            if (aMap == null) {
                aMap = mapView.getMap();
                mUiSettings = aMap.getUiSettings();//声明实例。
                mUiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_LEFT);//设置高德地图logo位置
            }
            // With no stored longitude, my-location mode is switched on with a 2000 ms interval
            // and the title changes. The listener set below then writes each fix into
            // locationInfo.
            if (StringUtils.isStringEmpty(locationInfo.getLongitude())) {
                actionBar.setTitle(App.getStringText(R.string.qwe));
                MyLocationStyle myLocationStyle;
                myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
                myLocationStyle.interval(2000); //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
                myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
                myLocationStyle.showMyLocation(true);//设置是否显示定位小蓝点，用于满足只想使用定位，不想使用定位小蓝点的场景，设置false以后图面上不再有定位蓝点的概念，但是会持续回调位置信息。
                aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
                aMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
            }
            // A failure to construct GeocodeSearch is only logged.
            try {
                geocoderSearch = new GeocodeSearch(this);
            } catch (AMapException e) {
                e.printStackTrace();
                Log.e("============", "geocoderSearch:" + e.getErrorMessage());
            }
            Log.e("============", "geocoderSearch:" + geocoderSearch);
            Log.e("============", "mOnGeocodeSearchListener:" + mOnGeocodeSearchListener);

            geocoderSearch.setOnGeocodeSearchListener(mOnGeocodeSearchListener);
            // Zoom 17 matches the level initCamera uses, so the view does not jump between zooms.
            aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
            aMap.setOnMapClickListener(mapClickListener);
            aMap.setOnMarkerDragListener(dragListener);
            // Each location update overwrites the stored coordinates and re-centers through
            // initCamera.
            aMap.setOnMyLocationChangeListener(new AMap.OnMyLocationChangeListener() {
                @Override
                public void onMyLocationChange(Location location) {
                    locationInfo.setLongitude(location.getLongitude()+"");
                    locationInfo.setLatitude(location.getLatitude()+"");
                    initCamera(type);
                }
            });

            // Centers on the stored coordinates if the record already has them; initCamera does
            // nothing otherwise.
            initCamera(type);
        } else {
            // The Google map view is built in code and nested inside the AMap container. gMap is
            // only available once onMapReady fires, which then draws the initial marker.
            com.google.android.gms.maps.MapView googleMapView = new com.google.android.gms.maps.MapView(this);
            mapView.addView(googleMapView);
            googleMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    gMap = googleMap;
                    initCamera(type);
                }
            });
            // Places must be initialized before createClient is called.
            Places.initialize(getApplicationContext(), "YOUR_GOOGLE_PLACES_API_KEY");

            placesClient = Places.createClient(this);
        }

    }

    /**
     * A tap drops the marker with isSearch true, so addMark also starts a reverse geocode for the
     * tapped point.
     */
    private AMap.OnMapClickListener mapClickListener = new AMap.OnMapClickListener() {
        @Override
        public void onMapClick(LatLng latLng) {
            addMark(latLng, true);
        }
    };

    /**
     * Does nothing unless the record exists and both coordinates are non-null. On the type 1 path
     * the camera moves to zoom 17 and the name and address fields are filled. addMark reverse
     * geocodes only when the remark is empty, so an existing address is kept. The other path uses
     * zoom 16 and never looks up an address.
     */
    private void initCamera(int type) {
        if (locationInfo != null && locationInfo.getLatitude() != null && locationInfo.getLongitude() != null) {
            if (type == 1) {
                LatLng latLng = new LatLng(Double.parseDouble(locationInfo.getLatitude()), Double.parseDouble(locationInfo.getLongitude()));
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
                locationNameEdit.setText(locationInfo.getName());
                if (locationInfo.getRemark() != null) {
                    editProvince.setText(locationInfo.getRemark());
                }
                addMark(latLng, StringUtils.isStringEmpty(locationInfo.getRemark()));
            } else {
                com.google.android.gms.maps.model.LatLng latLng = new com.google.android.gms.maps.model.LatLng(Double.parseDouble(locationInfo.getLatitude()), Double.parseDouble(locationInfo.getLongitude()));
                // This marker is removed straight away by gMap.clear() in addGoogleMark, which
                // then adds the same marker again.
                gMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(0)).draggable(true));
                gMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latLng, 16));
                locationNameEdit.setText(locationInfo.getName());
                if (locationInfo.getRemark() != null) {
                    editProvince.setText(locationInfo.getRemark());
                }
                addGoogleMark(latLng, StringUtils.isStringEmpty(locationInfo.getRemark()));
            }
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context. A null record adds no
     * extra, so initView falls back to saved state or a new record.
     */
    public static void openActivity(Context context, Looooooo locationInfo) {
        Intent intent = new Intent(context, LocationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (locationInfo != null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(LOCATION_BUNDLEKEY, locationInfo);
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        if (mapView != null) {
            mapView.onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mapView != null) {
            mapView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * aMap.clear() removes every overlay, so only one marker is ever shown. The marker's
     * coordinates become the record's coordinates. With isSearch true, getAddress fills the remark
     * later, in onRegeocodeSearched.
     */
    private void addMark(LatLng latLng, boolean isSearch) {
        aMap.clear();
        com.amap.api.maps.model.MarkerOptions markerOptions = new com.amap.api.maps.model.MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.draggable(true);//可拖动
        markerOptions.icon(com.amap.api.maps.model.BitmapDescriptorFactory.defaultMarker(0));
        aMap.addMarker(markerOptions);
        locationInfo.setLongitude(latLng.longitude + "");
        locationInfo.setLatitude(latLng.latitude + "");
        if (isSearch) {
            getAddress(new LatLonPoint(latLng.latitude, latLng.longitude));
        }
    }

    /**
     * Same single-marker rule as addMark, but it only stores the coordinates and never requests an
     * address.
     */
    private void addGoogleMark(com.google.android.gms.maps.model.LatLng latLng, boolean isSearch) {
        gMap.clear();
        gMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.defaultMarker(0)).draggable(true));
        locationInfo.setLongitude(latLng.longitude + "");
        locationInfo.setLatitude(latLng.latitude + "");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.location_save:
                //保存
                if (btnOnClickPermissionNormal()) {
                    this.checkStoragePermissionEnable();
                    if (locationNameEdit.getText() != null) {
                        Log.e("======", "111111111");
                        locationInfo.setName(locationNameEdit.getText().toString());
                    }
                    // Checks run in order and the first hit wins. Status 1 blocks saving, then a
                    // missing longitude, then an empty name. A name over 10 characters sets an
                    // error on the field; for example "Office near river" has 17 characters and is
                    // rejected. Last, a longitude of "0.0" is rejected.
                    if (locationInfo.getStatus() != null && locationInfo.getStatus() == 1) {
                        Log.e("======", "2222222222222");
                        Snackbar.make(view, App.getStringText(R.string.lvghc), Snackbar.LENGTH_SHORT).show();
                    } else if (StringUtils.isStringEmpty(locationInfo.getLongitude())) {
                        Log.e("======", "33333333");
                        Snackbar.make(view, App.getStringText(R.string.zxcpo), Snackbar.LENGTH_SHORT).show();
                    } else if (StringUtils.isStringEmpty(locationInfo.getName())) {
                        Log.e("======", "4444444444");
                        Snackbar.make(view, App.getStringText(R.string.sfgzx), Snackbar.LENGTH_SHORT).show();
                    } else if (StringUtils.isStringNotEmpyt(locationInfo.getName()) && locationInfo.getName().length() > 10) {
                        Log.e("======", "55555555");
                        locationNameEdit.setError(App.getStringText(R.string.bvc));
                    } else if (locationInfo.getLongitude().equals("0.0")) {
                        Log.e("======", "666666");
                        Snackbar.make(view, App.getStringText(R.string.hxcyy), Snackbar.LENGTH_SHORT).show();
                    } else {
                        Log.e("======", "777777777");
                        if (editProvince.getText() != null) {
                            Log.e("======", "888888888");
                            // The remark is taken from the address field, so text the user edited
                            // there replaces the geocoded address.
                            locationInfo.setRemark(editProvince.getText().toString());
                        }
                        Log.e("======", "9999999");
                        // Records the current map type in street, which initView passes to
                        // MapTypeUtil the next time this record is opened.
                        locationInfo.setStreet(MapTypeUtil.getMapType() + "");
                        LatLng latLng = new LatLng(Double.parseDouble(locationInfo.getLatitude()), Double.parseDouble(locationInfo.getLongitude()));
                        // The type 1 path saves only inside the screenshot callback. The other
                        // path saves and closes immediately, with no image.
                        if (1 == MapTypeUtil.getMapType()) {
                            Log.e("======", "10101010");
                            // The camera is re-centered on the saved point before the screenshot
                            // is captured.
                            aMap.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(latLng, 17, 0, 0)));
                            aMap.getMapScreenShot(mMapScreenShotListener);
                        } else {
                            Log.e("======", "780dnn");
                            LocationStore.save(locationInfo);
                            finish();
                        }
                    }
                }
                break;
            case R.id.location_cancel:
                finish();
                break;
        }
    }

    //地图点击转化为地址事件监听
    GeocodeSearch.OnGeocodeSearchListener mOnGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {
        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            if (rCode != 1000) {
                locationInfo.setRemark(App.getStringText(R.string.vbddd));
                editProvince.setText(locationInfo.getRemark());
            } else if (rCode == 1000) {
                if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                    locationInfo.setRemark(regeocodeResult.getRegeocodeAddress().getFormatAddress());
                    locationInfo.setCity(regeocodeResult.getRegeocodeAddress().getCity());
                    locationInfo.setProvince(regeocodeResult.getRegeocodeAddress().getProvince());
                    editProvince.setText(locationInfo.getRemark());
                }
            }
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            searchList.clear();
            if (rCode == 1000) {
                poiList = geocodeResult.getGeocodeAddressList();
                if (poiList != null && poiList.size() > 0) {
                    for (int i = 0; i < poiList.size(); i++) {
                        searchList.add(poiList.get(i));
                        if (i == 7) {
                            break;
                        }
                    }
                }
            } else {
                ToastUtil.show(App.getStringText(R.string.ouyh));
            }
            // Shows the list only when it has entries, and refreshes the adapter either way.
            if (searchList != null && searchList.size() > 0) {
                recycleView.setVisibility(View.VISIBLE);
                locationSearchAdapter.notifyDataSetChanged();
            } else {
                recycleView.setVisibility(View.GONE);
                locationSearchAdapter.notifyDataSetChanged();
            }
        }
    };

    public void getAddress(LatLonPoint latLonPoint) {
        // Looks within a 50 metre radius in AMap coordinates. The answer arrives in
        // onRegeocodeSearched, and the call needs geocoderSearch from the type 1 path.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 50, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    /**
     * Runs on every non-empty text change. Type 1 sends an AMap geocode limited to the record's
     * city. Otherwise it sends a Places autocomplete request filtered to address results in
     * MapTypeUtil's country list, with a new session token each call.
     */
    public void searchAddress(String address) {
        int type = MapTypeUtil.getMapType();
        if (1 == type) {
            GeocodeQuery query = new GeocodeQuery(address, locationInfo.getCity());// 第一个参数表示地址，第二个参数表示查询城市，中国的城市编码，如北京、上海，或者是城市的adcode。
            Log.e("============", "查询参数：" + address + locationInfo.getCity());
            geocoderSearch.getFromLocationNameAsyn(query);// 设置异步地理编码请求
        } else {
            FindAutocompletePredictionsRequest request = FindAutocompletePredictionsRequest.builder()
                    .setCountries(MapTypeUtil.getLocaleCountry())
                    .setTypeFilter(TypeFilter.ADDRESS)
                    .setSessionToken(AutocompleteSessionToken.newInstance())
                    .setQuery(address)
                    .build();
            placesClient.findAutocompletePredictions(request).addOnSuccessListener(new OnSuccessListener<FindAutocompletePredictionsResponse>() {
                @Override
                public void onSuccess(FindAutocompletePredictionsResponse findAutocompletePredictionsResponse) {
                    // Same eight-item cap as the geocode path: index 7 is the last one added.
                    searchList.clear();
                    for (int i = 0; i < findAutocompletePredictionsResponse.getAutocompletePredictions().size(); i++) {
                        AutocompletePrediction bean = findAutocompletePredictionsResponse.getAutocompletePredictions().get(i);
                        searchList.add(bean);
                        if (i == 7) {
                            break;
                        }
                    }
                    if (searchList != null && searchList.size() > 0) {
                        recycleView.setVisibility(View.VISIBLE);
                        locationSearchAdapter.notifyDataSetChanged();
                    } else {
                        recycleView.setVisibility(View.GONE);
                        locationSearchAdapter.notifyDataSetChanged();
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(@NonNull Exception e) {
                    // On failure the list is emptied and the adapter refreshed, but the list's
                    // visibility is left unchanged.
                    searchList.clear();
                    locationSearchAdapter.notifyDataSetChanged();
                    ToastUtil.show(App.getStringText(R.string.ouyh));
                }
            });
        }
    }

    AMap.OnMapScreenShotListener mMapScreenShotListener = new AMap.OnMapScreenShotListener() {
        // Only the overload with the status int does any work; this one is empty.
        @Override
        public void onMapScreenShot(Bitmap bitmap) {
        }

        @Override
        public void onMapScreenShot(Bitmap bitmap, int i) {
            // File names use a 14-digit timestamp, so the images sort by capture time.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            StringBuffer buffer = new StringBuffer();
            // A null bitmap ends the callback with no save, and the screen stays open.
            if (null == bitmap) {
                return;
            }
            try {
                // Deletes the record's previous image first. imagePath holds a suffix beginning
                // with "/", so joining it to the Pictures directory (Android Q and later) or to
                // the external storage root rebuilds the full path.
                if (StringUtils.isStringNotEmpyt(locationInfo.getImagePath())) {
                    File file=null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file = new File(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + locationInfo.getImagePath());
                    } else {
                        String path = Environment.getExternalStorageDirectory() + locationInfo.getImagePath();
                        file = new File(path);
                    }
                    if (file.exists()) {
                        file.delete();
                    }
                }
                FileOutputStream fos = null;
                // Only this suffix is stored in the record, not the full path, so the same base
                // directory rule rebuilds it when the image is read or deleted.
                String nameSuffix = "/locationMock_" + format.format(new Date()) + ".png";
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    fos = new FileOutputStream(App.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES).getPath() + nameSuffix);
                } else {
                    fos = new FileOutputStream(Environment.getExternalStorageDirectory() + nameSuffix);
                }

                // For PNG the quality value of 100 has no effect, because PNG is lossless. Whether
                // the entry is saved depends only on the returned flag.
                boolean success = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    // Errors from flush and close are only logged; they do not change the success
                    // flag.
                    fos.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("========", "e:" + e.getMessage());
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e("========", "e2:" + e.getMessage());
                }
                // Only a successful compress saves the entry and closes the screen. On failure, as
                // when the file cannot be written, the entry is left unsaved, the screen stays open
                // and the user is told.
                if (success) {
                    buffer.append("截屏成功 ");
                    locationInfo.setImagePath(nameSuffix);
                    LocationStore.save(locationInfo);
                    finish();
                } else {
                    buffer.append("截屏失败 ");
                    ToastUtil.show(buffer.toString());
                }
            } catch (Exception e) {
                // Any Exception, such as the output stream failing to open, shows a failure toast
                // and saves nothing.
                ToastUtil.show(buffer.append("截屏失败 ").toString());
                Log.e("========", "E33:" + e.getMessage());
            } catch (Throwable e) {
                // A Throwable that is not an Exception still saves the record, without a new
                // image, and closes the screen.
                LocationStore.save(locationInfo);
                finish();
                Log.e("========", "E33:" + e.getMessage());
            }

        }
    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The record is stored under the same key initView reads, so edits survive recreation when
        // no intent extra is present. The AMap view state is saved with it.
        super.onSaveInstanceState(outState);
        outState.putSerializable(LOCATION_BUNDLEKEY, locationInfo);
        mapView.onSaveInstanceState(outState);

    }

    /**
     * These three are assigned in onCreateOptionsMenu and read by the search handlers in initView.
     */
    ActionBar actionBar;
    MenuItem menuItem;
    SearchView searchView;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Wires the search action to searchAddress while the user types. A submit takes the first
        // result.
        getMenuInflater().inflate(R.menu.lt, menu);
        menuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) MenuItemCompat.getActionView(menuItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Type 1 sets coordinates from the first result before initCamera runs. On the
                // other path, initCamera here redraws the old point and runs again once
                // getPlaceById returns. An empty list only shows a toast. The search view is
                // collapsed in every case.
                if (searchList.size() > 0) {
                    int type = MapTypeUtil.getMapType();
                    if (type == 1) {
                        LatLonPoint latLonPoint = ((GeocodeAddress) searchList.get(0)).getLatLonPoint();
                        locationInfo.setLongitude(latLonPoint.getLongitude() + "");
                        locationInfo.setLatitude(latLonPoint.getLatitude() + "");
                        locationInfo.setRemark(((GeocodeAddress) searchList.get(0)).getFormatAddress());
                    } else {
                        getPlaceById(((AutocompletePrediction) searchList.get(0)).getPlaceId());
                    }

                    initCamera(type);
                    searchList.clear();
                    recycleView.setVisibility(View.GONE);
                    locationSearchAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.show(App.getStringText(R.string.jmc));
                }
                searchView.setQuery("", false);
                searchView.clearFocus();
                searchView.onActionViewCollapsed();
                MenuItemCompat.collapseActionView(menuItem);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Empty or null text starts no search, so clearing the field leaves the current
                // list as it is.
                if (!StringUtils.isStringNotEmpyt(query)) {
                    return true;
                }
                searchAddress(query);
                return true;
            }
        });
        searchView.setSubmitButtonEnabled(false);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Requests only LAT_LNG and NAME. On success the remark becomes the place name, which replaces
     * the full prediction text a list click stored, and then initCamera redraws.
     */
    public void getPlaceById(String id) {
        // Specify the fields to return.
        List<Place.Field> placeFields = Arrays.asList(Place.Field.LAT_LNG, Place.Field.NAME);

// Construct a request object, passing the place ID and fields array.
        FetchPlaceRequest request = FetchPlaceRequest.newInstance(id, placeFields);

        placesClient.fetchPlace(request).addOnSuccessListener(new OnSuccessListener<FetchPlaceResponse>() {
            @Override
            public void onSuccess(FetchPlaceResponse response) {
                Place place = response.getPlace();
                com.google.android.gms.maps.model.LatLng latLng = place.getLatLng();
                locationInfo.setLongitude(latLng.longitude + "");
                locationInfo.setLatitude(latLng.latitude + "");
                locationInfo.setRemark(place.getName());
                initCamera(MapTypeUtil.getMapType());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                ToastUtil.show(App.getStringText(R.string.ouyh));
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied permission under code 1 shows a toast and returns. Every other outcome,
        // including other request codes or an empty result array, reruns initView with the state
        // saved in onCreate, which rebuilds the views and the map.
        if (requestCode == 1 && grantResults.length > 0) {
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    ToastUtil.show("模拟定位需要权限！");
                    return;
                }
            }
        }
        Log.e("hhl-yx", "授权成功！！！");
        initView(savedState);
    }



    /**
     * 提示用户打开地图上传位置信息权限
     */
    private boolean checkPermissionEnable() {
        // Returns true at once when nothing is missing. Otherwise it shows the dialog and returns
        // false without waiting; onCreate does not read the result. The permission request starts
        // only from the positive button.
        if (this.getPermissionList().isEmpty())  //运行不需要权限，直接运行代码
        {
            return true;
        }
        new AlertDialog.Builder(this).setTitle(App.getStringText(R.string.wqdfh))
                .setMessage(App.getStringText(R.string.lkhg))
                .setPositiveButton(App.getStringText(R.string.mnjlk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            requestPermission();
                        } catch (Exception e) {
                            ToastUtil.show(App.getStringText(R.string.plku));
                        }
                    }
                }).setNegativeButton(App.getStringText(R.string.bnhy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
        return false;
    }
 private boolean checkStoragePermissionEnable() {
        // Same flow as checkPermissionEnable, for the storage permission: it returns false while
        // the dialog is still open, and the save in onClick continues anyway.
        if (this.getStoragePermissionList().isEmpty())  //运行不需要权限，直接运行代码
        {
            return true;
        }
        new AlertDialog.Builder(this).setTitle("保存图片需要文件读写权限")
                .setMessage(App.getStringText(R.string.lkhg))
                .setPositiveButton(App.getStringText(R.string.mnjlk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            requestStoragePermission();
                        } catch (Exception e) {
                            ToastUtil.show(App.getStringText(R.string.plku));
                        }
                    }
                }).setNegativeButton(App.getStringText(R.string.bnhy), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        }).show();
        return false;
    }
}
