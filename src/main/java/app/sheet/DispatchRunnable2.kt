package app.sheet

import android.app.job.JobParameters
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioRouting
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackErrorEvent
import android.media.metrics.PlaybackMetrics
import android.media.metrics.PlaybackStateEvent
import android.media.metrics.TrackChangeEvent
import android.os.Handler
import android.util.Pair
import android.view.View
import androidx.lifecycle.viewModelScope
import audio.AudioCapabilityProfile
import audio.AudioEventDispatcher
import audio.AudioOutputSink
import audio.AudioSinkListener
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.model.Order
import callbacks.UpdateListener
import camera.CameraRuntime
import camera.CameraStateValue
import camera.ManagedExecutor
import camera.SurfaceListener
import camera.SurfaceResult
import camerainternal.CameraHandle
import camerainternal.ValueSink
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.gms.internal.measurement.h4_2
import com.google.firebase.messaging.s_2
import com.google.firebase.perf.metrics.AppStartTrace
import com.google.firebase.perf.v1.TraceMetric
import com.google.protobuf.GeneratedMessageLite
import app.executors.SequentialExecutor
import fbtoken.AuthToken
import fbtoken.RequestBatch
import fbtoken.RequestCallback
import fbtoken.RequestResponse
import fbtoken.TokenManager
import fbtoken.TokenRefreshCallback
import futures.FutureCompleter
import io.intercom.android.sdk.overlay.OverlayPresenter
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import media.AudioAttributesInfo
import mediasource.PeriodId
import orders.OrderDetailsViewModel
import orders.OrderRefreshJob
import perfconfig.PerfPreferences
import perfproto.ProcessState
import perfproto.TraceMetricBuilder
import playback.CounterSet
import playback.EventPayload
import playbackanalytics.EventNotifier
import playbackanalytics.MetricsReporter
import player.PlayerTask
import player.SinkHolder
import priority.SendPriority
import relay.RelayTask
import reports.PendingReportQueue
import state.UpdateState
import sync.LockedAction
import sync.StateController
import transport.TransportEngine
import vehicleform.VehicleField
import vehicleform.VehicleRegisterJob
import workruntime.WorkRuntime
import workutils.WorkCancellation
import java.util.Date
import java.util.UUID
import java.util.concurrent.CountDownLatch

/**
 * One Runnable shared by many call sites. kind picks the branch, and receiver and payload are cast
 * to the types that branch expects, so a mismatched pair throws ClassCastException when run. Any
 * kind not listed here falls through to the last branch.
 */
class DispatchRunnable2(val kind: Int, val receiver: Any, val payload: Any?) : Runnable {
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val sheet = receiver as PromotionBottomSheet
                val event = payload as String
                sheet.eventListener?.onEvent(event)
            }
            1 -> {
                val value = receiver as h4_2
                val sink = payload as ValueSink
                sink.deliver(value)
            }
            2 -> {
                val runtime = receiver as CameraRuntime
                val completer = payload as FutureCompleter
                val factory = runtime.factory
                val registry = factory.registry
                // All registry collections and the open count are cleared under the registry lock,
                // so another thread holding that lock never sees a partly emptied registry.
                synchronized(registry.lock) {
                    registry.cameras.clear()
                    registry.releasingCameras.clear()
                    registry.pendingCameras.clear()
                    registry.cameraIds.clear()
                    registry.openCount = 0
                }
                factory.tracker.reset()
                // The executor is shut down and the scheduler thread quit only when a scheduler
                // thread exists. The completer is completed in both cases.
                if (runtime.schedulerThread != null) {
                    val executor = runtime.executor
                    if (executor is ManagedExecutor) {
                        synchronized(executor.lock) {
                            // The check is made under the executor's lock, so shutdown is
                            // requested at most once even with concurrent callers.
                            if (!executor.service.isShutdown) {
                                executor.service.shutdown()
                            }
                        }
                    }
                    runtime.schedulerThread?.quit()
                }
                // Completion comes last, so anyone waiting on it sees the registry already
                // cleared.
                completer.complete(null)
            }
            3 -> {
                val task = receiver as PlayerTask
                // previous may be null. task is always released, and previous is released
                // afterwards if present.
                val previous = payload as PlayerTask?
                task.release()
                previous?.release()
            }
            4 -> {
                val value = receiver as CameraStateValue
                val sink = payload as ValueSink
                sink.deliver(value)
            }
            5 -> (receiver as SurfaceListener).onSurfaceResult(payload as SurfaceResult)
            6 -> MetricsReporter.reportTrackChange(receiver as MetricsReporter, payload as TrackChangeEvent)
            7 -> MetricsReporter.reportNetworkEvent(receiver as MetricsReporter, payload as NetworkEvent)
            8 -> MetricsReporter.reportPlaybackError(receiver as MetricsReporter, payload as PlaybackErrorEvent)
            9 -> MetricsReporter.reportPlaybackMetrics(receiver as MetricsReporter, payload as PlaybackMetrics)
            10 -> MetricsReporter.reportPlaybackState(receiver as MetricsReporter, payload as PlaybackStateEvent)
            11 -> {
                val listeners = receiver as List<UpdateListener>
                val state = payload as UpdateState
                for (listener in listeners) {
                    listener.onUpdate(state.current)
                }
            }
            12 -> {
                val preferences = receiver as PerfPreferences
                val context = payload as Context?
                if (preferences.sharedPreferences == null && context != null) {
                    // Mode 0 is Context.MODE_PRIVATE.
                    preferences.sharedPreferences = context.getSharedPreferences("FirebasePerfSharedPrefs", 0)
                }
            }
            // Resumes the continuation in the calling thread without going through the
            // dispatcher's dispatch. This API is why ExperimentalCoroutinesApi is opted in.
            13 -> with(receiver as CancellableContinuation<Unit>) {
                (payload as CoroutineDispatcher).resumeUndispatched(Unit)
            }
            14 -> {
                val dispatcher = receiver as AudioEventDispatcher
                // Takes the counters' monitor before the event is reported.
                synchronized(payload as CounterSet) {}
                val events = dispatcher.listener
                val analytics = events.player.analytics
                analytics.sendEvent(
                    analytics.eventTimeFor(analytics.periodQueue.playingPeriod as PeriodId),
                    1013,
                    EventNotifier(1)
                )
            }
            15 -> {
                val dispatcher = receiver as AudioEventDispatcher
                val eventPayload = payload as EventPayload
                val events = dispatcher.listener
                RelayTask.post(events.player.eventListeners, eventPayload)
            }
            16 -> {
                val routing = receiver as s_2
                val routedDevice = (payload as AudioRouting).routedDevice
                // routedDevice is null when nothing is routed. Only a non-null device is
                // forwarded, as kind 17, to the handler held by routing.
                if (routedDevice != null) {
                    (routing.c as Handler).post(DispatchRunnable2(17, routing, routedDevice))
                }
            }
            17 -> {
                val routing = receiver as s_2
                val device = payload as AudioDeviceInfo
                // Capabilities are recomputed only when a listener is set, a tracker exists and
                // the device differs from the last one recorded. A repeated notification for the
                // same device does nothing.
                if ((routing.d as AudioSinkListener?) != null) {
                    val tracker = ((routing.b_3 as SinkHolder).sink as AudioOutputSink).capabilitiesTracker
                    if (tracker != null && device != tracker.routedDevice as AudioDeviceInfo?) {
                        // The device is recorded before notifying, so the next comparison is made
                        // against it.
                        tracker.routedDevice = device
                        tracker.onCapabilitiesChanged(
                            AudioCapabilityProfile.fromDevice(
                                tracker.context as Context,
                                tracker.audioAttributes as AudioAttributesInfo,
                                device
                            )
                        )
                    }
                }
            }
            18 -> {
                val service = receiver as JobInfoSchedulerService
                val parameters = payload as JobParameters
                // false tells JobScheduler not to reschedule this job.
                service.jobFinished(parameters, false)
            }
            19 -> {
                val runtime = receiver as WorkRuntime
                val id = (payload as UUID).toString()
                WorkCancellation.cancelById(runtime, id)
            }
            20 -> {
                val queue = receiver as PendingReportQueue
                val latch = payload as CountDownLatch
                try {
                    val transport = queue.transport
                    val priority = SendPriority.HIGHEST
                    val target = transport.context.withPriority(priority)
                    TransportEngine.instance().uploader.upload(target, 1)
                } catch (e: Exception) {
                    // Failures are ignored; the latch is released either way.
                }
                latch.countDown()
            }
            21 -> {
                val trace = receiver as AppStartTrace
                val builder: GeneratedMessageLite.Builder<*, *> = payload as TraceMetricBuilder
                trace.b.c(builder.build() as TraceMetric, ProcessState.FOREGROUND_BACKGROUND)
            }
            22 -> OverlayPresenter.i(receiver as OverlayPresenter, payload as View)
            23 -> {
                val action = receiver as LockedAction
                // The signal is reset before the guard's lock is taken. The refresh and the nested
                // runnable then run together under that lock.
                val next = payload as DispatchRunnable2
                action.signal.reset()
                val guard = action.guard
                synchronized(guard.lock) {
                    guard.refresh()
                    next.run()
                }
            }
            24 -> {
                val controller = receiver as StateController
                val task = payload as RelayTask
                controller.current.set(controller.createState(task, controller.config, 0))
            }
            25 -> {
                val activity = receiver as VehicleRegisterActivity
                val years = payload as IntArray
                activity.selectedField.value = VehicleField.YEAR
                activity.fieldOptions.value = kotlin.collections.c_2.b0(years)
                activity.scope.launch(block = VehicleRegisterJob(activity, null, 4))
            }
            26 -> {
                val viewModel = receiver as OrderDetailsViewModel
                val id = (payload as Order).id
                viewModel.viewModelScope.launch(block = OrderRefreshJob(viewModel, id, null, 0))
            }
            27 -> {
                val pairs = receiver as ArrayList<*>
                val batch = payload as RequestBatch
                // Delivers each response to its request callback.
                val size = pairs.size
                var index = 0
                // Responses go to their request callbacks before any batch callback runs.
                while (index < size) {
                    val pair = pairs[index] as Pair<*, *>
                    index++
                    val callback = pair.first as RequestCallback
                    val response = pair.second
                    callback.onCompleted(response as RequestResponse)
                }
                // Then runs the batch callbacks that rebuild the refreshed token.
                val callbacks = batch.callbacks
                val callbackCount = callbacks.size
                var position = 0
                while (position < callbackCount) {
                    val refresh = callbacks[position] as TokenRefreshCallback
                    position++
                    val result = refresh.result
                    val token = refresh.token
                    val permissionsFetched = refresh.permissionsFetched
                    var granted = refresh.grantedPermissions
                    var declined = refresh.declinedPermissions
                    var expired = refresh.expiredPermissions
                    val refreshInProgress = refresh.manager.refreshInProgress
                    var newToken = result.d as String?
                    val expiresAt = result.a
                    val dataAccessExpiration = result.c as Long?
                    var graphDomain = result.e as String?
                    try {
                        val locator = TokenManager.locator
                        if (locator.instance().currentToken != null) {
                            val current = locator.instance().currentToken
                            // The result is applied only while the current token's user matches
                            // the token being refreshed. Otherwise it is dropped.
                            if (current?.userId === token.userId) {
                                // Nothing new came back: no fetched permissions, no new token
                                // string and no expiry. continue skips the update, but the finally
                                // block still clears refreshInProgress.
                                if (!permissionsFetched.get() && newToken == null && expiresAt == 0) {
                                    continue
                                }
                                var expires = token.expires
                                // result.a counts as seconds since the epoch and takes precedence.
                                // Otherwise result.b counts as seconds from now, e.g. 3600 gives
                                // an expiry one hour after this call. If both are 0, the old
                                // expiry is kept.
                                if (result.a != 0) {
                                    expires = Date(result.a * 1000L)
                                } else if (result.b != 0) {
                                    val time = Date().time
                                    expires = Date(result.b * 1000L + time)
                                }
                                if (newToken == null) {
                                    newToken = token.token
                                }
                                val applicationId = token.applicationId
                                val userId = token.userId
                                // Unless permissions were fetched, all three permission sets are
                                // carried over from the old token.
                                if (!permissionsFetched.get()) {
                                    granted = token.permissions
                                }
                                if (!permissionsFetched.get()) {
                                    declined = token.declinedPermissions
                                }
                                if (!permissionsFetched.get()) {
                                    expired = token.expiredPermissions
                                }
                                val source = token.source
                                val lastRefresh = Date()
                                // Seconds since the epoch are converted to milliseconds for Date;
                                // a null value keeps the old time.
                                val dataAccessExpires = if (dataAccessExpiration != null) {
                                    Date(dataAccessExpiration * 1000L)
                                } else {
                                    token.dataAccessExpirationTime
                                }
                                if (graphDomain == null) {
                                    graphDomain = token.graphDomain
                                }
                                val refreshed = AuthToken(
                                    newToken, applicationId, userId, granted, declined, expired, source,
                                    expires, lastRefresh, dataAccessExpires, graphDomain
                                )
                                locator.instance().updateCurrentToken(refreshed, true)
                            }
                        }
                    } finally {
                        // Runs for every callback, including skipped ones and ones that throw, so
                        // a refresh is never left marked in progress.
                        refreshInProgress.set(false)
                    }
                }
            }
            28 -> {
                val executor = receiver as SequentialExecutor
                val task = payload as Runnable
                // scheduleNext runs even when the task throws, so the queue keeps draining; the
                // exception still propagates to the caller.
                try {
                    task.run()
                } finally {
                    executor.scheduleNext()
                }
            }
            else -> {
                val camera = receiver as CameraHandle
                val observer = payload as androidx.lifecycle.l0_2
                camera.getCameraInfo().getCameraState().i(observer)
            }
        }
    }
}
