/*
 * Adds app, device, city, locale, theme and auth headers to every outgoing OkHttp request, then
 * handles the response. With a network, it sends the request. On 498, 511 or 401 it tries a token
 * refresh through mainApiClient and retries once. Otherwise it saves any rotated X-Auth-Token,
 * posts a sticky terms-review event when asked, and writes the body to disk if the request carries
 * Offline-Cache. Without a network, it serves that disk copy as a 200 or throws ConnectException.
 * The auth token stored through AppUtils is the shared state: it is read before sending and
 * overwritten from response headers.
 */
package api

import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import app.api.callback.CancelledEvent
import app.api.callback.TermsReviewEvent
import app.auth.SessionExpiredException
import app.core.SessionManager3
import app.network.ApiTimeoutException
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * app supplies package info, preferences, the cache directory and the network check; mainApiClient
 * is used only for the refresh call.
 */
class ApiClientInterceptor(val mainApiClient: ApiClient, val app: App) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Reassigned to the decorated request further down, so the cache key and the retry both
        // use the request that carries every added header.
        var originalRequest = chain.request()

        // App version, read from the installed package
        var versionName: String? = null
        // If the package lookup fails, both values stay null and the User-Agent contains the
        // literal text null in their place.
        var versionCode: Int? = null
        try {
            val packageInfo = app.packageManager.getPackageInfo(app.packageName, 0)
            versionName = packageInfo.versionName
            versionCode = packageInfo.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        // User agent (containing app name, version an OS)
        val userAgent = ("ParkingApp/" + versionName + " (" + versionCode + ") Android/"
                + Build.VERSION.RELEASE)
        val authorizationToken = AppUtils.getAuthToken(app)
        // Stays null when no token is stored; in that case no Authorization header is set.
        val authorization = if (authorizationToken == null) null else "Bearer $authorizationToken"
        // When no city is selected, both city headers are left out.
        val selectedCity = SessionManager3.getSelectedCity()
        var cityCode: String? = null
        var cityId: String? = null
        if (selectedCity != null) {
            cityCode = selectedCity.cityCode
            cityId = selectedCity.id
        }

        // UDID (device id)
        val imei = ActivityHelper.getDeviceId(app)
        // With a non-empty secondary id, X-UDID carries both ids joined by a comma, so primary A
        // and secondary B give "A,B"; otherwise it carries only the primary.
        val imei2 = ActivityHelper.getSecondaryDeviceId(app)
        var udid = imei
        if (imei2 != null && !imei2.isEmpty()) {
            udid = "$imei,$imei2"
        }

        // Device model
        val deviceModel = Build.MANUFACTURER + " " + Build.MODEL
        // The token itself is replaced by a mask in this log line.
        Log.i("ApiClient.params", ("authorization: " + (if (authorization == null) null else "Bearer ***")
                + " | cityCode: " + cityCode
                + " | cityId: " + cityId
                + " | UDID: " + udid
                + " | deviceModel: " + deviceModel))

        // Build request
        val requestBuilder = originalRequest.newBuilder()
                .header("User-Agent", userAgent)
                .header("X-Bundle-ID", "com.example.parkingapp")
                .header("X-Device-Name", deviceModel)
                .header("X-UDID", udid)

        if (cityCode != null) {
            requestBuilder.header("X-City", cityCode)
        }
        if (cityId != null) {
            requestBuilder.header("X-City-ID", cityId)
        }

        // Read from the PREFS_UTILS preferences; the header is added only when a value is stored
        // there.
        val firebaseInstanceId = AppUtils.getPreferences(app, "PREFS_UTILS").getString("FIREBASE_INSTANCE_ID", null)
        if (firebaseInstanceId != null) {
            requestBuilder.header("x-firappinstanceid", firebaseInstanceId)
        }

        // Dark mode
        val isDarkMode = SessionManager3.isDarkMode(app)
        requestBuilder.header("X-Preferred-Color-Scheme", if (isDarkMode) "dark" else "light")

        // Accept-Language
        requestBuilder.header("Accept-Language", Locale.getDefault().toString())

        // Authorization
        if (authorization != null) {
            requestBuilder.header("Authorization", authorization)
        }

        originalRequest = requestBuilder.build()
        val mockState = originalRequest.header("MockJson")
        val mockHttpCode = originalRequest.header("MockStatusCode")

        // The check runs before any network attempt, so a device reported offline goes straight to
        // the disk cache.
        val networkAvailable = AppUtils.isNetworkAvailable(app)
        if (networkAvailable) {
            var response: Response?
            try {
                // Only SocketTimeoutException is converted, into ApiTimeoutException carrying the
                // URL; other IOExceptions propagate unchanged.
                response = chain.proceed(originalRequest)
            } catch (e: SocketTimeoutException) {
                throw ApiTimeoutException(originalRequest.url.toString())
            }

            val unauthorized = response!!.code == 401

            // Access tokens are no longer valid
            if (response.code == 498 || response.code == 511 || unauthorized) {
                // Closed because this response is never returned; the retry's response takes its
                // place.
                response.close()
                // Call the refresh API
                val refreshToken = AppUtils.getRefreshToken(app)
                var refreshResponse: retrofit2.Response<*>? = null
                var refreshCode = 400
                if (refreshToken != null && !unauthorized) {
                    // execute() runs the refresh synchronously on the interceptor's thread,
                    // blocking it until the refresh answers.
                    refreshResponse = mainApiClient.city.refreshToken(refreshToken).execute()
                    refreshCode = refreshResponse.raw().code
                    Log.i("ApiClient.params", "intercept|refreshToken: ***")
                }
                Log.e("ApiClient.endpoint",
                        "[REFRESH] response: \n"
                                + "url: " + response.request.url.toString() + "\n"
                                + refreshCode
                                + "\nfirebaseInstanceId:" + firebaseInstanceId)

                // Any result other than 200, including the default 400 when no refresh ran, posts
                // CancelledEvent and throws SessionExpiredException to whoever ran the original
                // call.
                if (refreshCode != 200) {
                    org.greenrobot.eventbus.EventBus.getDefault().post(CancelledEvent(null, 9))
                    throw SessionExpiredException()
                }
                // Store the access token returned from the refresh call
                val newAccessToken = refreshResponse!!.raw().headers.get("X-Auth-Token")
                // When the header is missing or empty, nothing is saved and the re-read below
                // returns the old token, so the retry carries the same Authorization as the failed
                // request.
                if (newAccessToken != null && !newAccessToken.isEmpty()) {
                    AppUtils.saveAuthToken(app, newAccessToken)
                }
                // Obtain the new authorization header
                val newAuthorizationToken = AppUtils.getAuthToken(app)
                val newAuthorization = if (newAuthorizationToken == null) null else "Bearer $newAuthorizationToken"
                // Repeat the original (failed) request with the new authorization header
                val okRequestBuilder = originalRequest.newBuilder()
                if (newAuthorization != null) {
                    okRequestBuilder.header("Authorization", newAuthorization)
                }
                val okRequest = okRequestBuilder.build()
                // Repeat the original (failed) call
                return try {
                    chain.proceed(okRequest)
                } catch (e: SocketTimeoutException) {
                    Log.e("ApiClient", "intercept|refreshToken-exception: $e")
                    throw ApiTimeoutException(originalRequest.url.toString())
                }
            } else {
                // Store the new token
                val newAccessToken = response.header("X-Auth-Token")
                if (newAccessToken != null && !newAccessToken.isEmpty()) {
                    AppUtils.saveAuthToken(app, newAccessToken)
                }
                // Only the exact value "true" triggers the event. Posting it as sticky lets a
                // subscriber that registers later still receive it.
                val forceTerms = response.header("X-Force-Terms-Review")
                if (forceTerms != null && !forceTerms.isEmpty()) {
                    if (forceTerms == "true") {
                        org.greenrobot.eventbus.EventBus.getDefault().postSticky(TermsReviewEvent())
                    }
                }

                // Grab the call name from the requests headers and store its result if the
                // "offline-cache" header has been supplied
                val cacheKeyName = originalRequest.header("Offline-Cache")
                if (cacheKeyName != null) {

                    // Peek the response body as a string
                    val bodyString = response.peekBody(java.lang.Long.MAX_VALUE).string()
                    try {
                        // Generate the file name using the original req url and the offline-cache header
                        val urlString = originalRequest.url.toString() + "/" + cacheKeyName

                        // Store the file on disk
                        if (bodyString != null) {
                            var f: File? = null
                            try {
                                // A failure here only logs. The live response is still returned,
                                // so caching never fails the call.
                                f = AppUtils.createDocumentFile(app, urlString)
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }

                            if (f == null) {
                                Log.d("DOCUMENT", "Error creating document file, check storage permissions")
                            } else {
                                try {
                                    // Write errors are swallowed for the same reason: caching
                                    // stays best effort.
                                    val out = FileWriter(f)
                                    out.use {
                                        out.append(bodyString)
                                        out.flush()
                                        out.close()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }

                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            Log.d("ApiClient.endpoint",
                    "<<< \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 <<<\n"
                            + response!!.request.method + " url: " + response.request.url.toString()
                            + "\nresponse.code: " + response.code
                            + "\nfirebaseInstanceId:" + firebaseInstanceId
                            + "\n<<< \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 <<<")

            return response
        } else {
            // Has no network connection
            // Check for any previous cached response inside the cache folder
            val cacheKeyName = originalRequest.header("Offline-Cache")

            if (cacheKeyName != null) {
                try {
                    // Generate the file name using the original req url and the offline-cache header
                    val urlString = originalRequest.url.toString() + "/" + cacheKeyName

                    // Check if the file exists in disk
                    val documentFile = File(File(app.cacheDir, "/offline"), AppUtils.getCacheFileName(urlString))
                    // A missing or empty file counts as a miss.
                    if (documentFile.exists() && documentFile.length() > 0) {

                        // Parse the data retrieved from the cache file
                        val `is` = FileInputStream(documentFile.absolutePath)
                        val isr = InputStreamReader(`is`)
                        val br = BufferedReader(isr)
                        // use() closes the reader, which closes the stream beneath it.
                        val fileContents = br.use { it.readText() }

                        // Serve the cached body as a successful response
                        val rb = fileContents.toResponseBody("application/json".toMediaTypeOrNull())
                        return Response.Builder().request(originalRequest)
                                .protocol(Protocol.HTTP_1_1)
                                .message("OK")
                                .code(200)
                                .body(rb)
                                .build()
                    }
                } catch (e: IOException) {
                    // A read error is logged and falls through to the ConnectException below.
                    e.printStackTrace()
                }

            }

            // Reached offline when the request has no Offline-Cache header, no usable file exists,
            // or reading the file failed.
            throw ConnectException()
        }
    }
}
