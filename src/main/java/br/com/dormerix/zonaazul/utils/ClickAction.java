/*
 * A click listener that does one of three things, picked by the constructor used and held in
 * `type`. Type 0 builds an error report from a failed API result. It either tracks the report
 * silently or adds user data and opens WebViewActivity with it. Type 1 hides a video thumbnail and
 * loads the video in a WebView. Type 2 opens credential details on the monthly parking dashboard.
 * The meaning and runtime class of `target`, `payload` and `text` depend on `type`, so the casts
 * in `onClick` hold only for the matching constructor.
 */
package br.com.dormerix.zonaazul.utils;

import app.dispatch.AnalyticsTracker;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import result.ApiResult;

import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyDashboardActivity;
import br.com.dormerix.zonaazul.model.parking.monthly.Toast;

import app.fueling.ComposeStateHelper;

import api.ApiClient;

import analytics2.ApiErrorTracker;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


import okhttp3.Request;
import okhttp3.Response;

public final class ClickAction implements View.OnClickListener {
    /**
     * Holds 0, 1 or 2. The `default` branch of `onClick` serves type 2.
     */
    public final int type;
    public final Object target;
    public final Object payload;
    public final String text;

    /**
     * Type 1: `target` is the thumbnail to hide, `payload` is the player, and `text` is the URL to
     * load.
     */
    public ClickAction(ImageView imageView, WebView webView, String text) {
        this.type = 1;
        this.target = imageView;
        this.payload = webView;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int type = this.type;
        Object payload = this.payload;
        Object target = this.target;
        String text = this.text;
        switch (type) {
            case 0:
                ApiResult apiResult = (ApiResult) target;
                String url = (String) payload;
                // Collects timestamp, status code, response body, endpoint and request as cURL.
                // Type 0 either hands this map to the tracker or sends it to the web page.
                HashMap map = new HashMap();
                map.put("timestamp", apiResult.timestamp);
                retrofit2.Response apiResponse = apiResult.response;
                if (apiResponse != null) {
                    Response response = apiResponse.raw();
                    map.put("status_code", String.valueOf(response.code()));
                    String responseBody = "";
                    Request request = null;
                    String curl = null;
                    // If reading the error body or building the cURL throws, the exception is
                    // printed. The steps after the failing one are skipped, so `request` or `curl`
                    // can stay null and the body can stay empty.
                    try {
                        responseBody = apiResponse.errorBody().string();
                        request = response.request();
                        curl = ApiClient.toCurl(request);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // An empty body is replaced by a JSON message built from `text`, e.g. text
                    // "Timeout" gives {"message":"Timeout"}.
                    if (responseBody.isEmpty()) {
                        responseBody = ComposeStateHelper.concat("{\"message\":\"", text, "\"}");
                    }
                    map.put("response_body", responseBody);
                    // When the request is unknown the endpoint is "", so the version stripping
                    // below finds nothing to cut.
                    String endpoint = request != null ? request.url().toString() : "";
                    if (endpoint != null) {
                        // Strip everything up to the API version segment
                        Matcher matcher = Pattern.compile("/v\\d{1,2}").matcher(endpoint);
                        // For ".../v12/users/me" the match ends after "v12", leaving "/users/me".
                        // With no version segment the full URL stays.
                        if (matcher.find()) {
                            endpoint = endpoint.substring(matcher.end());
                        }
                    }
                    map.put("endpoint", endpoint);
                    map.put("requestCURL", curl);
                }
                // A silent result is only tracked. It gets no user data and opens no screen.
                if (apiResult.silent) {
                    view.getContext();
                    ApiErrorTracker.track(view.getContext(), map);
                    return;
                }
                Context context = view.getContext();
                // Without a non-empty URL a non-silent result does nothing. With one, the map is
                // filled with user data and sent as the "data" extra beside "url".
                if (url != null && !url.isEmpty()) {
                    AppUtils.fillUserData(context, map);
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("data", map);
                    intent.putExtra("url", url);
                    context.startActivity(intent);
                    return;
                }
                return;
            // Type 1 plays a chat video: its thumbnail goes and the web view loads the video's URL.
            case 1:
                ((ImageView) target).setVisibility(View.GONE);
                ((WebView) payload).loadUrl(text);
                return;
            default:
                ParkingMonthlyDashboardActivity parkingMonthlyDashboardActivity = (ParkingMonthlyDashboardActivity) target;
                Toast toast = (Toast) payload;
                // Only a non-empty `text` opens the credential behind this toast. An empty one
                // ignores the click.
                if (text.length() > 0) {
                    parkingMonthlyDashboardActivity.openCredentialDetails(toast.getCredentialId());
                    return;
                }
                return;
        }
    }

    /**
     * Type 2: `text` decides whether the click acts, and the toast supplies the credential id.
     */
    public ClickAction(String text, ParkingMonthlyDashboardActivity parkingMonthlyDashboardActivity, Toast toast) {
        this.type = 2;
        this.text = text;
        this.target = parkingMonthlyDashboardActivity;
        this.payload = toast;
    }

    /**
     * Type 0: `message` is the fallback response body and `url` is the page that shows the report.
     */
    public ClickAction(ApiResult apiResult, String message, String url) {
        this.type = 0;
        this.target = apiResult;
        this.text = message;
        this.payload = url;
    }
}
