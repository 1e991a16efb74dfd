package br.com.dormerix.zonaazul

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.io.File
import java.text.Normalizer
import java.time.Duration
import java.util.Locale

/**
 * The start command (./start): under Robolectric, as a device would, creates App from the manifest,
 * online, launches the manifest's launcher activity (or -Dstart.activity, with -Dstart.extras "k=v,k2=v2"),
 * lets it run for -Dstart.seconds (3) and three more, then acts each of -Dstart.steps (one a line) as a user: `tap:TEXT`,
 * `type:N=TEXT` (the N-th shown text field, 1 the first), `slide:TEXT` (the slide-to-confirm control that shows TEXT,
 * slid across), `scroll:TEXT` (the screen's lists scrolled until what shows TEXT is in view), `back`, `wait:SECONDS`.
 * The start and each step run for their seconds of the app's clock, waiting for the app's work on other threads, its
 * calls to the servers among it (see [run]). After the start and each step it
 * follows the screens that were started (and goes back to the one below a screen that finished, with its result), and
 * prints the screen's visible text. It draws the screen every 50 ms of the clock, as a device draws its frames (what
 * moves in a View's draw, as a drawer that opens, moves on so); at the end it writes a PNG of the screen to
 * -Dstart.png (app/target/start.png). The device is where -Dstart.location ("LAT,LNG") says, else at the first city of
 * the servers' data file (stubs/server/data.json), and the user allows what the app asks of the system (its permissions).
 * The device's geocoder knows that file's places and toll cities ([DeviceGeocoder]).
 * Not a test of the suite: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = [StartApp.DeviceGeocoder::class])
class StartApp {
    /**
     * The device's geocoder (the platform's service, not the app's): it knows the servers' data file's places and toll
     * cities (a name, an address that ends in "City - UF", a point), found by the longest name that a text holds and by
     * the nearest point. Robolectric's own answers nothing to the geocoders that the app makes.
     */
    @Implements(Geocoder::class)
    class DeviceGeocoder {
        private companion object {
            val known: List<Address> by lazy {
                val data = File("../stubs/server/data.json").reader().use { JsonParser.parseReader(it).asJsonObject }
                listOf("places", "tollCities").flatMap { data.getAsJsonArray(it).map { e -> e.asJsonObject } }.map { p ->
                    val name = p["name"].asString
                    val address = p["address"].asString
                    val place = address.substringAfterLast(", ").split(" - ")
                    Address(Locale("pt", "BR")).apply {
                        featureName = name
                        thoroughfare = name
                        setAddressLine(0, if (address.startsWith(name)) address else "$name, $address")
                        subAdminArea = place[0]
                        adminArea = place.getOrElse(1) { "" }
                        countryName = "Brasil"
                        latitude = p["lat"].asDouble
                        longitude = p["lng"].asDouble
                    }
                }.sortedByDescending { it.featureName.length }
            }

            fun fold(text: String) = Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{M}"), "").lowercase()
        }

        @Implementation
        fun getFromLocationName(name: String, max: Int): List<Address> = known.filter { fold(name).contains(fold(it.featureName)) }.take(max)

        @Implementation
        fun getFromLocation(lat: Double, lng: Double, max: Int): List<Address> =
            known.sortedBy { (it.latitude - lat) * (it.latitude - lat) + (it.longitude - lng) * (it.longitude - lng) }.take(max)
    }

    private companion object {
        const val PERMISSIONS = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"
        const val WAIT = 30000L
        val CALLS = setOf("okhttp3.internal.connection.RealCall.execute", "okhttp3.internal.connection.RealCall\$AsyncCall.run")
        val WORKERS = setOf("java.util.concurrent.ThreadPoolExecutor.runWorker", "java.util.concurrent.ForkJoinWorkerThread.run",
            "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.run")
        val IDLE = setOf("java.util.concurrent.ThreadPoolExecutor.getTask", "java.util.concurrent.ForkJoinPool.awaitWork",
            "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.tryPark", "kotlinx.coroutines.scheduling.CoroutineScheduler\$Worker.park")
    }

    private class Screen(val controller: ActivityController<out Activity>, val requestCode: Int)

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val seconds = System.getProperty("start.seconds", "3").toDouble()
    private val screens = ArrayList<Screen>()
    private var first: Activity? = null
    private var picture: Bitmap? = null // the last frame's

    @Test
    fun start() {
        goOnline() // the app's servers are the stand-in that ./start runs beside it (stubs/server)
        ComposeScreen.pauseFrames() // frames come with the clock: a loading view's endless animation lets the looper go idle
        place()
        val name = System.getProperty("start.activity").orEmpty()
        val intent = if (name.isEmpty()) app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        else Intent().setClassName(app, if (name.contains('.')) name else "br.com.dormerix.zonaazul.activity.$name")
        System.getProperty("start.extras").orEmpty().split(',').filter { '=' in it }.forEach {
            intent.putExtra(it.substringBefore('='), it.substringAfter('='))
        }
        open(intent, -1)
        run(seconds + 3) // a first start's location (asked, allowed, found) comes within five seconds
        show("start")
        for (step in System.getProperty("start.steps").orEmpty().lines().map { it.trim() }.filter { it.isNotEmpty() }) {
            val screen = screens.lastOrNull()?.controller?.get() ?: break
            try {
                act(screen, step)
            } catch (e: IllegalStateException) {
                println("== $step: ${e.message}; the steps stop here")
                break
            }
            run(if (step.startsWith("wait:")) step.substringAfter(':').toDouble() else seconds)
            show(step)
        }
        screens.lastOrNull()?.let { draw(it.controller.get()) }
    }

    /** Acts one step on [screen] as a user does. */
    private fun act(screen: Activity, step: String) {
        when {
            step.startsWith("tap:") -> ComposeScreen.click(screen, step.substringAfter(':'))
            step.startsWith("type:") && '=' in step ->
                ComposeScreen.type(screen, checkNotNull(step.substringAfter(':').substringBefore('=').trim().toIntOrNull()) { "N is a number" } - 1,
                    step.substringAfter('='))
            step.startsWith("slide:") -> ComposeScreen.slide(screen, step.substringAfter(':'))
            step.startsWith("scroll:") -> ComposeScreen.scroll(screen, step.substringAfter(':'))
            step == "back" -> @Suppress("DEPRECATION") screen.onBackPressed()   // as the back key reaches a screen
            step.startsWith("wait:") -> Unit
            else -> error("not a step (tap:TEXT, type:N=TEXT, slide:TEXT, scroll:TEXT, back, wait:SECONDS)")
        }
    }

    /**
     * Runs the app for [time] seconds of its clock, 50 ms at a time, following its screens, whatever the machine's speed:
     * before the clock moves on, the app's work on other threads ([busy]: the calls in flight to the servers, the
     * tasks that its pools run) ends, its results reaching the main looper, and the run goes on (by up to three
     * seconds) until a second of the clock has passed with none (the results reach the screen). It waits at most
     * [WAIT] ms of real time in all a run; past that it says which threads are still busy and lets the clock go on.
     */
    private fun run(time: Double) {
        val looper = shadowOf(Looper.getMainLooper())
        val end = (time * 1000).toLong()
        var clock = 0L
        var quiet = 0L
        var waited = 0L
        while (screens.isNotEmpty() && (clock < end || quiet < 1000 && clock < end + 3000)) {
            var busy = busy()
            if (busy.isNotEmpty()) quiet = 0
            while (busy.isNotEmpty() && waited < WAIT) {
                val start = System.currentTimeMillis()
                Thread.sleep(5)
                looper.idle()
                busy = busy()
                waited += System.currentTimeMillis() - start
                if (busy.isNotEmpty() && waited >= WAIT) println("== (still busy after ${WAIT / 1000} s of waiting: ${busy.joinToString()})")
            }
            looper.idleFor(Duration.ofMillis(50))
            clock += 50
            quiet += 50
            follow()
            screens.lastOrNull()?.let { frame(it.controller.get()) }
        }
        looper.idle()
        follow()
        screens.lastOrNull()?.let { layOutPending(it.controller.get()); frame(it.controller.get()) }
        looper.idle()
    }

    /**
     * The threads (by name) on which the app's work is in flight: an OkHttp call to its servers (it runs in RealCall's
     * execute, or in an async call's run, which hands the answer on), and a pool's thread that runs a task (an event
     * bus's background subscriber, a coroutine, a dispatcher's thread handed a call) rather than waits for one or
     * blocks. A web socket's reader, which runs in its call for as long as the socket is open, is none.
     */
    private fun busy(): List<String> = Thread.getAllStackTraces().mapNotNull { (thread, stack) ->
        val frames = stack.map { "${it.className}.${it.methodName}" }
        val call = frames.any { it in CALLS }
        val task = thread.state == Thread.State.RUNNABLE && frames.any { it in WORKERS } && frames.none { it in IDLE }
        if (thread !== Thread.currentThread() && (call || task) && frames.none { it.startsWith("okhttp3.internal.ws.") }) thread.name else null
    }

    /** Opens the screens that were started, and leaves the ones that finished for the one below (with their result). */
    private fun follow() {
        while (true) {
            val top = screens.lastOrNull()
            if (top != null && top.controller.get().isFinishing) {
                screens.removeAt(screens.size - 1)
                val result = shadowOf(top.controller.get())
                top.controller.pause().stop().destroy()
                screens.lastOrNull()?.let { below ->
                    below.controller.restart()
                    if (top.requestCode >= 0) shadowOf(below.controller.get()).callOnActivityResult(top.requestCode, result.resultCode, result.resultIntent)
                    below.controller.resume()
                }
                continue
            }
            // Every start (with its request code, -1 for none) is kept in one list of the instrumentation that any screen's shadow reads.
            val started = first?.let { shadowOf(it).nextStartedActivityForResult } ?: return
            open(started.intent, started.requestCode)
        }
    }

    private fun open(intent: Intent, requestCode: Int) {
        val component = intent.component
        val type = component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
        if (component != null && type == null) {
            println("== (no screen ${component.className} in the app)")
            return
        }
        if (intent.action == "android.content.pm.action.REQUEST_PERMISSIONS") return allow(intent, requestCode)
        if (type == null || !Activity::class.java.isAssignableFrom(type)) {
            println("== (asks the system: ${intent.action ?: ""} ${intent.data ?: ""})")
            return
        }
        screens.lastOrNull()?.controller?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(type as Class<Activity>, intent).setup()
        screens.lastOrNull()?.controller?.stop()
        screens += Screen(controller, requestCode)
        if (first == null) first = controller.get()
    }

    /** Answers a screen's request for permissions as a user who allows them: the system's answer to the screen that asked. */
    private fun allow(request: Intent, requestCode: Int) {
        val names = request.getStringArrayExtra(PERMISSIONS).orEmpty()
        println("== (allows: ${names.joinToString()})")
        shadowOf(app).grantPermissions(*names)
        val asker = screens.map { it.controller.get() }.lastOrNull { shadowOf(it).lastRequestedPermission?.requestCode == requestCode } ?: return
        shadowOf(asker).receiveResult(request, Activity.RESULT_OK, Intent().putExtra(PERMISSIONS, names)
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", IntArray(names.size) { PackageManager.PERMISSION_GRANTED }))
    }

    /** Puts the device (its location provider's last fix) at -Dstart.location, else at the data file's first city. */
    private fun place() {
        val given = System.getProperty("start.location").orEmpty().split(',').mapNotNull { it.trim().toDoubleOrNull() }
        val (lat, lng) = given.takeIf { it.size == 2 } ?: File("../stubs/server/data.json").reader().use {
            val city = JsonParser.parseReader(it).asJsonObject.getAsJsonArray("cities")[0].asJsonObject
            listOf(city["lat"].asDouble, city["lng"].asDouble)
        }
        val fix = Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; accuracy = 10f
            time = System.currentTimeMillis(); elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix)
    }

    private fun show(step: String) {
        val screen = screens.lastOrNull()?.controller?.get()
        println("== ${if (step == "start") "" else "$step -> "}${screen?.javaClass?.name ?: "(no screen left)"}")
        if (screen != null) ComposeScreen.texts(screen).forEach { println(it) }
    }

    /**
     * Draws [screen] with its open dialogs over it, as a device draws each frame: a View moves on in its draw what it
     * animates there (a drawer's slide, a scroller's fling: computeScroll), and Compose lays out there what waits.
     */
    private fun frame(screen: Activity): Bitmap {
        val root = screen.window.decorView
        val width = root.width.coerceAtLeast(1)
        val height = root.height.coerceAtLeast(1)
        val bitmap = picture?.takeIf { it.width == width && it.height == height }
            ?: Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).also { picture = it }
        bitmap.eraseColor(0)
        val canvas = Canvas(bitmap)
        ComposeScreen.windows(screen).reversed().forEach { window ->
            // the frame's time, as a window's frame sets it: the Views' animations (startAnimation) move on by it
            ReflectionHelpers.getField<Any?>(window, "mAttachInfo")?.let { ReflectionHelpers.setField(it, "mDrawingTime", SystemClock.uptimeMillis()) }
            canvas.save()
            canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        return bitmap
    }

    /** Writes the PNG of [screen] with its open dialogs over it. */
    private fun draw(screen: Activity) {
        val bitmap = frame(screen)
        val png = File(System.getProperty("start.png", "target/start.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screen: $png")
    }
}
