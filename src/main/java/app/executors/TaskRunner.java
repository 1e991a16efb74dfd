/*
 * Packs many small deferred actions into one Runnable: the constructor stores a type code and a
 * target, and run switches on the type, casts the target to the class that branch expects and
 * performs that single action. The actions include completing or cancelling futures, wake-lock and
 * broadcast cleanup, view and drag-state resets, an RPC timeout, measurement and upload steps on a
 * worker thread, and realtime connection retries. The two fields are its only state, so one
 * instance can run repeatedly, as the sticky-scroll branch does by reposting itself.
 */
package app.executors;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import analytics.ClientConnection;
import analytics.UploadRunner;

import api.ApiClient;

import app.activity.results.LongSetting;

import app.adapters2.AppInfo;
import app.adapters2.BackgroundEvent;
import app.adapters2.ConfigSource;
import app.adapters2.EventLog;
import app.adapters2.Flag;
import app.adapters2.FlagRegistry;
import app.adapters2.LocalDatabase;
import app.adapters2.MeasurementConfig;
import app.adapters2.MeasurementRuntime;
import app.adapters2.MeasurementUtils;
import app.adapters2.MultiTargetAdapter;
import app.adapters2.PendingJob;
import app.adapters2.PersistedState;
import app.adapters2.ReconnectTask;
import app.adapters2.ServiceClient;
import app.adapters2.ServiceRequest;
import app.adapters2.SessionController;
import app.adapters2.SessionStore;
import app.adapters2.TimerCheck;
import app.adapters2.TriggerManager;
import app.adapters2.TriggerTask;
import app.adapters2.UploadPreferences;
import app.adapters2.UploadQueue;
import app.adapters2.UploadService;
import app.adapters2.UploadStage;
import app.adapters2.WorkerScheduler;

import app.core.CameraLogger;
import app.core.TaskCombiner;

import app.dispatch.ActivityButtonHandler;
import app.dispatch.ItemCallback;

import app.tasks.ListenerHandle;

import app.ui.callbacks2.ModuleSpec;
import app.ui.callbacks2.MultiCallbackAdapter;

import biometric.FingerprintPromptFragment;

import br.com.dormerix.zonaazul.scroll.StickyScrollView;
import br.com.jalravo.R;

import callbacks.ConnectionCallback;

import com.google.android.gms.common.internal.Preconditions;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;

import config.BackoffState;
import config.RealtimeClient;

import connection.ApiConnection;
import connection.ConnectionHandler;

import dragging.ViewDragHelper;

import holders.LiveDataHolder;

import installations.InstallationsClient;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Date;

import loading.ReleaseListener;

import markers.InitSignal;

import listeners.InputListenerLambda;

import playback.DelayTracker;
import playback.SampleBuffer;
import playback.SurfaceSink;

import receivers.ReceiverCallback;

import sheets.SideSheetCallback;

import taskapi.ApiTask;
import taskapi.CancelHandler;
import taskapi.CancelListener;
import taskapi.ResultCallback;

import timing.WallClock;

import wakelock.TimedWakeLock;

public final class TaskRunner implements Runnable {
    public final int type;
    public final Object target;

    /**
     * The target must be of the class the chosen type's branch casts to; a mismatch fails with
     * ClassCastException only when run is called.
     */
    public TaskRunner(Object object, int n) {
        this.type = n;
        this.target = object;
    }

    /**
     * Fixes type 8, which makes the runner's upload service process pending uploads.
     */
    public TaskRunner(UploadRunner runner, boolean bl) {
        this.type = 8;
        this.target = runner;
    }
    /**
     * Fixes type 12, the full setup of the upload service's components.
     */
    public TaskRunner(UploadService service, InitSignal signal) {
        super();
        this.type = 12;
        this.target = service;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                // Any type without its own case, including 25 and above or negative values, treats
                // the target as a CancelHandler.
                CancelHandler cancelHandler = (CancelHandler) this.target;
                // The listener is read and invoked while holding the handler's lock, so code using
                // the same lock cannot replace it in the middle of the notification.
                synchronized (cancelHandler.lock) {
                    CancelListener listener = (CancelListener) cancelHandler.listener;
                    if (listener != null) {
                        listener.onCanceled();
                    }
                    return;
                }
            }
            case 24: {
                ((ConnectionHandler) this.target).listener.onConnectionFailed(new ConnectionResult(4, null, null));
                return;
            }
            case 23: {
                ApiClient apiClient = ((ApiConnection) ((MultiTargetAdapter) this.target).target).client;
                // The disconnect reason starts with the client's runtime class name, e.g. a class
                // named X yields "X disconnecting because it was signed out."
                apiClient.disconnect(apiClient.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            }
            case 22: {
                ((ApiConnection) this.target).onSignedOut();
                return;
            }
            case 21: {
                TimedWakeLock wakeLock = (TimedWakeLock) this.target;
                // A second isHeld check covers a lock still held after one release; the count is
                // then set to 1 before releaseRemaining.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.release();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.releaseRemaining();
                        }
                    }
                    return;
                }
            }
            case 20: {
                IOException iOException = new IOException("TIMEOUT");
                // The warning is logged only when tryFail returns true.
                if (((ResultCallback) this.target).tryFail(iOException)) {
                    Log.w("Rpc", "No response");
                }
                return;
            }
            case 19: {
                ((ViewDragHelper) this.target).setDragState(0);
                return;
            }
            case 18: {
                // The view in the layout's c.g field is clicked, then its drawables jump to their
                // current state so no state transition animates.
                View view = ((TextInputLayout) this.target).c.g;
                view.performClick();
                view.jumpDrawablesToCurrentState();
                return;
            }
            case 17: {
                StickyScrollView stickyScrollView = (StickyScrollView) this.target;
                View view = stickyScrollView.stickyView;
                if (view != null) {
                    int left = stickyScrollView.getLeftOf(view);
                    View bottomView = stickyScrollView.stickyView;
                    int bottom = bottomView.getBottom();
                    // Sums getBottom over the sticky view and each ancestor below the scroll
                    // view's first child; e.g. bottom 40 inside a parent at bottom 200 that sits
                    // directly in that child gives 240.
                    while (bottomView.getParent() != stickyScrollView.getChildAt(0)) {
                        bottomView = (View) bottomView.getParent();
                        bottom += bottomView.getBottom();
                    }
                    View rightView = stickyScrollView.stickyView;
                    int right = rightView.getRight();
                    // The right edge is summed the same way through the ancestors.
                    while (rightView.getParent() != stickyScrollView.getChildAt(0)) {
                        rightView = (View) rightView.getParent();
                        right += rightView.getRight();
                    }
                    float f = stickyScrollView.getScrollY();
                    // The summed bottom becomes the top edge of the invalidated area, whose lower
                    // edge is the sticky height plus stickyTopOffset plus the current scroll.
                    stickyScrollView.invalidate(left, bottom, right, (int) (stickyScrollView.stickyView.getHeight() + stickyScrollView.stickyTopOffset + f));
                }
                // Reposts itself every 16 ms whether or not a sticky view is set.
                stickyScrollView.postDelayed(this, 16L);
                return;
            }
            case 16: {
                FingerprintPromptFragment fragment = (FingerprintPromptFragment) this.target;
                Context context = fragment.getContext();
                // A fragment with no context is not attached, so the reset is skipped with a
                // warning.
                if (context == null) {
                    Log.w("FingerprintFragment", "Not resetting the dialog. Context is null.");
                    return;
                }
                fragment.viewModel.setState(1);
                fragment.viewModel.setMessage(context.getString(R.string.fingerprint_dialog_touch_sensor));
                return;
            }
            case 15: {
                ((ViewPager) this.target).setScrollState(0);
                ((ViewPager) this.target).r();
                return;
            }
            case 14: {
                MeasurementRuntime runtime = (MeasurementRuntime) this.target;
                MeasurementUtils utils = runtime.utils;
                TriggerManager triggerManager = runtime.triggerManager;
                MeasurementRuntime.ensureComponent(utils);
                // Must run on the worker thread; only an eligibility value of 1 registers a
                // trigger, and any other value logs a warning instead.
                utils.checkOnWorkerThread();
                if (utils.getEligibility() == 1L) {
                    MeasurementRuntime.ensureService(triggerManager);
                    triggerManager.checkOnWorkerThread();
                    PendingJob pendingJob = triggerManager.pendingJob;
                    if (pendingJob != null) {
                        // An outstanding pending job is cancelled first, then the type-3
                        // TriggerTask work starts on a fresh thread rather than the worker.
                        pendingJob.cancel();
                    }
                    MeasurementRuntime.ensureService(triggerManager);
                    new Thread(new TriggerTask(triggerManager, 3)).start();
                    return;
                }
                EventLog eventLog = runtime.eventLog;
                MeasurementRuntime.ensureInitialized(eventLog);
                eventLog.warning.log("registerTrigger called but app not eligible");
                return;
            }
            case 13: {
                MeasurementRuntime runtime = (MeasurementRuntime) ((ReceiverCallback) this.target).runtime;
                MeasurementRuntime.ensureNotNull(runtime.batchScheduler);
                // The delay comes from the UPLOAD_DELAY flag read with a null argument.
                runtime.batchScheduler.scheduleUpload((Long) FlagRegistry.UPLOAD_DELAY.get(null));
                return;
            }
            case 12: {
                UploadService service = (UploadService) this.target;
                // Setup must run on the worker thread. Each component is constructed with the
                // service and initialized before it is stored, so none of these fields is set here
                // to an uninitialized component.
                service.worker().checkOnWorkerThread();
                service.callbackAdapter = new MultiCallbackAdapter(service);
                LocalDatabase localDatabase = new LocalDatabase(service);
                localDatabase.initialize();
                service.database = localDatabase;
                ConfigSource configSource = service.configSource;
                MeasurementConfig measurementConfig = service.config();
                // A null config source fails here before it is copied into the config.
                Preconditions.checkNotNull(configSource);
                measurementConfig.configSource = configSource;
                UploadPreferences uploadPreferences = new UploadPreferences(service);
                uploadPreferences.initialize();
                service.preferences = uploadPreferences;
                UploadQueue uploadQueue = new UploadQueue(service);
                uploadQueue.initialize();
                service.uploadQueue = uploadQueue;
                UploadStage uploadStage = new UploadStage(service, 1);
                uploadStage.initialize();
                service.uploadStage = uploadStage;
                SessionStore sessionStore = new SessionStore(service);
                sessionStore.initialize();
                service.sessionStore = sessionStore;
                service.runner = new UploadRunner(service);
                // A count mismatch is only logged; initialization is still marked complete below.
                if (service.registeredCount != service.expectedCount) {
                    service.log().error.logWithValues(service.registeredCount, service.expectedCount, "Not all upload components initialized");
                }
                service.initialized.set(true);
                service.log().debug.log("UploadController is now fully initialized");
                service.worker().checkOnWorkerThread();
                LocalDatabase storedDatabase = service.database;
                UploadService.ensureRegistered(storedDatabase);
                // Database cleanup runs right after setup, before stale trigger URIs are purged
                // and before uploads are processed.
                storedDatabase.cleanup();
                LocalDatabase checkedDatabase = service.database;
                UploadService.ensureRegistered(checkedDatabase);
                checkedDatabase.checkOnWorkerThread();
                checkedDatabase.checkInitialized();
                if (checkedDatabase.isReady()) {
                    Flag maxAge = FlagRegistry.TRIGGER_URI_MAX_AGE;
                    // A max age of 0 disables the purge. Otherwise rows whose timestamp differs
                    // from now by more than the max age in either direction are deleted; e.g. max
                    // age 1000 removes a row stamped 1500 ms in the past or in the future.
                    if (((Long) maxAge.get(null)).longValue() != 0L) {
                        SQLiteDatabase database = checkedDatabase.getDatabase();
                        MeasurementRuntime runtime = (MeasurementRuntime) checkedDatabase.runtime;
                        // clock.getClass() throws if the clock is null; the current time itself
                        // comes from System.currentTimeMillis.
                        runtime.clock.getClass();
                        int delete = database.delete("trigger_uris",
                                "abs(timestamp_millis - ?) > cast(? as integer)",
                                new String[]{String.valueOf(System.currentTimeMillis()), String.valueOf(maxAge.get(null))});
                        if (delete > 0) {
                            EventLog eventLog = runtime.eventLog;
                            MeasurementRuntime.ensureInitialized(eventLog);
                            eventLog.debug.logWithValue(delete, "Deleted stale trigger uris. rowsDeleted");
                        }
                    }
                }
                // The start time is recorded on the first setup that finds it still 0 and is kept
                // afterwards.
                if (service.preferences.startTime.get() == 0L) {
                    LongSetting startTime = service.preferences.startTime;
                    ((WallClock) service.clock()).getClass();
                    startTime.set(System.currentTimeMillis());
                }
                // Uploads are processed only after every component above is in place.
                service.processUploads();
                return;
            }
            case 11: {
                BackgroundEvent event = (BackgroundEvent) this.target;
                SessionController controller = (SessionController) event.tracker.controller;
                // Runs on the worker thread; the background flag is persisted first and then set
                // on the controller.
                controller.checkOnWorkerThread();
                MeasurementRuntime runtime = (MeasurementRuntime) controller.runtime;
                EventLog eventLog = runtime.eventLog;
                Context context = runtime.context;
                MeasurementRuntime.ensureInitialized(eventLog);
                eventLog.notice.log("Application going to the background");
                PersistedState persistedState = runtime.persistedState;
                MeasurementRuntime.ensureComponent(persistedState);
                persistedState.inBackground.set(true);
                controller.checkOnWorkerThread();
                controller.backgrounded = true;
                MeasurementConfig measurementConfig = runtime.config;
                // When the session timer is enabled, it is updated with the event's elapsed
                // realtime and its pending check is cancelled.
                if (!measurementConfig.isSessionTimerDisabled()) {
                    long elapsed = event.elapsedRealtime;
                    DelayTracker delayTracker = controller.timer;
                    delayTracker.update(elapsed, false, false);
                    ((TimerCheck) delayTracker.check).cancel();
                }
                long timestamp = event.timestampMillis;
                MeasurementRuntime.ensureInitialized(eventLog);
                eventLog.info.logWithValue(timestamp, "Application backgrounded at: timestamp_millis");
                TriggerManager triggerManager = runtime.triggerManager;
                MeasurementRuntime.ensureService(triggerManager);
                triggerManager.checkOnWorkerThread();
                MeasurementRuntime triggerRuntime = (MeasurementRuntime) triggerManager.runtime;
                triggerManager.checkInitialized();
                ServiceClient serviceClient = triggerRuntime.serviceClient();
                serviceClient.checkOnWorkerThread();
                serviceClient.checkInitialized();
                // The request is skipped when the remote service is older than version 242600
                boolean skipRequest = false;
                // If the remote service is not available, skipRequest stays false and the request
                // is still enqueued.
                if (serviceClient.isRemoteServiceAvailable()) {
                    MeasurementUtils utils = ((MeasurementRuntime) serviceClient.runtime).utils;
                    MeasurementRuntime.ensureComponent(utils);
                    skipRequest = utils.getServiceVersion() < 242600;
                }
                if (!skipRequest) {
                    ServiceClient requestClient = triggerRuntime.serviceClient();
                    requestClient.checkOnWorkerThread();
                    requestClient.checkInitialized();
                    AppInfo appInfo = requestClient.buildAppInfo(true);
                    requestClient.enqueue(new ServiceRequest(requestClient, appInfo, 2));
                }
                if (measurementConfig.isEnabled(null, FlagRegistry.SGTM_UPLOAD)) {
                    MeasurementUtils utils = runtime.utils;
                    MeasurementRuntime.ensureComponent(utils);
                    // Latency is 1000 ms when the package should upload immediately, otherwise the
                    // MIN_UPLOAD_LATENCY flag value for this package.
                    long latency = utils.shouldUploadImmediately(context.getPackageName(), measurementConfig.batchSetting) ? 1000L : measurementConfig.getLong(context.getPackageName(), FlagRegistry.MIN_UPLOAD_LATENCY);
                    MeasurementRuntime.ensureInitialized(eventLog);
                    eventLog.debug.logWithValue(latency, "[sgtm] Scheduling batch upload with minimum latency in millis");
                    MeasurementRuntime.ensureNotNull(runtime.batchScheduler);
                    runtime.batchScheduler.scheduleUpload(latency);
                    return;
                }
                return;
            }
            case 10: {
                ServiceClient serviceClient = (ServiceClient) ((ClientConnection) ((ConnectionCallback) this.target).connection).client;
                WorkerScheduler workerScheduler = ((MeasurementRuntime) serviceClient.runtime).scheduler;
                MeasurementRuntime.ensureInitialized(workerScheduler);
                // The reconnect is scheduled on the measurement worker instead of running on the
                // callback's thread.
                workerScheduler.runOnWorker(new ReconnectTask(serviceClient, 0));
                return;
            }
            case 9: {
                ServiceClient serviceClient = (ServiceClient) ((ClientConnection) this.target).client;
                Context context = ((MeasurementRuntime) serviceClient.runtime).context;
                // Reports a disconnect of the named measurement service component in the runtime's
                // own package.
                serviceClient.onServiceDisconnected(new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
            }
            case 8: {
                ((UploadService) ((UploadRunner) this.target).service).processUploads();
                return;
            }
            case 7: {
                RealtimeClient client = (RealtimeClient) this.target;
                boolean canConnect;
                // The canConnect check and the setting of connecting happen under one lock on the
                // client, so two runners cannot both begin a connection; the nested block on the
                // same monitor is reentrant.
                synchronized (client) {
                    canConnect = client.canConnect();
                    if (canConnect) {
                        synchronized (client) {
                            client.connecting = true;
                        }
                    }
                }
                if (canConnect) {
                    BackoffState backoffState = client.metadata.getBackoff();
                    client.clock.getClass();
                    long currentTimeMillis = System.currentTimeMillis();
                    // Inside the backoff window it only retries later; e.g. an end time of 5000 ms
                    // and a current time of 3000 ms makes before() true, and no request is made.
                    if (new Date(currentTimeMillis).before(backoffState.endTime)) {
                        client.retryLater();
                    } else {
                        InstallationsClient installationsClient = (InstallationsClient) client.installations;
                        ApiTask apiTask = installationsClient.getId();
                        ApiTask apiTask2 = installationsClient.getToken();
                        // The id and token tasks are joined, the continuation handles both results
                        // on the client's executor, and a completion listener is attached to that
                        // continuation.
                        ApiTask apiTask3 = TaskCombiner.whenAll(apiTask, apiTask2).continueWithTask(client.executor, new ActivityButtonHandler(client, apiTask, 18, apiTask2));
                        TaskCombiner.whenAll(apiTask3).addOnCompleteListener(client.executor, new ItemCallback(25, client, apiTask3));
                    }
                }
                return;
            }
            case 6: {
                SideSheetCallback sideSheetCallback = (SideSheetCallback) this.target;
                // Clearing posted first lets a later settle request post this runner again.
                sideSheetCallback.posted = false;
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) sideSheetCallback.behavior;
                ViewDragHelper viewDragHelper = bottomSheetBehavior.O;
                // While the drag helper is still settling, settling continues toward the target
                // state; otherwise, when N is 2, J is called with that state.
                if (viewDragHelper != null && viewDragHelper.continueSettling()) {
                    sideSheetCallback.continueSettlingTo(sideSheetCallback.targetState);
                    return;
                }
                if (bottomSheetBehavior.N == 2) {
                    bottomSheetBehavior.J(sideSheetCallback.targetState);
                    return;
                }
                return;
            }
            case 5: {
                SurfaceSink surfaceSink = (SurfaceSink) (ReleaseListener) this.target;
                SampleBuffer[] sampleBuffers = surfaceSink.sampleBuffers;
                int n = sampleBuffers.length;
                for (int i = 0; i < n; i = i + 1) {
                    SampleBuffer sampleBuffer = sampleBuffers[i];
                    // Each buffer is reset, and a buffer holding a session releases it and drops
                    // its session and format, so a second pass skips it.
                    sampleBuffer.reset(true);
                    InputListenerLambda inputListenerLambda = sampleBuffer.session;
                    if (inputListenerLambda == null) continue;
                    inputListenerLambda.release(sampleBuffer.eventTarget);
                    sampleBuffer.session = null;
                    sampleBuffer.format = null;
                }
                LiveDataHolder liveDataHolder = surfaceSink.sourceHolder;
                ModuleSpec moduleSpec = (ModuleSpec) liveDataHolder.value;
                if (moduleSpec != null) {
                    moduleSpec.release();
                    liveDataHolder.value = null;
                }
                // The holder's owner is cleared even when it held no module spec.
                liveDataHolder.owner = null;
                return;
            }
            case 4: {
                ListenerHandle listenerHandle = (ListenerHandle) this.target;
                // Drops both references so the handle no longer reaches its listener or owner.
                listenerHandle.listener = null;
                listenerHandle.owner = null;
                return;
            }
            case 3: {
                ((ListenableFuture) this.target).cancel(true);
                return;
            }
            case 2: {
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
                // A null pending result is tolerated and skips finish.
                if (pendingResult == null) return;
                pendingResult.finish();
                return;
            }
            case 1: {
                try {
                    ((SequentialExecutor) this.target).drainQueue();
                    return;
                }
                catch (Error error) {
                    synchronized (((SequentialExecutor) this.target).queue) {
                        ((SequentialExecutor) this.target).runState = RunState.IDLE;
                    }
                    throw error;
                }
            }
            case 0: 
        }
        LiveDataHolder liveDataHolder = (LiveDataHolder) this.target;
        // Claiming the completer here stops HandlerScheduledFuture.run from completing the future,
        // and the future is then removed from the Handler's queue.
        if (((HandlerScheduledFuture) liveDataHolder.owner).pending.getAndSet(null) != null) {
            ((Handler) liveDataHolder.extra).removeCallbacks((HandlerScheduledFuture) liveDataHolder.owner);
        }
    }
}
