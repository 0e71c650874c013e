package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

import places.PlaceList;

/**
 * Stand-in for AMap's geocoding service, which cannot be reached here: it answers from the
 * place list in stubs/places, with rCode 1000, on the main thread like the real SDK.
 */
public class GeocodeSearch {

    public static final String AMAP = "autonavi";
    private static final int SUCCESS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Places whose name or address holds the text, within the query's city when it has one. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.all()) {
            boolean inCity = query.city == null || query.city.isEmpty() || query.city.equals(p.city);
            if (inCity && p.matches(query.locationName)) {
                found.add(new GeocodeAddress(p.address, new LatLonPoint(p.latitude, p.longitude)));
            }
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onGeocodeSearched(new GeocodeResult(found), SUCCESS);
            }
        });
    }

    /** The nearest place within the query's radius; an empty address when none is that near. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        PlaceList.Place p = PlaceList.nearest(query.point.getLatitude(), query.point.getLongitude(), query.radius);
        final RegeocodeAddress address = p == null ? new RegeocodeAddress(null, null, null)
                : new RegeocodeAddress(p.address, p.city, p.province);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onRegeocodeSearched(new RegeocodeResult(address), SUCCESS);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
