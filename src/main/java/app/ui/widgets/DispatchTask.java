package app.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteException;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.Html;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.adapters.BindingItemAdapter;
import app.anim.PanelAnimation;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher2;
import listeners.DialogClickListener;
import app.base.DismissDialogListener;
import app.base.PendingBankSlipClickListener;
import app.base.WebViewLoadingRunnable;
import app.session2.SessionManager2;
import app.dispatch2.TaskHandler;
import com.google.android.gms.maps.GoogleMap;
import app.menu.PanelMenu;
import app.notify.NotificationParams;
import analytics.AdIdPoller;
import analytics.AdIdSource;
import analytics.AnalyticsBackend;
import analytics.AnalyticsContext;
import analytics.AppLog;
import analytics.ContainerHolder;
import analytics.ContainerLoader;
import analytics.DeferredCall;
import analytics.LoaderTask;
import analytics.MemoryCallbackDispatcher;
import analytics.ScheduledTask;
import analytics.ServiceBinding;
import analytics.ServiceClient;
import analytics.TagManagerService;
import analytics.TaskExecutor;
import com.google.android.gms.common.internal.Preconditions;
import refs.TrackedReference;
import scroll.AutoScroller;
import scroll.ScrollAnimator;
import services.PlayServicesMissingException;
import threads.ThreadHost;
import wrappers.PackageWrappers;

import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity;
import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;
import br.com.dormerix.zonaazul.activity.ProductListActivity;
import br.com.dormerix.zonaazul.activity.SearchAddressActivity;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.activity.SelectPaymentCardActivity;
import br.com.dormerix.zonaazul.activity.TollPlannerActivity;
import br.com.dormerix.zonaazul.activity.UserBalanceActivity;
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity;
import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.view.PinConfirmView;
import br.com.dormerix.zonaazul.view.SearchMapView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.io.IOException;
import java.lang.ref.ReferenceQueue;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;

/**
 * Runs one of many unrelated deferred actions chosen by the integer action code. The runtime type
 * of target must match what that case casts it to, or run() throws ClassCastException. Any code
 * without its own case, including negatives and 29 upward, goes to the default branch and expects
 * a WebViewActivity.
 */
public final class DispatchTask implements Runnable
{
    public final int action;
    public final Object target;

    public DispatchTask(Object obj, int action)
    {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void run()
    {
        int action = this.action;
        // Scratch flag reused by two cases. Case 4 uses it for whether the task was still pending;
        // case 14 uses it for whether the left-hand drawer is handled.
        boolean result = true;

        switch (action) {
            // Posted by AnimationEndListener3 kind 0, so target is that listener. It always calls
            // both callbacks, onError with the entered digits first and then onSuccess.
            case 0: {
                final PinAnimationTask anim = (PinAnimationTask) ((AnimationEndListener3) this.target).target;
                anim.pinView.listener.onError(PinConfirmView.getDigitsOf(anim.pinView));
                anim.pinView.listener.onSuccess();
                break;
            }
            case 1: {
                SearchMapView searchMapView = ((SearchMapTextWatcher) this.target).mapView;
                if (searchMapView.listener != null) {
                    String str = searchMapView.inputText.getText().toString();
                    // A lone "%s" with a String argument gives the text back unchanged, whatever
                    // the locale.
                    String formatted = String.format(Locale.getDefault(), "%s", new Object[]{str});
                    SearchMapActivity searchMapActivity = (SearchMapActivity) searchMapView.listener;
                    // The text is stored on the activity before the search is started with it.
                    searchMapActivity.searchText = formatted;
                    searchMapActivity.locationService.searchAddress(formatted, false);
                }
                break;
            }
            case 2: {
                SearchTextView searchTextView = (SearchTextView) this.target;
                if (searchTextView.listener != null) {
                    String text = searchTextView.inputText.getText().toString();
                    String formattedText = String.format(Locale.getDefault(), "%s", new Object[]{text});
                    searchTextView.listener.onSuggestionSelected(formattedText);
                }
                break;
            }
            // Analytics start-up check; it must run on the worker thread. Each receiver lookup is
            // cached in a static Boolean, so the manifest is queried at most once per process.
            case 3: {
                AnalyticsBackend backend = (AnalyticsBackend) this.target;
                backend.checkInitialized();
                ServiceClient serviceClient = backend.serviceClient;
                AnalyticsContext analyticsContext = (AnalyticsContext) backend.analyticsContext;
                ThreadHost threadHost = analyticsContext.threadHost;
                ThreadHost.checkWorkerThread();
                Context context = analyticsContext.context;
                Preconditions.checkNotNull(context);
                Boolean receiverEnabled = AppLog.analyticsReceiverEnabled;
                boolean booleanValue;
                if (receiverEnabled != null) {
                    booleanValue = receiverEnabled.booleanValue();
                } else {
                    booleanValue = AppLog.isReceiverEnabled(context, "com.google.android.gms.analytics.AnalyticsReceiver", false);
                    AppLog.analyticsReceiverEnabled = Boolean.valueOf(booleanValue);
                }
                // The service check runs only when the receiver is enabled; a disabled receiver
                // gives just the warning.
                if (!booleanValue) {
                    backend.logWarning("AnalyticsReceiver is not registered or is disabled. Register the receiver for reliable dispatching on non-Google Play devices. See http://goo.gl/8Rd3yj for instructions.");
                } else if (!AppLog.isServiceEnabled(context)) {
                    backend.logError("AnalyticsService is not registered or is disabled. Analytics service at risk of not starting. See http://goo.gl/8Rd3yj for instructions.");
                }
                Boolean campaignEnabled = CampaignTrackingReceiver.a;
                boolean campaignValue;
                if (campaignEnabled != null) {
                    campaignValue = campaignEnabled.booleanValue();
                } else {
                    campaignValue = AppLog.isReceiverEnabled(context, "com.google.android.gms.analytics.CampaignTrackingReceiver", true);
                    CampaignTrackingReceiver.a = Boolean.valueOf(campaignValue);
                }
                if (!campaignValue) {
                    backend.logWarning("CampaignTrackingReceiver is not registered, not exported or is disabled. Installation campaign tracking is not possible. See http://goo.gl/8Rd3yj for instructions.");
                }
                backend.getMonitor().refresh();
                // Anything other than 0 (PERMISSION_GRANTED) counts as missing. Each permission is
                // checked on its own, and either one alone disables the backend, disconnects the
                // client and reschedules.
                if (PackageWrappers.packageManager(analyticsContext.context).context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                    backend.logError("Missing required android.permission.ACCESS_NETWORK_STATE. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    backend.checkInitialized();
                    ThreadHost.checkWorkerThread();
                    backend.disabled = true;
                    serviceClient.disconnect();
                    backend.updateSchedule();
                }
                if (PackageWrappers.packageManager(analyticsContext.context).context.checkCallingOrSelfPermission("android.permission.INTERNET") != 0) {
                    backend.logError("Missing required android.permission.INTERNET. Google Analytics disabled. See http://goo.gl/8Rd3yj for instructions");
                    backend.checkInitialized();
                    ThreadHost.checkWorkerThread();
                    backend.disabled = true;
                    serviceClient.disconnect();
                    backend.updateSchedule();
                }
                if (AppLog.isServiceEnabled(context)) {
                    backend.logVerbose("AnalyticsService registered in the app manifest and enabled");
                } else {
                    backend.logWarning("AnalyticsService not registered in the app manifest. Hits might not be delivered reliably. See http://goo.gl/8Rd3yj for instructions.");
                }
                // Dispatch is scheduled only when the backend is still enabled and at least one
                // hit is stored.
                if (!backend.disabled) {
                    long pending = backend.store.getPendingHitCount();
                    if (pending != 0) {
                        backend.scheduleDispatch();
                    }
                }
                // Runs on every path, including right after the backend was disabled above.
                backend.updateSchedule();
                break;
            }
            // A ScheduledTask firing. On the main thread it only resubmits itself to the worker
            // executor, so the real work never runs on the main thread.
            case 4: {
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    ThreadHost threadHost = ((ScheduledTask) this.target).analyticsContext.workerHost;
                    Preconditions.checkNotNull(threadHost);
                    ((TaskExecutor) threadHost.executor).submit(this);
                } else {
                    ScheduledTask scheduledTask = (ScheduledTask) this.target;
                    long scheduledTime = scheduledTask.scheduledTime;
                    // A scheduledTime of 0 means nothing is pending. It is cleared before the
                    // work, so running the same task twice acts only once unless it is scheduled
                    // again in between.
                    if (scheduledTime == 0) {
                        result = false;
                    }
                    scheduledTask.scheduledTime = 0L;
                    if (result) {
                        int kind = ((ScheduledTask) this.target).kind;
                        // Kind 0 dispatches hits and kind 1 cleans up stale hits. Any other kind
                        // treats owner as a ServiceClient and disconnects it if connected.
                        if (kind == 0) {
                            AnalyticsBackend backend = (AnalyticsBackend) ((ScheduledTask) this.target).owner;
                            NotificationParams notificationParams = new NotificationParams(backend, 6);
                            backend.runDispatch(notificationParams, backend.dispatchCallback);
                        } else {
                            if (kind != 1) {
                                ThreadHost.checkWorkerThread();
                                ServiceClient serviceClient = (ServiceClient) ((ScheduledTask) this.target).owner;
                                if (serviceClient.isConnected()) {
                                    serviceClient.logVerbose("Inactivity, disconnecting from device AnalyticsService");
                                    serviceClient.disconnect();
                                    break;
                                } else {
                                    break;
                                }
                            } else {
                                AnalyticsBackend backend = (AnalyticsBackend) ((ScheduledTask) this.target).owner;
                                try {
                                    // A SQLiteException is only logged; the cleanup below is
                                    // rescheduled either way.
                                    backend.store.deleteStaleHits();
                                    backend.updateSchedule();
                                } catch (SQLiteException e) {
                                    backend.logException(e, "Failed to delete stale hits");
                                }
                                ScheduledTask cleanupTask = backend.cleanupTask;
                                ThreadHost threadHost = ((AnalyticsContext) backend.analyticsContext).threadHost;
                                // 86,400,000 ms = 24 hours between cleanups.
                                cleanupTask.schedule(86400000L);
                            }
                        }
                    }
                }
                break;
            }
            // Never returns: it polls forever on a thread lowered to priority 10. Each round waits
            // up to 900,000 ms (15 minutes), or less if lock is notified. A failed fetch keeps the
            // last good info. A missing Play Services exception turns polling off for good, but
            // the loop keeps waiting.
            case 5: {
                AdIdPoller poller = (AdIdPoller) this.target;
                android.os.Process.setThreadPriority(10);
                while (true) {
                    AdvertisingIdClient.Info info;
                    if (poller.enabled) {
                        AdIdSource source = poller.infoSource;
                        try {
                            info = AdvertisingIdClient.getAdvertisingIdInfo(source.poller.context);
                        } catch (IllegalStateException stateException) {
                            AppLog.logThrowable("IllegalStateException getting Advertising Id Info", stateException);
                            info = null;
                        } catch (IOException ioException) {
                            AppLog.logThrowable("IOException getting Ad Id Info", ioException);
                            info = null;
                        } catch (PlayServicesMissingException missingException) {
                            source.poller.enabled = false;
                            AppLog.logThrowable("GooglePlayServicesNotAvailableException getting Advertising Id Info", missingException);
                            info = null;
                        } catch (Exception exception) {
                            AppLog.logThrowable("Unknown exception. Could not get the Advertising Id Info.", exception);
                            info = null;
                        }
                    } else {
                        info = null;
                    }
                    if (info != null) {
                        poller.info = info;
                        poller.lastUpdate = System.currentTimeMillis();
                        AppLog.logVerbose("Obtained fresh AdvertisingId info from GmsCore.");
                    }
                    // Waiters on the poller are woken after every round, even when no fresh info
                    // was obtained.
                    synchronized (poller) {
                        poller.notifyAll();
                    }
                    try {
                        Object lock = poller.lock;
                        synchronized (lock) {
                            poller.lock.wait(900000L);
                        }
                    } catch (InterruptedException interrupted) {
                        // An interrupt only cuts the current wait short; polling goes on.
                        AppLog.logVerbose("sleep interrupted in AdvertiserDataPoller thread; continuing");
                    }
                }
            }
            case 6: {
                DeferredCall deferredCall = (DeferredCall) this.target;
                // Cleared before the callback runs, so the flag is already false during the call
                // and stays false if the callback throws.
                deferredCall.scheduled = false;
                deferredCall.callback.invoke();
                break;
            }
            // Target is the case-8 task wrapping a ContainerHolder. Only states 1 and 2 move to 4.
            // The queued tasks are then handed to the executor in queue order until the queue is
            // empty.
            case 7: {
                ContainerHolder containerHolder = (ContainerHolder) ((DispatchTask) this.target).target;
                int state = containerHolder.state;
                if (state == 1 || state == 2) {
                    containerHolder.state = 4;
                    AppLog.logError("Container load timed out after 5000ms.");
                    while (!containerHolder.pendingTasks.isEmpty()) {
                        containerHolder.executor.execute((Runnable) containerHolder.pendingTasks.remove());
                    }
                    break;
                }
                break;
            }
            // Moves the timeout check onto the holder's own executor instead of running it on the
            // current thread.
            case 8:
                ((ContainerHolder) this.target).executor.execute(new DispatchTask(this, 7));
                break;
            // If the service is not bound, nothing is dispatched. A RemoteException is logged and
            // not rethrown.
            case 9: {
                AppLog.logInfo("App's UI deactivated. Dispatching hits.");
                ServiceBinding serviceBinding = ((ContainerHolder) ((MemoryCallbackDispatcher) this.target).target).serviceBinding;
                if (serviceBinding.isConnected()) {
                    try {
                        serviceBinding.service.zze();
                    } catch (RemoteException remoteException) {
                        AppLog.logThrowable("Error calling service to dispatch pending events", remoteException);
                    }
                    break;
                }
                break;
            }
            case 10: {
                HashMap hashMap = ((TagManagerService) this.target).callbacks;
                // With no loaders registered, it only warns. Otherwise each loader gets its own
                // LoaderTask on its own executor.
                if (hashMap.isEmpty()) {
                    AppLog.logWarning("TagManagerBackend dispatch called without loaded container.");
                    break;
                } else {
                    for (ContainerLoader loader : (Collection<ContainerLoader>) hashMap.values()) {
                        LoaderTask loaderTask = new LoaderTask(loader, 0);
                        loader.executor.execute(loaderTask);
                    }
                    break;
                }
            }
            case 11: {
                com.bumptech.glide.h_2 manager = (com.bumptech.glide.h_2) this.target;
                manager.c.c(manager);
                break;
            }
            // Cases 12 and 13 throw on whichever thread runs this task. The message comes from the
            // StringBuilder, or the Exception is wrapped in a RuntimeException.
            case 12: {
                throw new NullPointerException(((StringBuilder) this.target).toString());
            }
            case 13:
                throw new RuntimeException((Exception) this.target);
            case 14: {
                androidx.drawerlayout.widget.a_2 dragCallback = (androidx.drawerlayout.widget.a_2) this.target;
                DrawerLayout drawerLayout = dragCallback.d;
                int left;
                int edgeSize = dragCallback.b.o;
                int gravity = dragCallback.a;

                // Gravity 3 takes the left-hand computation; any other value takes the right-hand
                // one.
                if (gravity == 3) {
                    result = true;
                } else {
                    result = false;
                }
                View drawer;
                if (result) {
                    drawer = drawerLayout.f(3);
                    // Target x of the drawer's left edge so that edgeSize pixels show. Example:
                    // left drawer 300 px wide, edgeSize 20: left = -280. Right drawer, parent 1080
                    // px wide: left = 1060.
                    left = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
                } else {
                    drawer = drawerLayout.f(5);
                    left = drawerLayout.getWidth() - edgeSize;
                }

                // The drawer is moved only when it is further out of view than that peek position.
                if (drawer != null && ((result && drawer.getLeft() < left) || (!result && drawer.getLeft() > left))) {
                    if (drawerLayout.i(drawer) == 0) {
                        DrawerLayout.a_2 layoutParams = (DrawerLayout.a_2) drawer.getLayoutParams();
                        dragCallback.b.s(drawer, left, drawer.getTop());
                        layoutParams.c = true;
                        drawerLayout.invalidate();
                        View otherDrawer = drawerLayout.f(gravity == 3 ? 5 : 3);
                        if (otherDrawer != null) {
                            drawerLayout.c(otherDrawer, true);
                        }
                        if (!drawerLayout.r) {
                            final long uptimeMillis = SystemClock.uptimeMillis();
                            // Action 3 is ACTION_CANCEL. It is sent to every child only while
                            // drawerLayout.r is false, and r is set afterwards.
                            final MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            final int childCount = drawerLayout.getChildCount();
                            for (int index = 0; index < childCount; index++) {
                                drawerLayout.getChildAt(index).dispatchTouchEvent(obtain);
                            }
                            // Recycled only after all children have received it.
                            obtain.recycle();
                            drawerLayout.r = true;
                        }
                        break;
                    }
                }
                break;
            }
            case 15: {
                TaskHandler taskHandler = (TaskHandler) this.target;
                GoogleMap mapController = (GoogleMap) taskHandler.primary;
                // With no controller, nothing is registered. Otherwise the handler is registered
                // for all five camera and click events.
                if (mapController != null) {
                    mapController.registerCameraIdleListener(taskHandler);
                    mapController.registerCameraMoveListener(taskHandler);
                    mapController.registerCameraMoveStartedListener(taskHandler);
                    mapController.registerCameraMoveCanceledListener(taskHandler);
                    mapController.registerMapClickListener(taskHandler);
                    break;
                } else {
                    break;
                }
            }
            case 16: {
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                if (appStartTrace.i == null) {
                    appStartTrace.j = new com.google.firebase.perf.util.q_2();
                    break;
                }
                break;
            }
            case 17: {
                AutoScroller autoScroller = (AutoScroller) this.target;
                androidx.appcompat.widget.x1 targetView = autoScroller.view;
                ScrollAnimator scroller = autoScroller.scroller;
                // One animation frame of auto-scroll. needsReset restarts the ramp: start time is
                // now, stopTime -1 means no stop requested, and stopValue is 0.5.
                if (autoScroller.animating) {
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        long startTime = scroller.startTime = AnimationUtils.currentAnimationTimeMillis();
                        scroller.stopTime = -1L;
                        scroller.deltaTime = startTime;
                        scroller.stopValue = 0.5F;
                    }
                    // && binds tighter than ||. Scrolling ends once the ramp-down period after a
                    // requested stop has passed, or as soon as shouldAnimate() is false.
                    if (scroller.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scroller.stopTime + scroller.rampDownDuration || !autoScroller.shouldAnimate()) {
                        autoScroller.animating = false;
                        break;
                    } else {
                        // The cancel event is sent at most once per needsCancel request, before
                        // the first scroll step.
                        if (autoScroller.needsCancel) {
                            autoScroller.needsCancel = false;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                            targetView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                        // A deltaTime of 0 means the ramp never started, so no delta can be
                        // computed and it throws.
                        if (scroller.deltaTime != 0) {
                            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                            float value = scroller.getValueAt(currentAnimationTimeMillis);
                            long elapsed = currentAnimationTimeMillis - scroller.deltaTime;
                            scroller.deltaTime = currentAnimationTimeMillis;
                            // 4v - 4v² peaks at 1 when v = 0.5. Example: 16 ms elapsed, v = 0.5,
                            // velocity 0.2 gives 3.2, truncated to 3 px. With v = 0.25 the factor
                            // is 0.75, giving 2.4 and so 2 px.
                            autoScroller.listView.scrollListBy((int) (elapsed * (value * 4.0F + -4.0F * value * value) * scroller.targetVelocity));
                            ViewCompat.R(targetView, this);
                            break;
                        } else {
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                    }
                }
                break;
            }
            // Never returns: it blocks on the reference queue and passes each dequeued reference
            // on.
            case 18: {
                com.google.firebase.messaging.s_2 referenceTracker = (com.google.firebase.messaging.s_2) this.target;
                while (true) {
                    try {
                        referenceTracker.e((TrackedReference) ((ReferenceQueue) referenceTracker.c).remove());
                    } catch (InterruptedException interrupted) {
                        Thread.currentThread().interrupt();
                    }
                }
            }
            case 19: {
                androidx.appcompat.app.a_2 delegate = (androidx.appcompat.app.a_2) this.target;
                if ((delegate.g1 & 1) != 0) {
                    delegate.U(0);
                }
                if ((delegate.g1 & 4096) != 0) {
                    delegate.U(108);
                }
                delegate.Z = false;
                delegate.g1 = 0;
                break;
            }
            // The menu is rebuilt with item updates suspended. If the window callback declines
            // creation or preparation, the menu is left empty. Updates resume in finally, even if
            // a callback throws.
            case 20: {
                androidx.appcompat.app.b_2 actionBar = (androidx.appcompat.app.b_2) this.target;
                Window.Callback callback = actionBar.b;
                Menu menu = actionBar.u();
                PanelMenu panelMenu = menu instanceof PanelMenu ? (PanelMenu) menu : null;
                if (panelMenu != null) {
                    panelMenu.suspendItemUpdates();
                }
                try {
                    menu.clear();
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (panelMenu != null) {
                        panelMenu.resumeItemUpdates();
                    }
                }
                break;
            }
            case 21: {
                DealershipsBrandActivity activity = (DealershipsBrandActivity) this.target;
                // Finish comes first, then the close transition.
                activity.finish();
                activity.applyCloseTransition();
                break;
            }
            case 22: {
                PendingBankSlipClickListener pendingBankSlipClickListener = (PendingBankSlipClickListener) this.target;
                final PendingBankSlipActivity activity = pendingBankSlipClickListener.activity;
                // The copy label is restored in upper case using the default locale.
                activity.binding.copyText.setText(activity.getString(R.string.global_copy).toUpperCase(Locale.getDefault()));
                break;
            }
            case 23: {
                final ProductListActivity activity2 = (ProductListActivity) this.target;
                Dialog create = AppUtils.createDialogBuilder(activity2)
                        .setTitle(R.string.global_dialog_warning_title)
                        .setMessage(R.string.alarm_permission_request_dialog)
                        .setPositiveButton(R.string.global_yes, new DialogClickListener(this, 3))
                        .setNeutralButton(R.string.global_no, new DismissDialogListener(8)).create();
                // The dialog is shown only while the activity is not finishing, so no window is
                // opened on an activity that is going away.
                if (!activity2.isFinishing()) {
                    create.show();
                    break;
                } else {
                    break;
                }
            }
            case 24: {
                SelectPaymentCardActivity activity = (SelectPaymentCardActivity) ((BindingItemAdapter) this.target).target;
                BaseActivity2.setViewVisibility(activity.binding.loadingView, true);
                break;
            }
            case 25: {
                TollPlannerActivity activity = (TollPlannerActivity) this.target;
                Intent intent = new Intent(activity, SearchAddressActivity.class);
                intent.putExtra("SEARCH_FROM_EXTRA", "TOLL");
                intent.putExtra("ROUTE_POSITION_EXTRA", 1);
                // Request code 360 identifies this result in onActivityResult; route position 1
                // goes in as an extra.
                activity.startActivityForResult(intent, 360);
                activity.applyOpenTransition();
                break;
            }
            case 26: {
                WebViewLoadingRunnable runnable = (WebViewLoadingRunnable) this.target;
                // 0 is View.VISIBLE.
                runnable.bridge.host.binding.loadingContainer.setVisibility(0);
                runnable.bridge.host.binding.loadingView.play();
                break;
            }
            case 27: {
                UserBalanceActivity activity = (UserBalanceActivity) this.target;
                BaseActivity2.setViewVisibility(activity.binding.loadingView, true);
                break;
            }
            case 28: {
                VehicleSearchModelActivity vehicleSearchModelActivity = (VehicleSearchModelActivity) this.target;
                vehicleSearchModelActivity.finish();
                vehicleSearchModelActivity.applyCloseTransition();
                break;
            }
            default: {
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                // Runs only while the rate panel is not visible (0), so a repeat call does
                // nothing.
                if (webViewActivity.binding.ratePanel.getVisibility() != 0) {
                    webViewActivity.binding.rateLayout.ratingBar.setOnStarSelectedListener(new CallbackDispatcher2(webViewActivity, 10));
                    webViewActivity.binding.ratePanel.setVisibility(0);

                    // With no user the activity is finished, but the title, animation and retry
                    // below still run, with an empty name.
                    User user = SessionManager2.getCurrentUser();
                    String firstName = "";
                    if (user != null) {
                        if (user.getName() != null) {
                            String name = user.getName();
                            // Takes the first non-empty token. Example: "  abc def" gives "abc",
                            // shown as "Abc". A name of only spaces has no token and is used as it
                            // stands.
                            for (String part : name.split(" ")) {
                                if (!part.isEmpty()) {
                                    name = part;
                                    break;
                                }
                            }
                            if (!name.isEmpty()) {
                                // toUpperCase() with no argument uses the default locale.
                                firstName = name.substring(0, 1).toUpperCase() + name.substring(1);
                            } else {
                                firstName = name;
                            }
                        }
                    } else {
                        webViewActivity.finish();
                    }

                    // The name is inserted into the format string and the result is parsed as
                    // HTML.
                    webViewActivity.binding.rateLayout.rateTitle.setText(Html.fromHtml(String.format(Locale.getDefault(), webViewActivity.getString(R.string.timer_rate_app), firstName)));
                    webViewActivity.binding.ratePanel.startAnimation(new PanelAnimation(false));
                    // The retry task runs after 60,000 ms (1 minute).
                    webViewActivity.handler = DelayedTasks.postDelayed(webViewActivity, webViewActivity.retryTask, 60000L, true);
                }
                break;
            }
        }
    }
}
