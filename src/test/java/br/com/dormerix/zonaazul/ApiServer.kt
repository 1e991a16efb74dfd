package br.com.dormerix.zonaazul

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.ui.platform.ViewRootForTest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import mockwebserver3.Dispatcher
import mockwebserver3.MockResponse
import mockwebserver3.MockWebServer
import mockwebserver3.RecordedRequest
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's servers in a test: the base URLs (res/values, http://localhost:8080/<service>/) reach
 * this local server, which answers a request with what the test gave for its method and path
 * ("GET /api/user"), else 404, and records every request.
 */
class ApiServer : ExternalResource() {
    private val server = MockWebServer()
    private val answers = ConcurrentHashMap<String, MockResponse>()
    val requests = CopyOnWriteArrayList<RecordedRequest>()

    fun answer(methodAndPath: String, body: String, code: Int = 200) {
        answers[methodAndPath] = MockResponse.Builder().code(code).addHeader("Content-Type", "application/json").body(body).build()
    }

    /** The requests made to a method and path so far. */
    fun calls(methodAndPath: String) = requests.filter { "${it.method} ${it.url.encodedPath}" == methodAndPath }

    override fun before() {
        goOnline()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests += request
                return answers["${request.method} ${request.url.encodedPath}"] ?: MockResponse.Builder().code(404).build()
            }
        }
        server.start(8080)
    }

    override fun after() = server.close()
}

/** The test device is online: the app asks the active network for INTERNET before each call. */
fun goOnline() {
    val connectivity = ApplicationProvider.getApplicationContext<Context>().getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
}

/** Runs the main looper until [done] holds (the app's calls answer on other threads), or fails after [ms]. */
fun idleUntil(ms: Long = 5000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + ms
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        check(System.currentTimeMillis() < end) { "not reached in $ms ms" }
        Thread.sleep(10)
    }
}

/**
 * Compose lays out a change that keeps the window's size in its next draw, which a device makes every frame and
 * Robolectric does not always make (the insurer's offers list waited so): lays out the Compose views that wait.
 */
fun layOutPending(activity: Activity) {
    ComposeScreen.shown(activity.window.decorView).filter { it is ViewRootForTest && it.hasPendingMeasureOrLayout }.map { it as View }.forEach {
        it.forceLayout()
        it.measure(View.MeasureSpec.makeMeasureSpec(it.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(it.height, View.MeasureSpec.EXACTLY))
        it.layout(it.left, it.top, it.right, it.bottom)
    }
}
