package app.dispatch

import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ServiceInfo
import android.content.res.Resources
import android.graphics.SurfaceTexture
import android.os.BaseBundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.util.Log
import android.util.SparseIntArray
import android.util.TypedValue
import android.view.View
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedOutputSizeQuirk
import androidx.databinding.ViewDataBinding
import analytics.AnalyticsService
import analytics.ContainerInfo
import analytics.JsValue
import analytics.LogSink
import analytics.ServiceLogger
import app.background.ListenerRegistry
import app.background.Route
import app.background.RouteTable
import app.core.CameraLogger
import com.google.android.gms.tasks.Tasks
import app.core.StateCheck
import app.databinding.SelectorBinding
import app.fueling.ComposeStateHelper
import androidx.core.splashscreen.SplashScreen.KeepOnScreenCondition
import app.store.StatusEvent
import app.tasks.DispatchRunnable
import app.tasks.ProgressListener
import app.ui.widgets.ComboSelectorView
import app.util.DrawableLoader
import com.google.android.gms.tasks.Task
import async.FailureListener
import async.ResultSignal
import async.SuccessStep
import availability.AvailabilityChecker
import backends.BackendDirectory
import br.com.dormerix.zonaazul.activity.SplashActivity
import br.com.jalravo.R
import callbacks.ResultCallback
import camera.QuirkRegistry
import cameraconfig.OutputSizes
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.internal.Preconditions
import listeners.InputListenerLambda
import crashfiles.CrashFiles
import crashfiles.ReportStore
import executors.CallbackExecutor
import fontload.FailureNotifier
import fontload.TypefaceResult
import inject.FixedValue
import inject.ValueSource
import mainthread.MainThreadTarget
import matrix.Matrix3x3
import playback.PlayerLog
import installation.SearchPresenter
import settings.ContextSettings
import settings.Settings
import settings.SettingsFactory
import settings.SettingsSpec
import signals.SignalRegistry
import splashscreen.PreDrawCallback
import surface.SurfaceResult
import suppliers.DeferredValue
import typeface.FontCallback
import workexec.DefaultWorkExecutor
import workexec.WorkExecutor
import worktasks.StartRouteTask
import java.io.File
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger

/**
 * Multi-purpose holder; [kind] selects which role an instance plays and how
 * [primary] and [secondary] are interpreted.
 */
class TaggedHolder : ProgressListener, ResultCallback, ValueSource, FailureListener, SuccessStep, SettingsFactory, ServiceLogger {
    /**
     * Selects the role of this instance; the methods used on it cast primary and secondary to the
     * types that role's constructor stored, so calling a method meant for another role fails with
     * a ClassCastException.
     */
    @JvmField
    val kind: Int

    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    constructor(
        kind: Int,
        secondary: Any?,
        primary: Any?,
    ) {
        this.kind = kind
        this.secondary = secondary
        this.primary = primary
    }

    companion object {
        @JvmStatic
        fun updateWakeLock(holder: TaggedHolder, enabled: Boolean, stayAwake: Boolean) {
            // All wake-lock state changes are serialized on the holder, so lazy creation and
            // acquire/release cannot interleave between threads.
            synchronized(holder) {
                // The lock is created lazily, only when first enabled; if the permission or
                // PowerManager check fails, secondary stays null and the next enabling call tries
                // again.
                if (enabled && (holder.secondary as PowerManager.WakeLock?) == null) {
                    val context = holder.primary as Context
                    // A result of 0 is PackageManager.PERMISSION_GRANTED; anything else means the
                    // lock cannot be created.
                    if (context.checkSelfPermission("android.permission.WAKE_LOCK") != 0) {
                        PlayerLog.warn(
                            "WakeLockManager",
                            "WAKE_LOCK permission not granted, can't acquire wake lock for playback",
                        )
                        return
                    }
                    val powerManager = context.getSystemService("power") as PowerManager?
                    if (powerManager == null) {
                        PlayerLog.warn("WakeLockManager", "PowerManager is null, therefore not creating the WakeLock.")
                        return
                    }
                    // Level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running but
                    // not the screen.
                    val lock = powerManager.newWakeLock(1, "ExoPlayer:WakeLockManager")
                    holder.secondary = lock
                    // Not reference counted, so one release() undoes any number of earlier
                    // acquire() calls and repeated updates do not need to be balanced.
                    lock.setReferenceCounted(false)
                }
                // Still null here only when the lock was never created, so nothing is acquired or
                // released.
                val wakeLock = holder.secondary as PowerManager.WakeLock? ?: return
                // The lock is held only while both enabled and stayAwake are true; every other
                // combination releases it.
                if (enabled && stayAwake) {
                    wakeLock.acquire()
                } else {
                    wakeLock.release()
                }
            }
        }
    }

    constructor(
        kind: Int,
        primary: Any?,
        unused: Boolean,
        secondary: Any?,
    ) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
    }

    constructor(
        kind: Int,
        unused: Boolean,
        secondary: Any?,
    ) {
        this.kind = kind
        this.secondary = secondary
    }

    constructor(cb: AnalyticsService) {
        kind = 28
        primary = cb
        // Status and flags stay -1 until the matching configuration key sets them through
        // logMessage or setFlag.
        secondary = ContainerInfo().apply {
            status = -1
            flags = -1
        }
    }

    constructor(
        value: Any?,
        kind: Int,
        marker: Byte,
    ) {
        this.kind = kind
        primary = value
    }

    constructor(
        value: Any?,
        kind: Int,
        marker: Char,
    ) {
        this.kind = kind
        secondary = null
        primary = value
    }

    constructor(target: MainThreadTarget) {
        kind = 6
        // Bound to the main looper, so work posted through it runs on the UI thread whichever
        // thread posts it.
        secondary = Handler(Looper.getMainLooper())
        primary = target
    }

    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            23 -> {
                val spec = SettingsSpec()
                this.primary = context.applicationContext
                this.secondary = spec
            }
            26 -> {
                Preconditions.checkNotNull(context)
                val ctx = context.applicationContext
                Preconditions.checkNotNull(ctx, "Application context can't be null")
                this.primary = ctx
                this.secondary = ctx
            }
            else -> {
                Preconditions.checkNotNull(context)
                val res = context.resources
                this.primary = res
                // The package that owns this bundled string is the package getStringResource
                // searches for names.
                this.secondary = res.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }
        }
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        when (kind) {
            27 -> {
                secondary = Any()
                primary = value
            }
            else -> {
                // The value is kept in secondary; toString for kind 13 prints its class name
                // before the parameters collected in primary.
                Preconditions.checkNotNull(value)
                secondary = value
                primary = ArrayList<Any?>()
            }
        }
    }

    constructor(value: String) {
        kind = 21
        primary = QuirkRegistry.quirks.get(ExtraSupportedOutputSizeQuirk::class.java)
        secondary = OutputSizes(value, 0)
    }

    constructor(instance: ListenerRegistry, runtime: WorkExecutor) {
        kind = 4
        primary = instance
        secondary = runtime
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            15 -> {
                val checker = AvailabilityChecker.instance
                primary = SparseIntArray()
                secondary = checker
            }
            19 -> {
                primary = AtomicInteger()
                secondary = AtomicInteger()
            }
            24 -> {
                primary = HashMap<Any?, Any?>()
            }
            else -> {
            }
        }
    }

    constructor(manager: RouteTable) {
        kind = 3
        primary = manager
        secondary = Any()
    }

    constructor(container: SplashActivity) {
        kind = 22
        primary = container
        secondary = androidx.compose.ui.graphics.colorspace.a_2(24)
    }

    override fun setUserProperty(key: String, value: String) {
        val containerInfo = secondary as ContainerInfo
        // Unrecognised keys are logged as warnings rather than thrown, so an unexpected
        // configuration entry does not stop parsing.
        when (key) {
            "ga_appName" -> { containerInfo.containerId = value }
            "ga_appVersion" -> { containerInfo.containerVersion = value }
            "ga_logLevel" -> { containerInfo.source = value }
            else -> {
                val logger = (primary as AnalyticsService).log
                AnalyticsService.checkInitialized(logger)
                logger.warnUnknown(key, "String xml configuration name not recognized")
            }
        }
    }

    override fun setFlag(key: String, value: Boolean) {
        if ("ga_dryRun" == key) {
            (secondary as ContainerInfo).flags = if (value) 1 else 0
        } else {
            val logger = (primary as AnalyticsService).log
            AnalyticsService.checkInitialized(logger)
            logger.warnUnknown(key, "Bool xml configuration name not recognized")
        }
    }

    override fun logMessage(level: Int, key: String) {
        if ("ga_dispatchPeriod" == key) {
            (secondary as ContainerInfo).status = level
        } else {
            val logger = (primary as AnalyticsService).log
            AnalyticsService.checkInitialized(logger)
            logger.warnUnknown(key, "Int xml configuration name not recognized")
        }
    }

    override fun logEvent(eventName: String, eventParams2: String?) {
    }

    override fun getConfig(): LogSink = secondary as ContainerInfo

    override fun createSettings(): Settings {
        val secondary = (secondary as SettingsSpec).create()
        return ContextSettings(primary as Context, secondary)
    }

    fun containsWorkSpec(id: StatusEvent): Boolean {
        // Every route lookup, check and removal synchronizes on the lock object in secondary, so
        // they never run at the same time.
        synchronized(secondary as Any) {
            return (primary as RouteTable).routes.containsKey(id)
        }
    }

    override fun then(result: Any?): Task<Any?> {
        val isAutomaticDataCollectionEnabled = result as Boolean
        val controller = secondary as SearchPresenter
        // When collection is disabled, cached reports are deleted from the base directory and all
        // three report directories before reportsHandled completes.
        if (!isAutomaticDataCollectionEnabled) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", "Deleting cached crash reports...", null)
            }
            val fileStore = controller.fileStore
            val filter = SearchPresenter.crashFileFilter
            @Suppress("UNCHECKED_CAST")
            for (file in CrashFiles.toList((fileStore.baseDir as File).listFiles(filter)) as List<File>) {
                file.delete()
            }
            val files = (controller.reportManager.store as ReportStore).files
            ReportStore.deleteAll(CrashFiles.toList((files.reportsDir as File).listFiles()))
            ReportStore.deleteAll(CrashFiles.toList((files.priorityReportsDir as File).listFiles()))
            ReportStore.deleteAll(CrashFiles.toList((files.nativeReportsDir as File).listFiles()))
            controller.reportsHandled.complete(null)
            return Tasks.forResult(null)
        }
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Sending cached crash reports...", null)
        }
        val booleanValue = isAutomaticDataCollectionEnabled
        val dataCollection = controller.dataCollection
        if (!booleanValue) {
            throw IllegalStateException("An invalid data collection token was used.")
        }
        (dataCollection.collectionSignal as ResultSignal).complete(null)
        return (primary as Task<Any?>).onSuccessTask(controller.worker.executor, InputListenerLambda(this, 2))
    }

    fun createBackendFactory(backendName: String): CctBackendFactory? {
        // The backend map is built once and cached in secondary; a failed metadata lookup caches
        // an empty map, so later calls do not retry.
        if (secondary == null) {
            val context = primary as Context
            var bundle: BaseBundle? = null
            try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    bundle = null
                } else {
                    val serviceInfo: ServiceInfo? = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        PackageManager.GET_META_DATA,
                    )
                    if (serviceInfo != null) {
                        bundle = serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        bundle = null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                bundle = null
            }
            val backends: Map<String, String>
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                backends = Collections.emptyMap()
            } else {
                val found = HashMap<String, String>()
                for (key in bundle.keySet()) {
                    val value = bundle.get(key)
                    // Only string values under keys starting with "backend:" count. substring(8)
                    // drops that 8-character prefix.
                    if (value is String && key.startsWith("backend:")) {
                        // A value may list several comma-separated names. For example, key
                        // "backend:com.x.Factory" with value "cct, alt" maps both "cct" and "alt"
                        // to "com.x.Factory". Blank names are skipped, and a name listed under two
                        // keys keeps the last one seen.
                        for (part in value.split(",")) {
                            val name = part.trim()
                            if (name.isNotEmpty()) {
                                found[name] = key.substring(8)
                            }
                        }
                    }
                }
                backends = found
            }
            this.secondary = backends
        }
        @Suppress("UNCHECKED_CAST")
        val className = (secondary as Map<String?, String?>)[backendName] ?: return null
        // Instantiation failures are logged and return null without being cached, so each call for
        // that name tries again.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class $className is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate $className.", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate $className", e)
        }
        return null
    }

    @Synchronized
    fun getBackends(): Map<*, *> {
        if (secondary == null) {
            // Copies the source map once; changes made to primary afterwards are not visible in
            // the returned unmodifiable map.
            secondary = Collections.unmodifiableMap(HashMap(primary as Map<*, *>))
        }
        return secondary as Map<*, *>
    }

    /**
     * Scopes form a chain through primary. A lookup checks the local map first and then each
     * parent, so the nearest definition wins.
     */
    fun hasSymbol(key: String): Boolean {
        val localMap = secondary as? HashMap<*, *>
        if (localMap != null && localMap.containsKey(key)) return true

        val parent = primary as? TaggedHolder
        return (parent != null) && parent.hasSymbol(key)
    }

    fun getSymbol(key: String): JsValue? {
        @Suppress("UNCHECKED_CAST")
        val localMap = secondary as? HashMap<String, JsValue>
        if (localMap != null && localMap.containsKey(key)) {
            return localMap[key]
        }

        val parent = primary as? TaggedHolder
        if (parent != null) return parent.getSymbol(key)

        throw IllegalStateException("Trying to get a non existent symbol: $key")
    }

    /**
     * Assignment updates the nearest scope that already holds the key and never creates one; a key
     * unknown to every scope throws.
     */
    fun setSymbol(value: JsValue, key: String) {
        @Suppress("UNCHECKED_CAST")
        val localMap = secondary as? HashMap<String, JsValue>
        if (localMap != null && localMap.containsKey(key)) {
            localMap[key] = value
            return
        }

        val parent = primary as? TaggedHolder
        if (parent != null) {
            parent.setSymbol(value, key)
            return
        }

        throw IllegalStateException("Trying to modify a non existent symbol: $key")
    }

    /**
     * Defining always writes to this scope, creating the map on first use, so a key defined here
     * hides any parent definition of the same key.
     */
    fun defineSymbol(value: JsValue, key: String) {
        @Suppress("UNCHECKED_CAST")
        val localMap = (secondary ?: HashMap<String, JsValue>().also { secondary = it })
                as HashMap<String, JsValue>
        localMap[key] = value
    }

    fun clearEventName() {
        // The key must exist somewhere in the chain; removal then happens only in the nearest
        // scope that holds it, which may be a parent.
        Preconditions.checkState(hasSymbol("gtm.globals.eventName"))

        val localMap = secondary as? HashMap<*, *>
        if (localMap != null && localMap.containsKey("gtm.globals.eventName")) {
            localMap.remove("gtm.globals.eventName")
            return
        }

        (primary as TaggedHolder).clearEventName()
    }

    fun getStringResource(name: String?): String? {
        val packageName = this.secondary as String
        val resources = this.primary as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        // getIdentifier returns 0 when no string resource has that name, so a missing name gives
        // null rather than an exception.
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    fun applySplashTheme() {
        var typedValue = TypedValue()
        val container = this.primary as SplashActivity
        val theme = container.getTheme()
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true)
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            DrawableLoader.load(container, typedValue.resourceId)
        }
        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true)
        applyPostSplashTheme(theme, typedValue)
    }

    fun deliverTypeface(result: TypefaceResult) {
        // The callback runs on the executor rather than on the calling thread; status 0 delivers
        // the typeface and any other status goes to the failure path.
        val executor = secondary as CallbackExecutor
        val callback = primary as FontCallback
        val status = result.status
        if (status == 0) {
            val typeface = result.typeface
            executor.execute(DispatchRunnable(1, callback, typeface))
            return
        }
        executor.execute(FailureNotifier(callback, status, 0))
    }

    override fun bind(binding: ViewDataBinding) {
        this.primary = binding as SelectorBinding
        updateBindingVariable()
    }

    override fun refresh() {
        updateBindingVariable()
    }

    fun updateBindingVariable() {
        val viewDataBinding = this.primary as SelectorBinding?
        if (viewDataBinding != null) {
            viewDataBinding.setVariable(
                196,
                (secondary as ComboSelectorView).selectedItem == null,
            )
        }
    }

    override fun get(): Any {
        val context = (primary as FixedValue).value as Context
        val tag = (secondary as DeferredValue).get()
        return BackendDirectory(context, tag as BackendContextFactory)
    }

    fun appendParam(value: Any?, name: String) {
        // The builder is sized exactly for the result. For example, name "w" and value 120 give
        // "w=120" with capacity 5. A null value is written as "null".
        val value =
            ComposeStateHelper.concat(
                StringBuilder(name.length + 1 + value.toString().length),
                name,
                "=",
                value.toString(),
            )
        @Suppress("UNCHECKED_CAST")
        (primary as ArrayList<String?>).add(value)
    }

    fun createMarkerFile() {
        val str = primary as String
        try {
            val files = secondary as CrashFiles
            // createNewFile returns false without failing when the marker already exists; only an
            // IOException is logged, and it is not rethrown.
            File(files.baseDir as File, str).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $str", e)
        }
    }

    override fun onFailure(throwable: Throwable) {
        throw IllegalStateException("SurfaceReleaseFuture did not complete nicely.", throwable)
    }

    override fun onSuccess(result: Any?) {
        val surfaceResult = result as SurfaceResult
        // Result code 3 fails this check, with the message that the surface was provided twice;
        // every other code proceeds to the release.
        StateCheck.check(
            "Unexpected result from SurfaceRequest. Surface was provided twice.",
            surfaceResult.code != 3,
        )
        CameraLogger.debug("TextureViewImpl", "SurfaceTexture about to manually be destroyed")
        (primary as SurfaceTexture).release()
        val preview = (secondary as DialogUtils).preview
        if (preview.pendingTexture != null) {
            preview.pendingTexture = null
        }
    }

    override fun toString(): String {
        when (kind) {
            1 -> {
                var str = "[ "
                if (primary != null) {
                    // Prints the nine entries of the 3x3 matrix in order, then the matrix's own
                    // string form.
                    for (i in 0..8) {
                        str = (str + (primary as Matrix3x3).values[i]) + " " + ""
                    }
                }
                return ((str + "]") + " ") + (primary as Matrix3x3)
            }
            8 -> {
                return "ImageSize{width=" + primary + ", height=" + secondary + "}"
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val localArrayList = primary as ArrayList<String?>
                // Produces "ClassName{a=1, b=2}" from the parameters added by appendParam, with
                // separators only between entries.
                val sb = StringBuilder(100)
                sb.append(secondary!!.javaClass.simpleName)
                sb.append('{')
                val size = localArrayList.size
                for (i in 0 until size) {
                    sb.append(localArrayList[i])
                    if (i < size - 1) {
                        sb.append(", ")
                    }
                }
                sb.append('}')
                return sb.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    fun applyPostSplashTheme(theme: Resources.Theme, value: TypedValue) {
        if (theme.resolveAttribute(R.attr.postSplashScreenTheme, value, true)) {
            val resourceId = value.resourceId
            // A resource id of 0 means no theme was resolved, so the current theme is kept.
            if (resourceId != 0) {
                val controller = this.primary as SplashActivity
                controller.setTheme(resourceId)
            }
        }
    }

    fun attachToView(listener: KeepOnScreenCondition) {
        // The listener is stored before the pre-draw callback is registered, so it is already
        // available when that callback runs.
        this.secondary = listener
        val content = (primary as SplashActivity).findViewById<View>(
            android.R.id.content,
        )
        content.viewTreeObserver.addOnPreDrawListener(
            PreDrawCallback(this, content, 0),
        )
    }

    fun enqueueWork(workSpecId: Route, startId: Int) {
        val executor = this.secondary as WorkExecutor
        val task = StartRouteTask(primary as ListenerRegistry, workSpecId, false, startId)
        (executor as DefaultWorkExecutor).serialExecutor.execute(task)
    }

    fun getWorkSpec(id: StatusEvent): Route? {
        synchronized(secondary as Any) {
            return (primary as RouteTable).routeFor(id)
        }
    }

    override fun onComplete(task: Task<Any?>) {
        val registry = primary as SignalRegistry
        val signal = secondary as ResultSignal
        // Removal happens under the registry's own lock, the same one that guards its pending set.
        synchronized(registry.lock) {
            registry.pending.remove(signal)
        }
    }

    fun removeWorkSpec(id: StatusEvent): Route? {
        synchronized(secondary as Any) {
            return (primary as RouteTable).remove(id)
        }
    }

    /** Returns [primary] after synchronizing on the lock held in [secondary]. */
    fun lockedValue(): Any? {
        synchronized(secondary as Any) {}
        return primary
    }
}
