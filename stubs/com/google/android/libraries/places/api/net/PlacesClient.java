package com.google.android.libraries.places.api.net;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;

import java.util.ArrayList;
import java.util.List;

import places.PlaceList;

/**
 * Stand-in for the Google Places client: answers from the place list in stubs/places through
 * the real play-services-tasks Task, whose listeners run on the main thread.
 */
public class PlacesClient {

    /** Places in the request's countries whose name or address holds the query. */
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        List<AutocompletePrediction> predictions = new ArrayList<>();
        for (PlaceList.Place p : PlaceList.all()) {
            if ((request.countries.isEmpty() || request.countries.contains(p.country)) && p.matches(request.query)) {
                predictions.add(new AutocompletePrediction(p.id, p.address));
            }
        }
        return Tasks.forResult(new FindAutocompletePredictionsResponse(predictions));
    }

    /** The place with the request's id; an ApiException for an unknown id. */
    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        for (PlaceList.Place p : PlaceList.all()) {
            if (p.id.equals(request.placeId)) {
                return Tasks.forResult(new FetchPlaceResponse(new Place(p.name, new LatLng(p.latitude, p.longitude))));
            }
        }
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.ERROR, "Place not found: " + request.placeId)));
    }
}
