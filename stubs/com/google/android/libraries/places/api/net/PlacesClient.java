// Stand-in for the Google Places SDK's client interface (see api/Places.java, which hands out the
// client that asks the Places stand-in of the app's servers): the one call that the app makes.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;

public interface PlacesClient {
    Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request);
}
