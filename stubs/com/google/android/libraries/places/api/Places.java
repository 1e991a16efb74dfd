// Stand-in for the Google Places SDK's entry point (com.google.android.libraries.places:places is
// served, but its client asks Google's Places server, which can't be had here). The client that
// createClient hands out asks the Places stand-in of the app's servers instead: its base is the
// string resource places_url (http://localhost:8080/places/), and GET autocomplete?input=TEXT
// answers {"predictions":[{"placeId","primaryText","secondaryText"}]}, the places whose name or
// address holds the text. The request's country, type filter and location bias are not sent: the
// stand-in's places are all in Brazil. Predictions are the served AutocompletePrediction values;
// the task completes on the main thread, as the real client's does.
package com.google.android.libraries.places.api;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class Places {
    private static Context context;

    private Places() {
    }

    public static synchronized boolean isInitialized() {
        return context != null;
    }

    public static void initializeWithNewPlacesApiEnabled(Context context, String apiKey, Locale locale) {
        synchronized (Places.class) {
            Places.context = context.getApplicationContext();
        }
    }

    public static synchronized PlacesClient createClient(Context context) {
        if (Places.context == null) {
            throw new IllegalStateException("Places must be initialized first.");
        }
        int id = context.getResources().getIdentifier("places_url", "string", context.getPackageName());
        return new Client(HttpUrl.get(context.getString(id)));
    }

    /** The client: each call is one request to the stand-in server, answered off the main thread. */
    private static final class Client implements PlacesClient {
        private final OkHttpClient http = new OkHttpClient();
        private final HttpUrl base;

        Client(HttpUrl base) {
            this.base = base;
        }

        @Override
        public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
            TaskCompletionSource<FindAutocompletePredictionsResponse> result = new TaskCompletionSource<>();
            HttpUrl url = base.newBuilder().addPathSegment("autocomplete").addQueryParameter("input", request.getQuery()).build();
            http.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    result.setException(e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (Response answer = response) {
                        if (!answer.isSuccessful()) {
                            throw new IOException("Places answered " + answer.code());
                        }
                        JSONArray found = new JSONObject(answer.body().string()).getJSONArray("predictions");
                        List<AutocompletePrediction> predictions = new ArrayList<>();
                        for (int i = 0; i < found.length(); i++) {
                            JSONObject place = found.getJSONObject(i);
                            String primary = place.optString("primaryText");
                            String secondary = place.optString("secondaryText");
                            predictions.add(AutocompletePrediction.builder(place.getString("placeId"))
                                    .setPrimaryText(primary).setSecondaryText(secondary)
                                    .setFullText(secondary.isEmpty() ? primary : primary + ", " + secondary).build());
                        }
                        result.setResult(FindAutocompletePredictionsResponse.newInstance(predictions));
                    } catch (Exception e) {
                        result.setException(e);
                    }
                }
            });
            return result.getTask();
        }
    }
}
