package br.com.dormerix.zonaazul

import android.content.ContentProvider
import android.content.Context
import android.content.pm.PackageManager
import app.session2.SessionManager2
import org.greenrobot.eventbus.EventBus
import androidx.compose.ui.platform.AndroidUiDispatcher
import kotlin.coroutines.ContinuationInterceptor

/**
 * The app as a device starts it. Robolectric creates the manifest's application but runs none of
 * its content providers, which a device installs between attachBaseContext and onCreate (the
 * Firebase libraries initialize FirebaseApp there, and App.onCreate needs it): this host installs
 * them at the same point, and is App otherwise. robolectric.properties names it. Each start also
 * starts with the statics that App.onCreate fills and registers on empty, as a new process has
 * (Robolectric keeps statics between tests): the default event bus and SessionManager2's instance, and the
 * main thread's Compose dispatcher, which keeps a frame request that the looper's reset between tests dropped (it
 * would then wait for that frame, and run no recomposition, for ever).
 */
class HostApp : App() {
    // On a device the application context is this application already while the providers start;
    // Robolectric records it only after attach.
    override fun getApplicationContext(): Context = this

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        System.setProperty("java.vm.name", "Dalvik") // the VM a device runs: Retrofit then answers on the main thread
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        SessionManager2.instance = null
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        fun field(name: String) = AndroidUiDispatcher::class.java.getDeclaredField(name).apply { isAccessible = true }
        listOf("scheduledFrameDispatch", "scheduledTrampolineDispatch").forEach { field(it).setBoolean(dispatcher, false) }
        listOf("toRunOnFrame", "toRunTrampolined").forEach { (field(it).get(dispatcher) as MutableCollection<*>).clear() }
        val info = packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
        info.providers.orEmpty().sortedByDescending { it.initOrder }.forEach {
            (Class.forName(it.name).getDeclaredConstructor().newInstance() as ContentProvider).attachInfo(this, it)
        }
    }
}
