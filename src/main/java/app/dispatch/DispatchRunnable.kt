/*
 * Runs one of many unrelated jobs, picked by the integer kind, on three untyped constructor
 * arguments that each branch casts to the types it needs. A caller must pair a kind with arguments
 * of the matching types, or run() throws ClassCastException. Branch 2 starts a work runner and
 * attaches a new kind-1 instance to the runner's future. Kinds 1 and 2 therefore share the
 * processor's runner map, token map and lock. The secondary constructor fixes kind 6 for non-fatal
 * crash events, and kinds 15 and 26 hand off to private helpers that read the same three fields.
 */
package app.dispatch

import analytics.AnalyticsSink
import analytics.AnalyticsSinkImpl
import android.app.Application
import android.content.Context
import android.content.Intent
import android.media.AudioTrack
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import androidx.fragment.app.l2_2
import androidx.fragment.app.z1_2
import androidx.work.impl.WorkDatabase
import atd.e.ChallengeResultCancelled
import audiolistener.AudioReleaseListener
import audiorelease.AudioTrackReleaser
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteActivity
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.model.form.InsuranceQuote
import br.com.dormerix.zonaazul.model.form.InsurerPreCheckout
import br.com.dormerix.zonaazul.utils.PreferenceStore
import br.com.dormerix.zonaazul.utils.TypeformState
import br.com.jalravo.R
import br.com.jalravo.typeform.InitializationResult
import br.com.jalravo.typeform.InitializationResultStatus
import br.com.jalravo.typeform.Typeform
import bundles.BundleFactory
import org.greenrobot.eventbus.EventBus
import camera.LensSelector
import camera.PreviewSurfaceRequest
import camera.PreviewUseCaseBuilder
import cameracapture.CaptureUseCaseBuilder
import app.cameraprovider.CameraBinder
import collect.FrozenList
import collect.ListBuilder
import com.google.firebase.perf.session.SessionManager
import com.google.firebase.perf.v1.GaugeMetric
import com.google.firebase.perf.v1.NetworkRequestMetric
import com.google.firebase.perf.v1.PerfMetric
import com.google.firebase.perf.v1.TraceMetric
import com.microsoft.clarity.ClarityConfig
import com.microsoft.clarity.a.I
import common.DatabaseQueries
import common.DebugLog
import common.EmojiFontProviders
import common.EmojiLoadCallback
import common.WorkIds
import configs.ConfigSnapshot
import coroutines.JobFactory
import crashreport.CrashReporter
import credentials.CredentialCallbacks
import dbqueries.QueryBlock
import emoji.EmojiInitTask
import emoji.EmojiLoadCallbackBridge
import emoji.EmojiMetadataLoader
import emoji.FontMetadataLoader
import eventmeta.NonFatalEventInfo
import events.CredentialLoginEvent
import futures.FutureHandle
import futuresupport.PendingResult
import app.dispatch.TaskRunnable
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.ExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import listeners.ObservedEntry
import listeners.ResultDelivery
import media.TimelinePeriod
import mediasource.MediaLoadInfo
import mediasource.MediaPeriodKey
import notices.Alerts
import perfproto.AppVisibility
import perfreport.MetricTransport
import perfsession.SessionSnapshot
import personalization.PersonalizationLogger
import playback.MediaSourceEventForwarder
import playback.PlaybackController
import playback.PlaybackEngine
import playeranalytics.PlaybackAnalyticsCollector
import playerqueue.MediaQueueTracker
import providers.LazyProvider
import renderer.SurfaceViewBinder
import requestlisteners.RequestListener
import requests.RequestMonitor
import runtime.RuntimeExtras
import sched.EntryTarget
import sched.RunGate
import screens.BaseCameraScreen
import screens.SelectionCallbackHost
import tasks.TaskResultSource
import typeformui.SurveyActivity
import workcore.WorkFutures
import workcore.WorkLog
import workimpl.StartToken
import workimpl.WorkCompletionListener
import workimpl.WorkManagerHandle
import workimpl.WorkProcessor
import app.work.tasks.WorkRunner
import workimpl.WorkRunnerBuilder
import workimpl.WorkRunnerTask
import workimpl.WorkSpecLookup
import workmodel.WorkSpecRecord
import workutils.WorkCancellation

/**
 * Runnable that runs one of several tasks, chosen by [kind], on the three objects it was created with.
 */
class DispatchRunnable(
    val arg1: Any?,
    val arg2: Any?,
    val kind: Int,
    val arg3: Any?) : Runnable {

    /**
     * Builds a kind-6 instance. The empty map passed as the third argument is never read, because
     * the kind-6 branch makes its own empty metadata map.
     */
    constructor(activity: CrashReporter, exception: Throwable) : this(activity, exception, 6, Collections.EMPTY_MAP)

    /**
     * Every value that is not listed, including negatives and anything above 28, reaches the else
     * branch and is treated as applying a map entry through RuntimeExtras.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // Kind 0 gives a preview surface request to the SurfaceView callback. Depending on
                // the callback's surfaceProvided flag, the request is either dropped at once or
                // stored to be served.
                val preview = arg1 as SurfaceViewPreview
                val request = arg2 as PreviewSurfaceRequest
                val listener = arg3 as SurfaceReleaseListener?
                val callback = preview.surfaceCallback
                // Cancels whatever the callback is still waiting on before it decides how to treat
                // the new request.
                callback.cancelPendingRequest()
                // When the flag is set, the new request is not stored. The flag is cleared, the
                // request is invalidated and its cancellation completer is set to null, so the
                // next request takes the else path.
                if (callback.surfaceProvided) {
                    callback.surfaceProvided = false
                    request.invalidate()
                    request.cancellationCompleter.set(null)
                } else {
                    callback.surfaceRequest = request
                    callback.releaseListener = listener
                    // The resolution becomes the target size, and sizeApplied is reset to false so
                    // that the new size counts as not yet applied.
                    val size = request.resolution
                    callback.targetSize = size
                    callback.sizeApplied = false
                    // If no surface can be given now, the holder's fixed size is set to the
                    // requested resolution, for example 1280 by 720. The request stays stored on
                    // the callback until a matching surface is created.
                    if (!callback.tryProvideSurface()) {
                        DebugLog.d("SurfaceViewImpl", "Wait for new Surface creation.")
                        callback.preview.surfaceView.holder.setFixedSize(size.width, size.height)
                    }
                }
            }
            1 -> {
                // Kind 1 runs when a work future finishes. Kind 2 registers it on the main-thread
                // executor with the same processor and runner.
                val processor = arg1 as WorkProcessor
                val futureHandle = arg2 as FutureHandle
                val runner = arg3 as WorkRunner
                // Stays true when get() is interrupted or throws ExecutionException, so an
                // interrupted or failed run is reported with reschedule = true.
                var reschedule = true
                try {
                    reschedule = futureHandle.future.get() as Boolean
                } catch (e: InterruptedException) {
                } catch (e: ExecutionException) {
                }
                // Under the processor lock, the runner is removed only if the map still holds this
                // exact instance (identity check). A newer runner stored under the same id is left
                // in place.
                synchronized(processor.lock) {
                    val id = WorkIds.generationalId(runner.workSpec)
                    val workSpecId = id.workSpecId
                    if (processor.getRunner(workSpecId) === runner) {
                        processor.removeRunner(workSpecId)
                    }
                    WorkLog.get().debug(
                        WorkProcessor.TAG,
                        WorkProcessor::class.java.simpleName + " " + workSpecId + " executed; reschedule = " + reschedule
                    )
                    // Every completion listener receives the generational id and the reschedule
                    // flag while the lock is still held. The loop uses the size read once before
                    // it starts.
                    val listeners = processor.listeners
                    val size = listeners.size
                    for (i in 0 until size) {
                        (listeners.get(i) as WorkCompletionListener).onExecuted(id, reschedule)
                    }
                }
            }
            2 -> {
                // Kind 2 starts work for a start token, or joins work already running. A runner is
                // registered only when the stored spec exists and has the token's generation.
                val navigators = arg1 as Navigator
                val intent = arg2 as StartToken
                val listener = arg3 as RuntimeExtras?
                val schedulerImpl = navigators.processor as WorkProcessor

                val constraints = intent.id
                val workSpecId = constraints.workSpecId
                val details = ArrayList<String>()
                // The lookup runs through the database and also receives the details list. That
                // same list is later passed to WorkRunnerBuilder.
                val workSpec = schedulerImpl.database.n(
                    WorkSpecLookup(schedulerImpl, details, 0, workSpecId)
                ) as WorkSpecRecord?
                if (workSpec == null) {
                    // With no stored spec, the token is finished without running, and nothing is
                    // added to the runner or token maps.
                    WorkLog.get().warning(WorkProcessor.TAG, "Didn't find WorkSpec for id $constraints")
                    schedulerImpl.finishWithoutRunning(constraints)
                } else {
                    // All checks and registration happen under processor.lock, the same lock kind
                    // 1 takes when it removes the runner.
                    synchronized(schedulerImpl.lock) {
                        // Check to make sure there aren't any existing runs of this work.
                        if (schedulerImpl.getRunner(workSpecId) != null) {
                            // The token set for an id that has a runner is never empty, because a
                            // runner is only stored together with a set holding its start token.
                            // If the first token's generation matches, this token joins the set;
                            // otherwise it is finished without running.
                            val streams = schedulerImpl.tokensById.get(workSpecId) as MutableSet<StartToken>
                            if (streams.iterator().next().id.generation == constraints.generation) {
                                streams.add(intent)
                                WorkLog.get().debug(WorkProcessor.TAG, "Work $constraints is already enqueued for processing")
                            } else {
                                schedulerImpl.finishWithoutRunning(constraints)
                            }
                            // Returning inside the synchronized block leaves run() entirely, so
                            // the "processing" log line after the block is skipped.
                            return
                        }

                        // A token whose generation differs from the stored spec's, for example
                        // token 2 against spec 3, is finished without running.
                        if (workSpec.generation != constraints.generation) {
                            schedulerImpl.finishWithoutRunning(constraints)
                            return
                        }

                        // The runner builder gets the processor's context, settings, task runner,
                        // database, the found spec and the details list. The extras are attached
                        // only when given.
                        val taskContext = WorkRunnerBuilder(
                            schedulerImpl.context,
                            schedulerImpl.settings,
                            schedulerImpl.taskRunner,
                            schedulerImpl,
                            schedulerImpl.database,
                            workSpec,
                            details
                        )
                        if (listener != null) {
                            taskContext.runtimeExtras = listener
                        }
                        val runner = WorkRunner(taskContext)
                        // Launches the runner's task on the task runner's dispatcher combined with
                        // a fresh job from JobFactory.
                        val taskScope = WorkFutures.launch(
                            runner.taskRunner.dispatcher.plus(JobFactory.create()),
                            WorkRunnerTask(runner, null, 1)
                        )
                        val future = taskScope.future

                        // The completion listener gets this runner, so its identity check in kind
                        // 1 matches the entry stored just below.
                        future.addListener(
                            DispatchRunnable(schedulerImpl, taskScope, 1, runner),
                            schedulerImpl.taskRunner.mainThreadExecutor
                        )

                        // Stores the runner and a new token set that holds only this token, keyed
                        // by work spec id.
                        schedulerImpl.runners.put(workSpecId, runner)
                        val streams = HashSet<StartToken>()
                        streams.add(intent)
                        schedulerImpl.tokensById.put(workSpecId, streams)
                    }
                    WorkLog.get().debug(WorkProcessor.TAG, "${WorkProcessor::class.java.simpleName}: processing $constraints")
                }
            }
            3 -> {
                // Kind 3 ends the container's pending transition for the view before passing the
                // fragment on.
                val container = arg1 as ViewGroup
                val view = arg2 as View?
                val fragment = arg3 as androidx.fragment.app.f_2
                container.endViewTransition(view)
                fragment.c.a.c(fragment)
            }
            4 -> {
                // Kind 4 only forwards fields of its three arguments to a static call. The casts
                // fix which types it accepts.
                val inFragments = arg1 as l2_2
                val outFragments = arg2 as l2_2
                val callback = arg3 as androidx.fragment.app.p_2
                z1_2.a(inFragments.c, outFragments.c, callback.o, callback.n)
            }
            // Kind 5 passes all three nullable arguments unchanged to a static helper.
            5 -> ChallengeResultCancelled.b(arg1 as ChallengeResultCancelled?, arg2 as String?, arg3 as WeakReference<*>?)
            6 -> {
                // Kind 6 writes a non-fatal event for the throwable, with empty metadata, stamped
                // with the current thread and time.
                val core = arg1 as CrashReporter
                val throwable = arg2 as Throwable?
                val metadata = Collections.EMPTY_MAP
                val controller = core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val handler = controller.exceptionHandler
                // Nothing is written while the controller's exception handler reports it is
                // already handling an exception. A null handler counts as not handling one.
                if (handler == null || !(handler.handlingException as AtomicBoolean).get()) {
                    // Integer division turns milliseconds into whole seconds, for example 12345 ms
                    // becomes 12 s.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // With no open session, only a warning is logged and the event is dropped.
                    if (sessionId == null) {
                        Log.w(
                            "FirebaseCrashlytics",
                            "Tried to write a non-fatal exception while no session was open.",
                            null
                        )
                    } else {
                        val eventInfo = NonFatalEventInfo(sessionId, timestampSeconds, metadata)
                        val writer = controller.eventWriter
                        val message = "Persisting non-fatal event for session " + sessionId
                        // Level 2 is Log.VERBOSE, so this message only appears when verbose
                        // logging is enabled for the tag.
                        if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                            Log.v("FirebaseCrashlytics", message, null)
                        }
                        // Persists the event with type "error". The thread passed is the one that
                        // was running this runnable when the branch started.
                        writer.persistEvent(throwable, thread, "error", eventInfo, false)
                    }
                }
            }
            7 -> {
                // Kind 7 logs and then removes the finished future from the monitor's pending
                // list. remove drops only the first equal element and does nothing if the future
                // is absent.
                val listener = arg1 as RequestMonitor
                val request = arg2 as RequestListener?
                val future = arg3 as com.google.common.util.concurrent.ListenableFuture?

                Log.d(
                    "RequestMonitor",
                    "RequestListener $request done $listener"
                )

                (listener.pendingRequests as MutableList<Any?>).remove(future)
            }
            8 -> {
                // Kind 8 passes the binder, view and listener, each possibly null, to a static
                // attach call.
                val activity = arg1 as SurfaceViewBinder?
                val key = arg2 as SurfaceView?
                val surface = arg3 as SurfacePreviewListener?
                SurfaceViewBinder.attach(activity, key, surface)
            }
            9 -> {
                // Kind 9 handles the intent on the runner's thread.
                val listener = arg1 as com.google.firebase.messaging.f_2
                val intent = arg2 as Intent?
                val pendingResult = arg3 as TaskResultSource
                // Because of the finally block, the result source is completed with null even when
                // handleIntent throws, so anyone waiting on it is released.
                try {
                    listener.handleIntent(intent)
                } finally {
                    pendingResult.setResult(null)
                }
            }
            10 -> {
                // Kind 10 continues a checkout when a pre-checkout arrived, and otherwise
                // refreshes the quote.
                val preCheckout = arg1 as InsurerPreCheckout?
                val activity = arg2 as InsurerQuoteActivity
                val quote = arg3 as InsuranceQuote?
                if (preCheckout != null) {
                    // Stores the pre-checkout on the activity before starting checkout with its
                    // web payment info.
                    activity.preCheckout.value = preCheckout
                    val webPaymentInfo = preCheckout.webPaymentInfo
                    activity.startCheckout(webPaymentInfo)
                } else {
                    // Without a pre-checkout, the quote (possibly null) is passed on, with null as
                    // the second argument.
                    activity.onQuoteChanged(quote, null)
                }
            }
            11 -> {
                // Kind 11 rebuilds the analytics queue tracker's copy of the media period queue
                // from the builder.
                val list = arg1 as PlaybackController
                val header = arg2 as ListBuilder
                val index = arg3 as MediaPeriodKey?
                val factory = list.analyticsCollector
                val selectedTracks = header.build()
                val renderedSelection = factory.queueTracker
                val skippedSelection = factory.player
                renderedSelection.mediaPeriodQueue = FrozenList.copyOf(selectedTracks)

                // Only a non-empty list updates the periods: the first element becomes the playing
                // period and arg3 the reading period. For example, list [A, B] with arg3 B gives
                // playing A and reading B. An empty list keeps both previous values.
                if (!selectedTracks.isEmpty()) {
                    renderedSelection.playingMediaPeriod = selectedTracks.get(0) as MediaPeriodKey
                    renderedSelection.readingMediaPeriod = index!!
                }
                // The current player period is computed only when it is still unset. It comes from
                // the player, the new queue, the playing period and the tracker's period object.
                if (renderedSelection.currentPlayerMediaPeriod == null) {
                    renderedSelection.currentPlayerMediaPeriod = MediaQueueTracker.findCurrentPlayerMediaPeriod(
                        skippedSelection,
                        renderedSelection.mediaPeriodQueue as FrozenList,
                        renderedSelection.playingMediaPeriod as MediaPeriodKey?,
                        renderedSelection.period as TimelinePeriod
                    )
                }
                // The timelines are refreshed from the engine's current timeline on every run,
                // whether or not the queue was empty.
                renderedSelection.updateTimelines((skippedSelection as PlaybackEngine).currentTimeline())
            }
            12 -> {
                // Kind 12 unpacks a pair into an Int index and a period key, and forwards them
                // with the load info to the analytics collector.
                val list = arg1 as MediaSourceEventForwarder
                val stream = arg2 as Pair<*, *>
                val complete = arg3 as MediaLoadInfo?
                (list.sourceList.eventListener as PlaybackAnalyticsCollector)
                    .onMediaLoadEvent(stream.first as Int, stream.second as MediaPeriodKey?, complete)
            }
            13 -> {
                // Kind 13 saves or clears biometric login data for a document, depending on the
                // activity's biometrics flag.
                val activity = arg1 as AccountUserActivity
                val document = arg2 as String
                val credential = arg3 as String?
                if (!(activity.biometricsEnabled.value as Boolean)) {
                    // When biometrics are off, null is saved under a key ending in the document,
                    // for example "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_123" for document "123".
                    PreferenceStore.save(activity, null, "KEY_FINGERPRINT_DOCUMENT_CREDENTIALS_" + document)
                } else {
                    // When biometrics are on, the document is stored in the biometric credentials
                    // and loading is shown. A login event is built from the user's fields (each
                    // null if there is no user) and the credential, stored on the activity and
                    // posted on the default EventBus.
                    activity.biometricCredentials().store(document, CredentialCallbacks.DEFAULT)
                    activity.showLoading()
                    val socialProvider = activity.user?.socialProvider
                    val token = activity.user?.token
                    val email = activity.user?.email
                    val userDocument = activity.user?.document
                    activity.loginEvent = CredentialLoginEvent(
                        socialProvider, token, email, userDocument, credential, null, null, null
                    )
                    EventBus.getDefault().post(activity.loginEvent)
                }
            }
            14 -> {
                // Kind 14 starts loading emoji font metadata on the given executor and reports to
                // the callback.
                val initializer = arg1 as EmojiInitTask
                val creator = arg2 as EmojiLoadCallback
                val executor = arg3 as ThreadPoolExecutor
                // Any Throwable, including a missing provider, a failed cast or a failure starting
                // the load, ends in onFailed followed by shutting down the executor.
                try {
                    val provider = EmojiFontProviders.find(initializer.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val config = provider.b as FontMetadataLoader
                    // The executor is set under the loader's own lock before load is called, so
                    // the loader already holds it when loading begins.
                    synchronized(config.lock) { config.executor = executor }
                    (provider.b as EmojiMetadataLoader).load(EmojiLoadCallbackBridge(creator, executor))
                } catch (t: Throwable) {
                    creator.onFailed(t)
                    executor.shutdown()
                }
            }
            // Kind 15 releases an audio track; see releaseAudioTrack.
            15 -> releaseAudioTrack()
            16 -> {
                // Kind 16 runs a query block on the work database to get a list of work spec ids,
                // then cancels each one through the handle.
                val database = arg1 as WorkDatabase
                val foreignKey = arg2 as String
                val query = arg3 as WorkManagerHandle?
                val dao = database.w()
                val workSpecId = DatabaseQueries.perform(dao.database, true, false, QueryBlock(foreignKey, 13)) as List<String>
                // An empty result list cancels nothing.
                for (spec in workSpecId) WorkCancellation.cancel(query, spec)
            }
            17 -> {
                // Kind 17 delivers either an error or a result, never both.
                val throwable = arg1 as Throwable?
                val output = arg2 as ResultDelivery

                val list = arg3 as List<*>?
                if (throwable != null) {
                    // A non-null throwable wins: only onError is called and the list is ignored.
                    // Otherwise onResult receives the list, which may be null.
                    output.callback.onError(throwable)
                } else {
                    output.callback.onResult(list)
                }
            }
            18 -> {
                // Kind 18 looks up the first entry whose key equals the given key, using == so a
                // null key matches a null key, and passes the registry to its live data.
                val list = arg1 as ArrayList<*>
                val registry = arg2 as androidx.lifecycle.l0_2?
                val key = arg3 as String?
                try {
                    // No match does nothing. An IllegalArgumentException is swallowed, but a
                    // ClassCastException from an element that is not an ObservedEntry is not
                    // caught.
                    val entry = list.firstOrNull { (it as ObservedEntry).key() == key } as ObservedEntry?
                    entry?.liveData()?.i(registry)
                } catch (e: IllegalArgumentException) {
                }
            }
            // Kind 19 passes its three nullable arguments unchanged to a static SessionManager
            // call.
            19 -> SessionManager.b(arg1 as SessionManager?, arg2 as Context?, arg3 as SessionSnapshot?)
            20 -> {
                // Kind 20 binds a preview and a capture use case to the screen. get() on the
                // pending result blocks the calling thread until the camera binder is available.
                val camera = arg1 as PendingResult
                val impl = arg2 as BaseCameraScreen
                val preview = arg3 as PreviewView?
                val tree = camera.get() as CameraBinder
                // The preview receives the view's surface provider, or null when there is no
                // preview view.
                val complete = PreviewUseCaseBuilder(1).build()

                complete.setSurfaceSupplier(preview?.surfaceProvider)

                impl.captureUseCase = CaptureUseCaseBuilder(1).build()

                // Comparing with == true means a null useFrontCamera selects the back lens.
                val obtain = if (impl.useFrontCamera == true) {
                    LensSelector.FRONT
                } else {
                    LensSelector.BACK
                }
                try {
                    // Unbinding everything first leaves only these two use cases bound. A binding
                    // failure is logged, not rethrown, and captureUseCase stays set anyway.
                    tree.cameraRegistry.unbindAll()
                    tree.bind(impl, obtain, complete, impl.captureUseCase)
                } catch (e: Exception) {
                    Log.e("[BaseCamera]", "Use case binding failed", e)
                }
            }
            21 -> {
                // Kind 21 reports a selection only when the Long id is non-null. The String
                // argument may be null.
                val context = arg1 as SelectionCallbackHost
                val surface = arg2 as Long?

                val proxy = arg3 as String?
                if (surface != null) {
                    context.listener.onSelection(true, surface, proxy, false)
                }
            }
            22 -> {
                // Kind 22 acts on the form initialization result shown by the survey activity.
                val result = arg1 as InitializationResult
                val field = arg2 as Typeform?
                val config = arg3 as SurveyActivity
                when (result.status) {
                    InitializationResultStatus.SUCCESS -> {
                        // On success the form is stored in the shared state, its current field is
                        // read back from that stored value (null for a null form), and the form is
                        // shown.
                        val formState = TypeformState.currentForm
                        formState.value = field
                        val current = formState.value as Typeform?
                        TypeformState.currentField = current?.currentField
                        config.showForm()
                    }
                    // A redirect status opens the result's redirect.
                    InitializationResultStatus.REDIRECT -> {
                        config.openRedirect(result.redirect)
                    }
                    // Both error statuses show the same alert with the global error message.
                    InitializationResultStatus.UNKNOWN_ERROR, InitializationResultStatus.NOT_FOUND -> {
                        Alerts.from(config, null).show(300L, config.getString(R.string.global_error_message))
                    }
                }
            }
            23 -> {
                // Kinds 23 to 25 share one shape: each wraps a single metric type in a new
                // PerfMetric builder and dispatches it with the app visibility.
                val tracker = arg1 as MetricTransport
                val metric = arg2 as GaugeMetric?
                val callContext = arg3 as AppVisibility?
                val builder = PerfMetric.newBuilder()
                builder.setGauge(metric)
                tracker.dispatch(builder, callContext)
            }
            24 -> {
                // Same as kind 23, but the builder carries a trace metric.
                val tracker = arg1 as MetricTransport
                val metric = arg2 as TraceMetric?
                val callContext = arg3 as AppVisibility?
                val builder = PerfMetric.newBuilder()
                builder.setTrace(metric)
                tracker.dispatch(builder, callContext)
            }
            25 -> {
                // Same as kind 23, but the builder carries a network request metric.
                val tracker = arg1 as MetricTransport
                val metric = arg2 as NetworkRequestMetric?
                val callContext = arg3 as AppVisibility?
                val builder = PerfMetric.newBuilder()
                builder.setNetworkRequest(metric)
                tracker.dispatch(builder, callContext)
            }
            26 -> {
                // Kind 26 logs a personalization assignment; see bindPersonalizationAssignment.
                bindPersonalizationAssignment()
            }
            27 -> {
                // Kind 27 passes its three nullable arguments unchanged to a static call.
                val releaseNotesText = arg1 as Application?
                val infoFabTooltipDurationMs = arg2 as ClarityConfig?
                val callback = arg3 as com.microsoft.clarity.k.d_2?
                I.a(releaseNotesText, infoFabTooltipDurationMs, callback)
            }
            28 -> {
                // Kind 28 runs exactly one of two runnables, on this thread, chosen by reading the
                // gate's conditionMet once.
                val dispatcher = arg1 as RunGate
                val modules = arg2 as Runnable
                val requestTypes = arg3 as Runnable
                // When the condition is met, arg2 runs; otherwise arg3 runs.
                if (dispatcher.conditionMet) modules.run() else requestTypes.run()
            }
            else -> (arg1 as RuntimeExtras).applyEntry(arg2 as EntryTarget?, arg3 as Map.Entry<*, *>?)
        }
    }

    /**
     * Flushes and releases the track. The follow-up steps sit in finally, so they happen even when
     * flush or release throws.
     */
    private fun releaseAudioTrack() {
        val track = arg1 as AudioTrack
        val conditionVariable = arg2 as Handler
        val releaseConditionVariable = arg3 as AudioReleaseListener?
        try {
            track.flush()
            track.release()
        } finally {
            // The listener task is posted only while the handler's looper thread is still alive,
            // so nothing is queued for a thread that has ended.
            if (conditionVariable.looper.thread.isAlive) {
                conditionVariable.post(TaskRunnable(releaseConditionVariable, 15))
            }

            // Decrements the shared pending count under its lock. Going from 2 to 1 keeps the
            // shared executor; going from 1 to 0 shuts it down and clears the field.
            synchronized<Unit>(AudioTrackReleaser.releaseLock) {
                AudioTrackReleaser.pendingReleaseCount--
                if (AudioTrackReleaser.pendingReleaseCount == 0) {
                    AudioTrackReleaser.releaseExecutor!!.shutdown()
                    AudioTrackReleaser.releaseExecutor = null
                }
            }
        }
    }

    /**
     * Logs one personalization assignment for the key in arg2, and only once for each key and
     * choice pair.
     */
    private fun bindPersonalizationAssignment() {
        val tree = arg1 as PersonalizationLogger
        val valueKey = arg2 as String?
        val assignment = arg3 as ConfigSnapshot
        val manager = tree.state

        // It returns without logging when the analytics sink is null, the metadata or configs are
        // empty, the key has no metadata entry, or the choiceId is empty.
        val analytics = (manager.analyticsProvider as LazyProvider).get() as AnalyticsSink?
        if (analytics != null) {
            val group = assignment.personalizationMetadata
            if (group.length() >= 1) {
                val valByKey = assignment.configs
                if (valByKey.length() >= 1) {
                    val itemObject = group.optJSONObject(valueKey) ?: return

                    // optString gives an empty string for a missing choiceId, so an entry without
                    // one logs nothing.
                    val fpid = itemObject.optString("choiceId")
                    if (!fpid.isEmpty()) {
                        // The compare and the store happen together under the map's lock, so
                        // concurrent runs log a given choice once. For example, with "c1" stored,
                        // "c2" is logged and stored, and a later "c2" returns early.
                        synchronized<Unit>(manager.loggedChoices) {
                            val storedFpid = (manager.loggedChoices as Map<*, *>).get(valueKey)
                            if (fpid == storedFpid) return

                            (manager.loggedChoices as MutableMap<String?, String>)[valueKey] = fpid
                        }

                        // The event carries the key, its config value, the personalization id and
                        // the group, each an empty string if missing.
                        val eventParams: Bundle = BundleFactory.of("arm_key", valueKey)
                        eventParams.putString("arm_value", valByKey.optString(valueKey))
                        eventParams.putString(
                            "personalization_id",
                            itemObject.optString("personalizationId")
                        )
                        // A missing armIndex is logged as -1.
                        eventParams.putInt("arm_index", itemObject.optInt("armIndex", -1))
                        eventParams.putString("group", itemObject.optString("group"))

                        // Logs two events in order: the assignment itself, then a separate event
                        // that carries only the choice id under "_fpid".
                        with(analytics as AnalyticsSinkImpl) {
                            logEvent(eventParams, "fp", "personalization_assignment")

                            val fpidParams = Bundle()
                            fpidParams.putString("_fpid", fpid)
                            logEvent(fpidParams, "fp", "_fpc")
                        }
                    }
                }
            }
        }
    }
}
