/*
 * Runs one of many small jobs, chosen by the integer kind, against two untyped payloads: target
 * and arg are cast to whatever types that kind expects. The jobs include completing ML task
 * callbacks and closing a shared barcode scanner, draining a serial executor's queue, finishing a
 * loader task, handling messenger IPC connections and request timeouts, and bridging futures and
 * failures into coroutine continuations. Most kinds serve an analytics measurement hub: a long
 * startup sequence, consent and DMA updates, session id lookups, screen reporting, service
 * reconnects and upload queueing. Several methods assume the worker thread of the hub or executor
 * that posted them, and repeat that check before acting.
 */
package app.task

import android.app.Application
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.BaseBundle
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log

import androidx.core.view.m1_2
import androidx.fragment.app.z_2 as FragmentZ
import androidx.lifecycle.k1_2

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Scope
import com.google.android.gms.internal.measurement.a0_2
import com.google.android.gms.internal.measurement.c0_2
import com.google.android.gms.internal.measurement.m0_2
import com.google.android.gms.internal.measurement.r3_2
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.z_2
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.messaging.n_2

import app.core.EventName
import app.core.ModelType
import app.core.OptionsRecord

import app.adapters2.AnalyticsApi
import app.adapters2.AppIdentity
import app.adapters2.BookingEvent
import app.adapters2.ConditionalProperty
import app.adapters2.ConsentState
import app.adapters2.ConsentType
import app.adapters2.ConsentValue
import app.adapters2.DashboardComposables
import app.adapters2.DelayedTask
import app.adapters2.DmaConsent
import app.adapters2.EventLog
import app.adapters2.EventRecorder
import app.adapters2.FlagRegistry
import app.adapters2.Gate
import app.adapters2.GoogleAppIdResolver
import app.adapters2.HubAccess
import app.adapters2.JobHost
import app.adapters2.LocalStore
import app.adapters2.MeasurementHub
import app.adapters2.MeasurementUtils
import app.adapters2.ReferrerTask
import app.adapters2.ScheduledTask
import app.adapters2.ScreenInfo
import app.adapters2.ServiceClient
import app.adapters2.ServiceImpl
import app.adapters2.ServiceTask
import app.adapters2.TcfPrefsListener
import app.adapters2.UploadCoordinator
import app.adapters2.UploadScheduler
import analytics.ServiceConnector
import api.ApiClient
import apimanager.ApiKey
import apimanager.ApiManager
import apimanager.ClientHolder
import apimanager.TaskCallback
import barcode.OptionsMapper
import barcode.ScannerHandle
import caches.DetectorCache
import caches.ScannerCache
import callbacks.ListenerProxy
import checks.AccountAccess
import checks.Check
import androidx.core.content.ContextCompat
import continuations.CancellableCall
import events.EventPayload
import futures.FutureValues
import holders.ResultHolder
import hubs.HubRef
import installation.ConnectionState
import ipc.Connection
import ipc.ConnectionTask
import ipc.Request
import ipcerrors.RequestFailure
import messaging.CustomTabsLauncher
import metrics.EventBuilder
import mlkit.TaskFailure
import mlkitcommon.CleanupRef
import mlkitcommon.WorkerExecutor
import platform.InstantAppCheck
import platform.PackageAccess
import prompt.PromptCallback
import prompt.PromptHost
import prompt.PromptResult
import receivers.ReceiverCallback
import runnables.WrappedRunnable
import sequential.SerialExecutor
import sequential.WorkerState
import suspending.PendingContinuation
import tasks.ResultCallback
import threads.ThreadCheck
import v4.LoadTask
import v4.Status
import work.scheduling.NavigationDelegate

import java.lang.ref.ReferenceQueue
import java.security.SecureRandom
import java.util.Arrays
import java.util.EnumMap
import java.util.Objects
import java.util.Random
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.logging.Level

import kotlin.coroutines.intrinsics.intercepted

/**
 * kind selects the branch in run() and toString(). Every kind casts target and arg itself, so a
 * wrong pairing fails only when run() executes, with a ClassCastException. target is a var because
 * kind 26 reuses it to hold the runnable currently being executed.
 */
class DispatchRunnable(@JvmField val kind: Int, @JvmField var target: Any?, @JvmField val arg: Any?) : Runnable {

    // Same as the primary constructor, but takes the two payloads in swapped order.
    constructor(kind: Int, arg: Any?, swapped: Boolean, target: Any?) : this(kind, target, arg)

    /**
     * Builds a kind 3 job with the install-referrer service as target and the task as arg. The
     * third parameter is never read.
     */
    constructor(referrerTask: ReferrerTask?, service: c0_2?, unused: ReferrerTask?) : this(3, service, referrerTask)

    /**
     * Builds a kind 14 job that queues task on the coordinator. The Gate parameter is never read.
     */
    constructor(unused: Gate?, coordinator: UploadCoordinator?, task: Runnable?) : this(14, coordinator, task)

    /**
     * Builds a kind 6 session-id request. Objects.requireNonNull throws a NullPointerException at
     * construction when analytics is null, rather than later inside run().
     */
    constructor(analytics: AnalyticsApi?, callback: m0_2?) : this(6, callback, Objects.requireNonNull(analytics))

    /**
     * Builds a kind 11 screen report. The client must be non-null, but screen may be null, and
     * run() then sends empty screen values.
     */
    constructor(client: ServiceClient?, screen: ScreenInfo?) : this(11, screen, Objects.requireNonNull(client))

    /**
     * Builds a kind 26 serial-executor worker. target starts as null and only holds a runnable
     * while workOnQueue is executing it.
     */
    constructor(executor: SerialExecutor?) : this(26, null, executor)

    /**
     * Builds a kind 21 text delivery with text as target and host as arg. code is accepted but
     * never stored.
     */
    constructor(host: PromptHost?, code: Int, text: CharSequence?) : this(21, text, host)

    /**
     * Kind 17. Calls the callable and completes the callback exactly once. A TaskFailure is passed
     * on unchanged, any other Exception is wrapped in a TaskFailure with a generic message, and
     * setResult is reached only when call() returned normally. Throwables that are not Exceptions
     * are not caught and leave the callback incomplete.
     */
    private fun runCallable() {
        val callable = this.target as Callable<*>
        val callback = this.arg as ResultCallback
        val result: Any?
        try {
            result = callable.call()
        } catch (e: TaskFailure) {
            // The return keeps setResult below from also running after the error has been
            // reported.
            callback.setError(e)
            return
        } catch (e: Exception) {
            callback.setError(TaskFailure("Internal error has occurred when executing ML Kit tasks", e))
            return
        }
        callback.setResult(result)
    }

    /**
     * Kind 18. Releases one reference to the scanner. Only the call that brings refCount to zero
     * tears it down: with refCount 2 the first close leaves 1 and releases nothing, and the next
     * close reaches 0 and releases the engine. The two caches are cleared and the callback
     * receives null on every call, whether or not this was the last reference.
     */
    private fun closeScanner() {
        val scanner = this.target as ScannerHandle
        val callback = this.arg as ResultCallback
        val remaining = scanner.refCount.decrementAndGet()
        // A negative count means more closes than opens. Check.state then throws before anything
        // is released.
        Check.state(remaining >= 0)
        if (remaining == 0) {
            // The release and the close event happen while holding the handle's monitor, so they
            // are serialized with any other code that locks the same handle.
            synchronized(scanner) {
                scanner.engine.release()
                ScannerHandle.closedOnce = true
                val builder = EventBuilder()
                // The close event records which model variant was loaded, taken from isThick,
                // together with the scanner's options converted into an OptionsRecord.
                val modelType = if (scanner.isThick) ModelType.TYPE_THICK else ModelType.TYPE_THIN
                val logger = scanner.logger
                builder.modelType = modelType
                val record = k1_2(7)
                record.c = OptionsMapper.convert(scanner.options)
                builder.options = OptionsRecord(record)
                val payload = EventPayload(builder, 0)
                val event = EventName.ON_DEVICE_BARCODE_CLOSE
                val eventId = logger.currentId()
                // The event is handed to WorkerExecutor instead of being logged inline, so the
                // close path does not wait on logging.
                WorkerExecutor.INSTANCE.execute(m1_2(logger, payload, event, eventId, 3))
            }
            // This flag is reset after the lock is released. Code that reads initialized can
            // therefore see it false only after the engine release has finished.
            scanner.initialized.set(false)
        }
        // Both caches are emptied on every close, including closes that leave the scanner alive.
        ScannerCache.entries.clear()
        DetectorCache.entries.clear()
        callback.setResult(null)
    }

    /**
     * Kind 19. Runs arg while guard.e records the current thread as owner. The getAndSet must find
     * null, otherwise Check.state throws because another run overlaps this one. The owner is
     * cleared and guard.w() is called on both the normal and the failing path.
     */
    @Suppress("UNCHECKED_CAST")
    private fun runExclusive() {
        val guard = this.target as n_2
        Check.state((guard.e as AtomicReference<Thread?>).getAndSet(Thread.currentThread()) == null)
        val task = this.arg as Runnable
        try {
            task.run()
        } catch (e: Throwable) {
            // If clearing or guard.w() fails while a task failure is already propagating, the
            // second failure is attached as suppressed so the task's own exception is still the
            // one thrown.
            try {
                (guard.e as AtomicReference<Thread?>).set(null)
                guard.w()
            } catch (e1: Throwable) {
                e.addSuppressed(e1)
            }
            throw e
        }
        (guard.e as AtomicReference<Thread?>).set(null)
        guard.w()
    }

    /**
     * Kind 21. Forwards the text to the host model's callback, creating a PromptCallback first if
     * the model has none yet. That way text that arrives before any callback is registered is not
     * dropped.
     */
    private fun deliverText() {
        val model = (this.arg as PromptHost).model
        if (model.callback == null) {
            model.callback = PromptCallback()
        }
        model.callback.onText(this.target as CharSequence?)
    }

    /**
     * Kind 22. The same lazy-callback pattern as deliverText, but it forwards a PromptResult to
     * onResult.
     */
    private fun deliverResult() {
        val model = (this.arg as PromptHost).model
        if (model.callback == null) {
            model.callback = PromptCallback()
        }
        model.callback.onResult(this.target as PromptResult?)
    }

    /**
     * Kind 23. Settles a LoadTask once its work returns. A cancelled task only releases the
     * loader's cancellingTask slot, and only if it still holds that slot, then lets the pending
     * load start. A task that is not cancelled delivers its result only if it is still the
     * loader's currentTask and the loader is not abandoned. Status becomes FINISHED on every path.
     */
    private fun finishLoad() {
        val task = this.arg as LoadTask
        val result = this.target
        if (task.cancelled.get()) {
            val loader = task.loader
            if (loader.cancellingTask === task) {
                SystemClock.uptimeMillis()
                loader.cancellingTask = null
                loader.startPending()
            }
        } else {
            val loader = task.loader
            // A task that is not cancelled but has been replaced as currentTask delivers nothing.
            // If it was the one being cancelled, it still frees that slot so the queued load can
            // start.
            if (loader.currentTask !== task) {
                if (loader.cancellingTask === task) {
                    SystemClock.uptimeMillis()
                    loader.cancellingTask = null
                    loader.startPending()
                }
            } else if (!loader.abandoned) {
                SystemClock.uptimeMillis()
                loader.currentTask = null
                val observer = loader.observer
                if (observer != null) {
                    // The result is delivered immediately on the main thread. From any other
                    // thread it goes to deliverLater.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        observer.deliverNow(result)
                    } else {
                        observer.deliverLater(result)
                    }
                }
            }
        }
        task.status = Status.FINISHED
    }

    /**
     * Kind 24. Handles a bound service under the connection's monitor. A null binder shuts the
     * connection down with a message. A binder that cannot be wrapped shuts it down with the
     * RemoteException message. Otherwise the messenger is stored, state is set to 2, and a
     * ConnectionTask is queued on the client's executor.
     */
    private fun onServiceConnected() {
        val connection = this.target as Connection
        val binder = this.arg as IBinder?
        synchronized(connection) {
            if (binder != null) {
                try {
                    connection.messenger = CustomTabsLauncher(binder)
                } catch (e: RemoteException) {
                    connection.shutdown(e.message)
                    return
                }
                connection.state = 2
                (connection.client.executor as ScheduledExecutorService).execute(ConnectionTask(connection, 0))
                return
            }
            connection.shutdown("Null service connection")
        }
    }

    /**
     * Kind 25. Times out a single request by its id. If the id is no longer pending, because it
     * was already answered or already timed out, nothing happens. Otherwise the request is removed
     * before it is failed, so a response arriving late finds no entry. maybeIdle then gets a
     * chance to act on the smaller pending map.
     */
    private fun timeOutRequest() {
        val connection = this.target as Connection
        val requestId = (this.arg as Request).id
        synchronized(connection) {
            val request = connection.pending.get(requestId) as Request? ?: return
            Log.w("MessengerIpcClient", "Timing out request: " + requestId)
            connection.pending.remove(requestId)
            request.complete(RequestFailure("Timed out waiting for response", null))
            connection.maybeIdle()
        }
    }

    /**
     * Kind 26. Runs workOnQueue. RuntimeExceptions from tasks are already logged inside the loop,
     * so only an Error reaches here. For an Error, the worker state is put back to IDLE under the
     * queue lock before rethrowing, so that later submissions are not blocked behind a worker that
     * died while still marked RUNNING.
     */
    private fun runWorker() {
        try {
            workOnQueue()
        } catch (e: Error) {
            synchronized((this.arg as SerialExecutor).queue) {
                (this.arg as SerialExecutor).workerState = WorkerState.IDLE
            }
            throw e
        }
    }

    /**
     * Kind 27. Moves a future's outcome into a coroutine continuation. A cancelled future cancels
     * the continuation. Otherwise the value read through FutureValues.waitFor resumes it with
     * success. An ExecutionException resumes it with the exception's cause rather than the
     * wrapper.
     */
    @Suppress("UNCHECKED_CAST")
    private fun resumeFromFuture() {
        val continuation = this.arg as CancellableCall<Any?>
        val future: Future<*> = this.target as ListenableFuture<*>
        if (future.isCancelled) {
            continuation.cancel(null)
            return
        }
        try {
            continuation.resumeWith(Result.success(FutureValues.waitFor(future)))
        } catch (e: ExecutionException) {
            continuation.resumeWith(Result.failure(e.cause!!))
        }
    }

    /**
     * Kind 28. Reacts to a connection attempt for the ApiKey held in the state. If the manager no
     * longer has a holder for that key, the result is ignored. A nonzero b on the result is
     * reported to the holder's onFailed and nothing else happens.
     */
    @Suppress("UNCHECKED_CAST")
    private fun onConnectionResult() {
        val result = this.target as ConnectionResult
        val state = this.arg as ConnectionState
        val client = state.client as ApiClient
        val holder = (state.manager as ApiManager).clients.get(state.apiKey as ApiKey) as ClientHolder?
        if (holder != null) {
            if (result.b != 0) {
                holder.onFailed(result, null)
                return
            }
            state.connected = true
            // Clients that do not require sign-in request the service at once, with a null account
            // and their default scopes. A SecurityException here disconnects the client and
            // reports ConnectionResult(10, null, null) to the holder.
            if (!client.requiresSignIn()) {
                try {
                    client.requestService(null, client.defaultScopes())
                    return
                } catch (e: SecurityException) {
                    Log.e("GoogleApiManager", "Failed to get service from broker. ", e)
                    client.disconnect("Failed to get service from broker.")
                    holder.onFailed(ConnectionResult(10, null, null), null)
                    return
                }
            }
            // Clients that require sign-in request the service only when accountAccess is present,
            // passing the stored scopes. Without an account nothing is requested yet.
            if (state.connected) {
                val access = state.accountAccess as AccountAccess?
                if (access != null) {
                    client.requestService(access, state.scopes as Set<Scope>)
                }
            }
        }
    }

    // Drains the executor's queue on this thread until it is empty, restoring the interrupt flag afterwards.
    fun workOnQueue() {
        // hasSetRunning makes the RUNNING claim once per drain. On the first pass, finding RUNNING
        // already set means another worker owns the queue, and this call returns without running
        // anything.
        var hasSetRunning = false
        var interrupted = false
        try {
            while (true) {
                val executor = this.arg as SerialExecutor
                synchronized(executor.queue) {
                    if (!hasSetRunning) {
                        if (executor.workerState == WorkerState.RUNNING) {
                            return
                        }
                        // runCount goes up once for each drain that successfully claims the queue,
                        // not once for each task.
                        executor.runCount += 1L
                        executor.workerState = WorkerState.RUNNING
                        hasSetRunning = true
                    }
                    // The polled task is kept in target so toString() can report it while it runs.
                    // An empty queue marks the worker IDLE inside the same lock, so a submitter
                    // that takes the lock afterwards sees IDLE and starts a new worker.
                    this.target = executor.queue.poll() as Runnable?
                    if (this.target == null) {
                        executor.workerState = WorkerState.IDLE
                        return
                    }
                }
                // Thread.interrupted() clears the flag before each task, so an interrupt raised
                // during one task is not seen by the next. The flags are ORed together and
                // restored once in the finally block below.
                interrupted = interrupted or Thread.interrupted()
                try {
                    (this.target as Runnable).run()
                } catch (e: RuntimeException) {
                    // A RuntimeException from a task is logged at SEVERE and the loop carries on
                    // with the next task. Errors are not caught here and leave through runWorker.
                    SerialExecutor.log.log(Level.SEVERE, "Exception while executing runnable " + (this.target as Runnable), e)
                } finally {
                    // target is cleared after every task, whether it succeeded or threw, so
                    // toString() stops naming a task that has finished.
                    this.target = null
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt()
            }
        }
    }

    /**
     * Dispatches on kind. Kinds 17 to 28 delegate to the private methods above. Any kind not
     * listed falls through to the ResultHolder branch at the end.
     */
    override fun run() {
        when (this.kind) {
            // Kind 0: removes the lifecycle-callbacks object in arg from the Application in
            // target.
            0 -> (this.target as Application).unregisterActivityLifecycleCallbacks(this.arg as ResumeActivityParams)
            // Kind 1: calls the reflected performStopActivity on target with arg as the token. It
            // uses the four-argument form when available and otherwise the three-argument form.
            1 -> {
                val token = this.arg
                val activity = this.target
                try {
                    val stopMethod = ActivityRecreator.performStopActivity
                    if (stopMethod != null) {
                        stopMethod.invoke(activity, token, false, "AppCompat recreation")
                    } else {
                        ActivityRecreator.performStopActivity3Arg!!.invoke(activity, token, false)
                    }
                } catch (e: RuntimeException) {
                    // Only an exception whose class is exactly RuntimeException, with a message
                    // starting "Unable to stop", is rethrown. Other RuntimeExceptions are
                    // swallowed without logging, and other Throwables are logged and swallowed.
                    if (e.javaClass == RuntimeException::class.java && e.message != null && e.message!!.startsWith("Unable to stop")) {
                        throw e
                    }
                } catch (e: Throwable) {
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", e)
                }
            }
            // Kind 2: when ThreadCheck.shouldPost() is true, this same runnable is re-posted to
            // the worker and does nothing now. Otherwise pendingAt is read and cleared before
            // fire(). With pendingAt 1234 it becomes 0 and fire() runs; with pendingAt 0 nothing
            // fires. Because the value is cleared first, a second run of the same task does not
            // fire again.
            2 -> {
                val host = this.target as HubAccess
                host.checkAccess()
                if (ThreadCheck.shouldPost()) {
                    host.worker().post(this)
                } else {
                    val task = this.arg as DelayedTask
                    val pending = task.pendingAt != 0L
                    task.pendingAt = 0L
                    if (pending) {
                        task.fire()
                    }
                }
            }
            // Kind 3: on the hub's worker thread, sends a Bundle holding package_name to the
            // install-referrer service through a parcel transaction and reads a Bundle back. A
            // null reply and any exception are each written to the error log rather than thrown.
            3 -> {
                val task = this.arg as ReferrerTask
                val hub = (task.hubRef as HubRef).hub as MeasurementHub
                val worker = hub.worker
                MeasurementHub.ensureStarted(worker)
                worker.checkOnWorkerThread()
                val bundle = Bundle()
                bundle.putString("package_name", task.packageName as String?)
                val service = this.target as c0_2?
                try {
                    val proxy = service as a0_2
                    val parcel = proxy.e0()
                    z_2.b(parcel, bundle)
                    val reply = proxy.d0(parcel, 1)
                    val response = z_2.a(reply, Bundle.CREATOR) as Bundle?
                    reply.recycle()
                    if (response == null) {
                        val log = hub.log
                        MeasurementHub.ensureStarted(log)
                        log.error.write("Install Referrer Service returned a null response")
                    }
                } catch (e: Exception) {
                    val log = hub.log
                    MeasurementHub.ensureStarted(log)
                    log.error.writeArg(e.message, "Exception occurred while retrieving the Install Referrer")
                }
                val worker2 = hub.worker
                MeasurementHub.ensureStarted(worker2)
                worker2.checkOnWorkerThread()
                throw IllegalStateException("Unexpected call on client side")
            }
            // Kind 4: the measurement hub's one-time startup on its worker thread. The recorder,
            // app identity, local store and service client are created, registered and attached to
            // the hub in that order. Utilities, preferences, identity and the upload scheduler are
            // then initialized. Each of those throws "Can't initialize twice" on a repeat and
            // increments initializedComponents. Logging, consent defaults, receivers, TCF and
            // upload checks follow, and startupFlag is set last.
            4 -> {
                val hub = this.arg as MeasurementHub
                val params = this.target as BookingEvent
                val worker = hub.worker
                val log = hub.log
                val prefs = hub.prefs
                val utils = hub.utils
                MeasurementHub.ensureStarted(worker)
                worker.checkOnWorkerThread()
                val config = hub.config
                val recorder = EventRecorder(hub)
                recorder.start()
                hub.recorder = recorder
                val initParams = params.params
                // Without initialization parameters the dynamite version recorded in AppIdentity
                // is 0.
                val dynamiteVersion = if (initParams != null) initParams.a else 0L
                val version = params.version
                val identity = AppIdentity(hub, version, dynamiteVersion)
                identity.register()
                hub.identity = identity
                val store = LocalStore(hub)
                store.register()
                hub.store = store
                val serviceClient = ServiceClient(hub)
                serviceClient.register()
                hub.serviceClient = serviceClient

                // Utilities: seed the random id generator.
                val utilsInitialized = utils.initialized
                val utilsHub = utils.hub as MeasurementHub
                if (utilsInitialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                utils.checkOnWorkerThread()
                // The random-id seed comes from SecureRandom. A zero seed is drawn again once. If
                // the second draw is also zero, only a warning is logged, and 0 is what gets
                // stored.
                val random: Random = SecureRandom()
                var seed = random.nextLong()
                if (seed == 0L) {
                    seed = random.nextLong()
                    if (seed == 0L) {
                        val utilsLog = (utils.hub as MeasurementHub).log
                        MeasurementHub.ensureStarted(utilsLog)
                        utilsLog.warning.write("Utils falling back to Random for random id")
                    }
                }
                utils.randomSeed.set(seed)
                utilsHub.initializedComponents.incrementAndGet()
                utils.initialized = true

                // Preferences and health monitor.
                if (prefs.initialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                // Mode 0 is Context.MODE_PRIVATE. has_been_opened is read first, so hasBeenOpened
                // is false on the very first run, and the flag is then written once for the
                // following runs.
                prefs.preferences = (prefs.hub as MeasurementHub).context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0)
                prefs.hasBeenOpened = prefs.preferences.getBoolean("has_been_opened", false)
                if (!prefs.hasBeenOpened) {
                    val editor = prefs.preferences.edit()
                    editor.putBoolean("has_been_opened", true)
                    editor.apply()
                }
                // A negative flag value is clamped to 0 by Math.max, and Check.argument then
                // rejects it. For example, an interval of -5 becomes 0 and startup throws here.
                // Only a positive interval configures the health monitor.
                val maxInterval = Math.max(0L, FlagRegistry.healthMonitorInterval.value(null) as Long)
                val monitor = NavigationDelegate()
                monitor.owner = prefs
                Check.notEmpty("health_monitor")
                Check.argument(maxInterval > 0L)
                monitor.startKey = "health_monitor:start"
                monitor.countKey = "health_monitor:count"
                monitor.valueKey = "health_monitor:value"
                monitor.interval = maxInterval
                prefs.healthMonitor = monitor
                (prefs.hub as MeasurementHub).initializedComponents.incrementAndGet()
                prefs.initialized = true

                // App identity.
                val appIdentity = hub.identity
                if (appIdentity.initialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                val identityHub = appIdentity.hub as MeasurementHub
                val versionLog = identityHub.log
                val identityLog = identityHub.log
                MeasurementHub.ensureStarted(versionLog)
                versionLog.verbose.writeArgs(appIdentity.sdkVersion, appIdentity.dynamiteVersion, "sdkVersion bundled with app, dynamiteVersion")
                val context = identityHub.context
                val packageName = context.packageName
                val packageManager = context.packageManager
                // These defaults stay in place when the package lookups below fail. versionCode
                // Int.MIN_VALUE marks an unknown version.
                var installer: String? = "unknown"
                var versionName: String? = "Unknown"
                var appName = "Unknown"
                var versionCode = Int.MIN_VALUE
                if (packageManager != null) {
                    try {
                        installer = packageManager.getInstallerPackageName(packageName)
                    } catch (e: IllegalArgumentException) {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.error.writeArg(EventLog.safeId(packageName), "Error retrieving app installer package name. appId")
                    }
                    // A null installer is recorded as "manual_install". The single listed store
                    // package name is recorded as an empty string. Any other installer name is
                    // kept as returned.
                    if (installer == null) {
                        installer = "manual_install"
                    } else if ("com.android.vending" == installer) {
                        installer = ""
                    }
                    try {
                        val packageInfo = packageManager.getPackageInfo(context.packageName, 0)
                        if (packageInfo != null) {
                            val applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo)
                            appName = if (!TextUtils.isEmpty(applicationLabel)) applicationLabel.toString() else "Unknown"
                            versionName = packageInfo.versionName
                            versionCode = packageInfo.versionCode
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.error.writeArgs(EventLog.safeId(packageName), appName, "Error retrieving package info. appId, appName")
                    }
                } else {
                    MeasurementHub.ensureStarted(identityLog)
                    identityLog.error.writeArg(EventLog.safeId(packageName), "PackageManager is null, app identity information might be inaccurate. appId")
                }
                appIdentity.packageName = packageName
                appIdentity.installer = installer
                appIdentity.versionName = versionName
                appIdentity.versionCode = versionCode
                appIdentity.appName = appName
                appIdentity.installedAt = 0L
                val scionState = identityHub.scionState()
                // The scion state only selects a log message here. Values not listed log "App
                // measurement disabled" and then a fault. Only state 0 also logs the resolved app
                // id further down.
                when (scionState) {
                    0 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.verbose.write("App measurement collection enabled")
                    }
                    1 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.info.write("App measurement deactivated via the manifest")
                    }
                    3 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.info.write("App measurement disabled by setAnalyticsCollectionEnabled(false)")
                    }
                    4 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.info.write("App measurement disabled via the manifest")
                    }
                    6 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.notice.write("App measurement deactivated via resources. This method is being deprecated. Please refer to https://firebase.google.com/support/guides/disable-analytics")
                    }
                    7 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.info.write("App measurement disabled via the global data collection setting")
                    }
                    8 -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.info.write("App measurement disabled due to denied storage consent")
                    }
                    else -> {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.info.write("App measurement disabled")
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.fault.write("Invalid scion state in identity")
                    }
                }
                // googleAppId starts empty and stays empty if resolving it throws
                // IllegalStateException. A resolved value that is empty is also stored as "".
                appIdentity.googleAppId = ""
                try {
                    val resolvedAppId = GoogleAppIdResolver.resolve(context, identityHub.appIdOverride)
                    appIdentity.googleAppId = if (!TextUtils.isEmpty(resolvedAppId)) resolvedAppId else ""
                    if (scionState == 0) {
                        MeasurementHub.ensureStarted(identityLog)
                        identityLog.verbose.writeArgs(appIdentity.packageName, appIdentity.googleAppId, "App measurement enabled for app package, google app id")
                    }
                } catch (e: IllegalStateException) {
                    MeasurementHub.ensureStarted(identityLog)
                    identityLog.error.writeArgs(EventLog.safeId(packageName), e, "Fetching Google App Id failed with exception. appId")
                }
                appIdentity.safelistedEvents = null
                val identityConfig = identityHub.config
                val configHub = identityConfig.hub as MeasurementHub
                Check.notEmpty("analytics.safelisted_events")
                // The safelist is read in two steps. The manifest metadata gives an integer
                // resource id under analytics.safelisted_events, and that id names a string array.
                // A missing bundle, a missing key or a missing resource each leave the list null,
                // and the first and last cases are logged.
                val metadata: BaseBundle? = identityConfig.metadata()
                val resourceId: Int?
                if (metadata == null) {
                    val configLog = configHub.log
                    MeasurementHub.ensureStarted(configLog)
                    configLog.error.write("Failed to load metadata: Metadata bundle is null")
                    resourceId = null
                } else if (metadata.containsKey("analytics.safelisted_events")) {
                    resourceId = metadata.getInt("analytics.safelisted_events")
                } else {
                    resourceId = null
                }
                var safelisted: List<String>?
                if (resourceId != null) {
                    try {
                        val stringArray = configHub.context.resources.getStringArray(resourceId)
                        safelisted = if (stringArray != null) Arrays.asList(*stringArray) else null
                    } catch (e: Resources.NotFoundException) {
                        val configLog = configHub.log
                        MeasurementHub.ensureStarted(configLog)
                        configLog.error.writeArg(e, "Failed to load string array from metadata: resource not found")
                        safelisted = null
                    }
                } else {
                    safelisted = null
                }
                // A null list leaves safelistedEvents null. An empty list is logged and ignored,
                // which also leaves it null.
                if (safelisted == null) {
                    appIdentity.safelistedEvents = safelisted
                } else if (safelisted.isEmpty()) {
                    MeasurementHub.ensureStarted(identityLog)
                    identityLog.notice.write("Safelisted event list is empty. Ignoring")
                } else {
                    // The list is only kept when every entry is a valid event name.
                    var allValid = true
                    for (eventName in safelisted) {
                        val checker = identityHub.utils
                        MeasurementHub.ensureLoaded(checker)
                        // A single entry that fails isValidEventName stops the scan, and the whole
                        // list is discarded, so safelistedEvents stays null.
                        if (!checker.isValidEventName("safelisted event", eventName)) {
                            allValid = false
                            break
                        }
                    }
                    if (allValid) {
                        appIdentity.safelistedEvents = safelisted
                    }
                }
                if (packageManager != null) {
                    // instantApp is 1 or 0. Without a PackageManager it is 0 and the check is
                    // skipped.
                    appIdentity.instantApp = if (InstantAppCheck.isInstantApp(context)) 1 else 0
                } else {
                    appIdentity.instantApp = 0
                }
                (appIdentity.hub as MeasurementHub).initializedComponents.incrementAndGet()
                appIdentity.initialized = true

                // Upload job scheduler.
                val uploadScheduler = UploadScheduler(hub)
                uploadScheduler.register()
                hub.uploadScheduler = uploadScheduler
                if (uploadScheduler.initialized) {
                    throw IllegalStateException("Can't initialize twice")
                }
                // The JobScheduler reference may be null when the system service is unavailable.
                // The scheduler still counts as initialized in that case.
                uploadScheduler.jobScheduler = (uploadScheduler.hub as MeasurementHub).context.getSystemService("jobscheduler") as JobScheduler?
                (uploadScheduler.hub as MeasurementHub).initializedComponents.incrementAndGet()
                uploadScheduler.initialized = true

                MeasurementHub.ensureStarted(log)
                val debug = log.debug
                val info = log.info
                val verbose = log.verbose
                val errors = log.error
                // The configured version must be loaded before the initialization messages below
                // are written.
                config.loadVersion()
                info.writeArg(133005L, "App measurement initialized, version")
                MeasurementHub.ensureStarted(log)
                info.write("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE")
                val debugAppKey = identity.appKey()
                // Which hint is logged depends on whether this app's key matches the configured
                // debug package. Only the non-debug hint includes the app's own key.
                if (utils.isDebugApp(debugAppKey, config.debugPackage)) {
                    MeasurementHub.ensureStarted(log)
                    info.write("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.")
                } else {
                    MeasurementHub.ensureStarted(log)
                    info.write("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + debugAppKey)
                }
                MeasurementHub.ensureStarted(log)
                debug.write("Debug-level message logging enabled")
                val expectedComponents = hub.expectedComponents
                val initializedComponents = hub.initializedComponents
                // A mismatch between expected and initialized component counts is only logged as
                // an error. Startup continues, and ready is set to true regardless.
                if (expectedComponents != initializedComponents.get()) {
                    MeasurementHub.ensureStarted(log)
                    errors.writeArgs(hub.expectedComponents, initializedComponents.get(), "Not all components initialized")
                }
                hub.ready = true

                val startTime = hub.startTime
                val analytics = hub.analytics
                val worker2 = hub.worker
                MeasurementHub.ensureStarted(worker2)
                worker2.checkOnWorkerThread()
                MeasurementHub.ensureCreated(hub.uploadScheduler)
                // The app receiver for the two measurement broadcasts is registered when the
                // scheduler reports client-upload eligibility, or when the trigger-URI flag is on
                // and clientUploadMode() is 1. An upload is scheduled with the configured delay
                // only in the eligibility case.
                val eligibility = hub.uploadScheduler.uploadEligibility()
                val eligible = r3_2.CLIENT_UPLOAD_ELIGIBLE
                t8_2.a()
                val triggersEnabled = config.isEnabled(null, FlagRegistry.triggerUris)
                val clientUpload = eligibility == eligible
                var registerReceiver = false
                if (triggersEnabled) {
                    utils.checkOnWorkerThread()
                    registerReceiver = utils.clientUploadMode() == 1L
                }
                if (registerReceiver || clientUpload) {
                    utils.checkOnWorkerThread()
                    val filter = IntentFilter()
                    filter.addAction("com.google.android.gms.measurement.TRIGGERS_AVAILABLE")
                    filter.addAction("com.google.android.gms.measurement.BATCHES_AVAILABLE")
                    val receiver = ReceiverCallback(7, false, utilsHub)
                    // The receiver is registered as exported, so broadcasts for these two actions
                    // can reach it from outside the app.
                    ContextCompat.registerReceiver(utilsHub.context, receiver, filter, ContextCompat.RECEIVER_EXPORTED)
                    val utilsLog = utilsHub.log
                    MeasurementHub.ensureStarted(utilsLog)
                    utilsLog.debug.write("Registered app receiver")
                    if (clientUpload) {
                        MeasurementHub.ensureCreated(hub.uploadScheduler)
                        hub.uploadScheduler.scheduleUpload(FlagRegistry.uploadDelay.value(null) as Long?)
                    }
                }

                // Default consent from the manifest.
                val instanceIdPref = prefs.instanceIdPref
                val storedConsent = prefs.getConsent()
                val consentSource = storedConsent.source
                val adStorage = config.consentDefault("google_analytics_default_allow_ad_storage", false)
                val analyticsStorage = config.consentDefault("google_analytics_default_allow_analytics_storage", false)
                val unset = ConsentValue.UNINITIALIZED
                var consent: ConsentState?
                if ((adStorage != unset || analyticsStorage != unset) && ConsentState.canOverride(-10, prefs.getPrefs().getInt("consent_source", 100))) {
                    val map = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
                    map.put(ConsentType.AD_STORAGE, adStorage)
                    map.put(ConsentType.ANALYTICS_STORAGE, analyticsStorage)
                    consent = ConsentState(map, -10)
                } else {
                    if (!TextUtils.isEmpty(hub.requireIdentity().gmpAppId()) && (consentSource == 0 || consentSource == 30 || consentSource == 10 || consentSource == 40)) {
                        MeasurementHub.ensureActive(analytics)
                        analytics.setConsent(ConsentState(-10), false)
                    }
                    consent = null
                }
                if (consent != null) {
                    MeasurementHub.ensureActive(analytics)
                    analytics.setConsent(consent, true)
                } else {
                    // When no manifest consent was built, the consent already stored in
                    // preferences is what applyConsent receives below.
                    consent = storedConsent
                }
                MeasurementHub.ensureActive(analytics)
                val analyticsHub = analytics.hub as MeasurementHub
                analytics.applyConsent(consent)
                prefs.checkOnWorkerThread()
                val dmaSource = DmaConsent.parse(prefs.getPrefs().getString("dma_consent_settings", null)).source
                // The ad personalization default is only logged. It is never stored here.
                val adPersonalization = config.consentDefault("google_analytics_default_allow_ad_personalization_signals", true)
                if (adPersonalization != unset) {
                    MeasurementHub.ensureStarted(log)
                    verbose.writeArg(adPersonalization, "Default ad personalization consent from Manifest")
                }
                val adUserData = config.consentDefault("google_analytics_default_allow_ad_user_data", true)
                // The ad user data default is stored as DMA consent with source -10 when set and
                // when it can override the stored DMA source. Otherwise, with an app id and a
                // stored DMA source of 0 or 30, an empty DMA consent is stored. Otherwise, with no
                // app id, DMA values are taken from the initialization parameters' bundle at
                // source 30.
                if (adUserData != unset && ConsentState.canOverride(-10, dmaSource)) {
                    MeasurementHub.ensureActive(analytics)
                    val map = EnumMap<ConsentType, ConsentValue>(ConsentType::class.java)
                    map.put(ConsentType.AD_USER_DATA, adUserData)
                    analytics.setDmaConsent(DmaConsent(map, -10, null, null), true)
                } else if (!TextUtils.isEmpty(hub.requireIdentity().gmpAppId()) && (dmaSource == 0 || dmaSource == 30)) {
                    MeasurementHub.ensureActive(analytics)
                    analytics.setDmaConsent(DmaConsent(null as Boolean?, -10, null as Boolean?, null as String?), true)
                } else if (TextUtils.isEmpty(hub.requireIdentity().gmpAppId()) && initParams != null) {
                    val paramsBundle = initParams.d
                    if (paramsBundle != null && ConsentState.canOverride(30, dmaSource)) {
                        val dmaConsent = DmaConsent.fromBundle(30, paramsBundle)
                        // Applied only when the bundle sets at least one value.
                        val iterator = dmaConsent.values.values.iterator()
                        while (iterator.hasNext()) {
                            if (iterator.next() as ConsentValue != ConsentValue.UNINITIALIZED) {
                                MeasurementHub.ensureActive(analytics)
                                analytics.setDmaConsent(dmaConsent, true)
                                break
                            }
                        }
                    }
                }
                // TCF handling is on unless the metadata flag is explicitly false. An absent flag
                // counts as enabled.
                val tcfEnabled = config.metaBoolean("google_analytics_tcf_data_enabled")
                if (tcfEnabled == null || tcfEnabled) {
                    MeasurementHub.ensureStarted(log)
                    debug.write("TCF client enabled.")
                    MeasurementHub.ensureActive(analytics)
                    analytics.checkOnWorkerThread()
                    val hubLog = analyticsHub.log
                    MeasurementHub.ensureStarted(hubLog)
                    hubLog.debug.write("Register tcfPrefChangeListener.")
                    // The listener and its scheduled task are created only once. Registering on
                    // the default preferences lets later TCF preference changes reach the
                    // analytics object, and refreshTcf reads the current values now.
                    if (analytics.tcfListener == null) {
                        analytics.tcfTask = ScheduledTask(analytics, analyticsHub, 2)
                        analytics.tcfListener = TcfPrefsListener(analytics)
                    }
                    val hubPrefs = analyticsHub.prefs
                    MeasurementHub.ensureLoaded(hubPrefs)
                    hubPrefs.defaultPrefs().registerOnSharedPreferenceChangeListener(analytics.tcfListener)
                    MeasurementHub.ensureActive(analytics)
                    analytics.refreshTcf()
                }
                val firstOpen = prefs.firstOpenPref
                // First open is recorded as the hub's start time only while the stored value is 0,
                // so later startups keep the original time.
                if (firstOpen.get() == 0L) {
                    MeasurementHub.ensureStarted(log)
                    verbose.writeArg(startTime, "Persisting first open")
                    firstOpen.set(startTime)
                }
                MeasurementHub.ensureActive(analytics)
                val gate = analytics.sessionGate
                // A pending rollout value held by the session gate is removed only when the gate
                // has one pending and shouldClear() agrees.
                if (gate.hasPending() && gate.shouldClear()) {
                    val gatePrefs = (gate.owner as MeasurementHub).prefs
                    MeasurementHub.ensureLoaded(gatePrefs)
                    gatePrefs.pendingRollout.v(null)
                }
                // When uploading is impossible and measurement is enabled, each missing permission
                // is logged. The receiver and service registrations are checked only outside
                // restricted package access and outside the service process. Startup then logs
                // that measurement is disabled.
                if (!hub.isUploadPossible()) {
                    if (hub.isEnabled()) {
                        if (!utils.hasPermission("android.permission.INTERNET")) {
                            MeasurementHub.ensureStarted(log)
                            errors.write("App is missing INTERNET permission")
                        }
                        if (!utils.hasPermission("android.permission.ACCESS_NETWORK_STATE")) {
                            MeasurementHub.ensureStarted(log)
                            errors.write("App is missing ACCESS_NETWORK_STATE permission")
                        }
                        val hubContext = hub.context
                        if (!PackageAccess.forContext(hubContext).isRestricted() && !config.isServiceProcess()) {
                            if (!MeasurementUtils.isReceiverEnabled(hubContext)) {
                                MeasurementHub.ensureStarted(log)
                                errors.write("AppMeasurementReceiver not registered/enabled")
                            }
                            if (!MeasurementUtils.isServiceEnabled(hubContext)) {
                                MeasurementHub.ensureStarted(log)
                                errors.write("AppMeasurementService not registered/enabled")
                            }
                        }
                        MeasurementHub.ensureStarted(log)
                        errors.write("Uploading is not possible. App measurement disabled")
                    }
                } else {
                    if (!TextUtils.isEmpty(hub.requireIdentity().gmpAppId())) {
                        val gmpAppId = hub.requireIdentity().gmpAppId()
                        prefs.checkOnWorkerThread()
                        val storedAppId = prefs.getPrefs().getString("gmp_app_id", null)
                        val empty = TextUtils.isEmpty(gmpAppId)
                        val storedEmpty = TextUtils.isEmpty(storedAppId)
                        // Preferences are wiped only when both the current and the stored app id
                        // are non-empty and they differ. For example, stored "x" and current "y"
                        // trigger a wipe, while an empty stored id just records the current one.
                        // measurement_enabled is saved before the clear and written back
                        // afterwards, so it is the only setting that survives.
                        if (!empty && !storedEmpty) {
                            Check.notNull(gmpAppId)
                            if (gmpAppId != storedAppId) {
                                MeasurementHub.ensureStarted(log)
                                info.write("Rechecking which service to use due to a GMP App Id change")
                                prefs.checkOnWorkerThread()
                                prefs.checkOnWorkerThread()
                                val measurementEnabled: Boolean?
                                if (prefs.getPrefs().contains("measurement_enabled")) {
                                    measurementEnabled = prefs.getPrefs().getBoolean("measurement_enabled", true)
                                } else {
                                    measurementEnabled = null
                                }
                                val editor = prefs.getPrefs().edit()
                                editor.clear()
                                editor.apply()
                                if (measurementEnabled != null) {
                                    prefs.checkOnWorkerThread()
                                    val editor2 = prefs.getPrefs().edit()
                                    editor2.putBoolean("measurement_enabled", measurementEnabled)
                                    editor2.apply()
                                }
                                // After an app id change, the local store is reset and the service
                                // connection is torn down and reconnected. First open is reset to
                                // this start time and the instance id is cleared.
                                hub.requireStore().reset()
                                hub.serviceClient.teardown()
                                hub.serviceClient.reconnect()
                                firstOpen.set(startTime)
                                instanceIdPref.v(null)
                            }
                        }
                        val currentAppId = hub.requireIdentity().gmpAppId()
                        prefs.checkOnWorkerThread()
                        val editor = prefs.getPrefs().edit()
                        editor.putString("gmp_app_id", currentAppId)
                        editor.apply()
                    }
                    // Without analytics storage consent the stored instance id is cleared before
                    // being cached on the analytics object.
                    if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                        instanceIdPref.v(null)
                    }
                    MeasurementHub.ensureActive(analytics)
                    val instanceId = instanceIdPref.u()
                    analytics.cachedInstanceId.set(instanceId)
                    // The class lookup only tests whether the remote config library is present.
                    // When it is absent but rollouts are stored, a warning is logged and the
                    // stored rollouts are cleared.
                    try {
                        utilsHub.context.classLoader.loadClass("com.google.firebase.remoteconfig.FirebaseRemoteConfig")
                    } catch (e: ClassNotFoundException) {
                        val rollouts = prefs.rolloutsPref
                        if (!TextUtils.isEmpty(rollouts.u())) {
                            MeasurementHub.ensureStarted(log)
                            log.warning.write("Remote config removed with active feature rollouts")
                            rollouts.v(null)
                        }
                    }
                    if (!TextUtils.isEmpty(hub.requireIdentity().gmpAppId())) {
                        val enabled = hub.isEnabled()
                        val storedPrefs = prefs.preferences
                        // deferred_analytics_collection is written only when the key has never
                        // been stored and the configuration does not choose the deferred default.
                        // The stored value is the opposite of enabled.
                        if ((if (storedPrefs == null) true else !storedPrefs.contains("deferred_analytics_collection")) && !config.isDeferredDefault()) {
                            prefs.setDeferredCollection(!enabled)
                        }
                        if (enabled) {
                            MeasurementHub.ensureActive(analytics)
                            analytics.onCollectionEnabled()
                        }
                        val sessions = hub.sessions
                        MeasurementHub.ensureActive(sessions)
                        sessions.timer.restart()
                        hub.requireServiceClient().fetchInstanceId(AtomicReference<String>())
                        hub.requireServiceClient().sendConsentDiagnostics(prefs.consentDiagnostics.read())
                    }
                }
                t8_2.a()
                if (config.isEnabled(null, FlagRegistry.triggerUris)) {
                    utils.checkOnWorkerThread()
                    if (utils.clientUploadMode() == 1L) {
                        // Delay = max(500, bootDelaySeconds × 1000 + FragmentZ.b(5000) −
                        // elapsedRealtime). For example, bootDelaySeconds 90, a jitter of 2000 and
                        // an uptime of 60000 ms give 32000 ms, which is logged. The same inputs at
                        // an uptime of 200000 ms give a negative value, so the delay is 500 and
                        // nothing is logged.
                        val bootDelaySeconds = (FlagRegistry.bootDelaySeconds.value(null) as Int).toLong()
                        val jitter = FragmentZ.b(5000)
                        val delay = Math.max(500L, bootDelaySeconds * 1000L + jitter - SystemClock.elapsedRealtime())
                        if (delay > 500L) {
                            MeasurementHub.ensureStarted(log)
                            verbose.writeArg(delay, "Waiting to fetch trigger URIs until some time after boot. Delay in millis")
                        }
                        MeasurementHub.ensureActive(analytics)
                        analytics.checkOnWorkerThread()
                        // The trigger fetcher is created once and reused. Each startup only
                        // reschedules it with the new delay.
                        if (analytics.triggerFetcher == null) {
                            analytics.triggerFetcher = ScheduledTask(analytics, analyticsHub, 0)
                        }
                        analytics.triggerFetcher.schedule(delay)
                    }
                }
                // startupFlag is set only after every startup step above has run.
                prefs.startupFlag.set(true)
            }
            // Kind 5: a conditional property with a null value is removed, and one with a value is
            // saved. appId must be non-null, and when the coordinator has no app info for it,
            // nothing is done.
            5 -> {
                val coordinator = (this.arg as ServiceImpl).coordinator
                coordinator.checkInit()
                val property = this.target as ConditionalProperty
                if (property.property.value() == null) {
                    val appId = property.appId
                    Check.notNull(appId)
                    val appInfo = coordinator.appInfoFor(appId)
                    if (appInfo != null) {
                        coordinator.removeConditional(property, appInfo)
                    }
                } else {
                    val appId = property.appId
                    Check.notNull(appId)
                    val appInfo = coordinator.appInfoFor(appId)
                    if (appInfo != null) {
                        coordinator.saveConditional(property, appInfo)
                    }
                }
            }
            // Kind 6: a session id is returned only with analytics storage consent, an unexpired
            // session and a nonzero stored id. Otherwise null is passed to the callback's P, and a
            // RemoteException from that call is logged rather than thrown.
            6 -> {
                val callback = this.target as m0_2
                val analytics = this.arg as AnalyticsApi
                val hub = analytics.hub as MeasurementHub
                val owner = analytics.hub as MeasurementHub
                val sessions = hub.sessions
                MeasurementHub.ensureActive(sessions)
                val sessionsHub = sessions.hub as MeasurementHub
                val prefs = sessionsHub.prefs
                MeasurementHub.ensureLoaded(prefs)
                val sessionId: Long?
                if (!prefs.getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    val log = sessionsHub.log
                    MeasurementHub.ensureStarted(log)
                    log.notice.write("Analytics storage consent denied; will not get session id")
                    sessionId = null
                } else {
                    MeasurementHub.ensureLoaded(prefs)
                    val storedSession = prefs.sessionIdPref
                    if (!prefs.isSessionExpired(System.currentTimeMillis()) && storedSession.get() != 0L) {
                        sessionId = storedSession.get()
                    } else {
                        sessionId = null
                    }
                }
                if (sessionId != null) {
                    val utils = owner.utils
                    MeasurementHub.ensureLoaded(utils)
                    utils.sendLong(callback, sessionId)
                } else {
                    try {
                        callback.P(null)
                    } catch (e: RemoteException) {
                        val log = owner.log
                        MeasurementHub.ensureStarted(log)
                        log.error.writeArg(e, "getSessionId failed with exception")
                    }
                }
            }
            // Kind 7: applies the Boolean in target through setMeasurementEnabled, passing true as
            // the second argument.
            7 -> (this.arg as AnalyticsApi).setMeasurementEnabled(this.target as Boolean?, true)
            // Kind 8: stores the proposed DMA consent only when its source can override the stored
            // one, then informs the service. Clients on the new protocol get a ServiceTask. Older
            // clients are sent app info, and only if the service is available. A lower-precedence
            // proposal is only logged.
            8 -> {
                val analytics = this.arg as AnalyticsApi
                val hub = analytics.hub as MeasurementHub
                val prefs = hub.prefs
                val log = hub.log
                MeasurementHub.ensureLoaded(prefs)
                prefs.checkOnWorkerThread()
                prefs.checkOnWorkerThread()
                val current = DmaConsent.parse(prefs.getPrefs().getString("dma_consent_settings", null))
                val proposed = this.target as DmaConsent
                val proposedSource = proposed.source
                if (ConsentState.canOverride(proposedSource, current.source)) {
                    val editor = prefs.getPrefs().edit()
                    editor.putString("dma_consent_settings", proposed.serialized)
                    editor.apply()
                    MeasurementHub.ensureStarted(log)
                    log.verbose.writeArg(proposed, "Setting DMA consent(FE)")
                    val owner = analytics.hub as MeasurementHub
                    if (owner.requireServiceClient().usesNewProtocol()) {
                        val client = owner.requireServiceClient()
                        client.checkOnWorkerThread()
                        client.checkRegistered()
                        client.submit(ServiceTask(client, 1))
                    } else {
                        val client = owner.requireServiceClient()
                        client.checkOnWorkerThread()
                        client.checkRegistered()
                        if (client.isServiceAvailable()) {
                            val appInfo = client.buildAppInfo(false)
                            client.submit(DashboardComposables(client, appInfo))
                        }
                    }
                } else {
                    MeasurementHub.ensureStarted(log)
                    log.info.writeArg(proposedSource, "Lower precedence consent source ignored, proposed source")
                }
            }
            // Kind 9: installs the listener proxy in target on the service's analytics object. The
            // proxy may be null.
            9 -> {
                val analytics = (this.arg as AppMeasurementDynamiteService).a.analytics
                MeasurementHub.ensureActive(analytics)
                analytics.setListener(this.target as ListenerProxy?)
            }
            // Kind 10: stores a new custom id. Ids are reset only when a previous id existed and
            // differs: null to "a" resets nothing, "a" to "b" resets, and "a" to "a" does not.
            10 -> {
                val hub = (this.target as AnalyticsApi).hub as MeasurementHub
                val identity = hub.requireIdentity()
                val newId = this.arg as String?
                val currentId = identity.customId
                val changed = currentId != null && currentId != newId
                identity.customId = newId
                if (changed) {
                    hub.requireIdentity().resetIds()
                }
            }
            // Kind 11: reports the current screen to the bound service. Without a service only an
            // error is logged. A null screen sends null names with id 0. markActivity runs only
            // after a successful send.
            11 -> {
                val client = this.arg as ServiceClient
                val service = client.service
                val hub = client.hub as MeasurementHub
                if (service == null) {
                    val log = hub.log
                    MeasurementHub.ensureStarted(log)
                    log.error.write("Failed to send current screen to service")
                } else {
                    try {
                        val screen = this.target as ScreenInfo?
                        if (screen == null) {
                            service.sendScreen(null, null, 0L, hub.context.packageName)
                        } else {
                            val screenId = screen.id
                            service.sendScreen(screen.name, screen.className, screenId, hub.context.packageName)
                        }
                        client.markActivity()
                    } catch (e: RemoteException) {
                        val log = hub.log
                        MeasurementHub.ensureStarted(log)
                        log.error.writeArg(e, "Failed to send current screen to the service")
                    }
                }
            }
            // Kind 12: forwards the disconnected component name to the connector's client.
            12 -> ((this.arg as ServiceConnector).client as ServiceClient).onDisconnected(this.target as ComponentName?)
            // Kind 13: the service reference is dropped first, so nothing uses the failed binding
            // while the retry is pending.
            13 -> {
                val client = (this.arg as ServiceConnector).client as ServiceClient
                client.service = null
                // 7777 asks for a delayed retry instead of an immediate reconnect.
                if ((this.target as ConnectionResult).b == 7777) {
                    if (client.retryExecutor == null) {
                        // The retry executor is created lazily with a single thread and then
                        // reused for later retries. The delay, in milliseconds, comes from
                        // FlagRegistry.retryDelay.
                        client.retryExecutor = Executors.newScheduledThreadPool(1)
                    }
                    client.retryExecutor.schedule(WrappedRunnable(this, 10), FlagRegistry.retryDelay.value(null) as Long, TimeUnit.MILLISECONDS)
                } else {
                    client.reconnectNow()
                }
            }
            // Kind 14: on the coordinator's worker thread, appends the task to a lazily created
            // pending list and then calls processQueue. A null task is added to the list as is.
            14 -> {
                val coordinator = this.target as UploadCoordinator
                coordinator.checkInit()
                val task = this.arg as Runnable?
                coordinator.worker().checkOnWorkerThread()
                if (coordinator.pendingTasks == null) {
                    coordinator.pendingTasks = ArrayList()
                }
                coordinator.pendingTasks.add(task)
                coordinator.processQueue()
            }
            // Kind 15: logs and then tells the owning job service to finish the given job
            // parameters.
            15 -> {
                val gate = this.target as Gate
                val jobParameters = this.arg as JobParameters?
                Log.v("FA", "[sgtm] AppMeasurementJobService processed last Scion upload request.")
                ((gate.owner as Service) as JobHost).finishJob(jobParameters)
            }
            // Kind 16: blocks on the reference queue while the tracking set in arg is non-empty.
            // Each dequeued reference is cleared only if it was still present in its refs set,
            // which also removes it. An interrupt is caught and the loop waits again, so it exits
            // only once the set is empty.
            16 -> {
                val queue = this.target as ReferenceQueue<*>
                while (!(this.arg as Set<*>).isEmpty()) {
                    try {
                        val ref = queue.remove() as CleanupRef
                        if (!ref.refs.remove(ref)) {
                            continue
                        }
                        ref.clear()
                    } catch (e: InterruptedException) {
                    }
                }
            }
            17 -> runCallable()
            18 -> closeScanner()
            19 -> runExclusive()
            // Kind 20: resumes the continuation through its interceptor, so it runs on its
            // dispatcher, with the Throwable in arg as the failure.
            20 -> (this.target as PendingContinuation).intercepted().resumeWith(Result.failure(this.arg as Throwable))
            21 -> deliverText()
            22 -> deliverResult()
            23 -> finishLoad()
            24 -> onServiceConnected()
            25 -> timeOutRequest()
            26 -> runWorker()
            27 -> resumeFromFuture()
            28 -> onConnectionResult()
            else -> {
                // Any other kind: passes the holder's value to the callback only when it is
                // non-null. A null value sends nothing.
                val holder = this.target as ResultHolder
                val callback = this.arg as TaskCallback
                val value = holder.value
                if (value != null) {
                    callback.onResult(value)
                }
            }
        }
    }

    /**
     * For kind 26, shows the task currently being run by workOnQueue, or the executor's worker
     * state when no task is running. Every other kind uses the default Object string.
     */
    override fun toString(): String {
        when (this.kind) {
            26 -> {
                val running = this.target as Runnable?
                return if (running != null) "SequentialExecutorWorker{running=" + running + "}"
                else "SequentialExecutorWorker{state=" + (this.arg as SerialExecutor).workerState + "}"
            }
            else -> return super.toString()
        }
    }
}
