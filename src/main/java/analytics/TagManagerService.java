/*
 * A binder service stub that decodes incoming transactions by code and routes them to four
 * operations: loading container data with or without a callback, sending a measurement hit,
 * reacting to a connect, and clearing a cache on disconnect. Every operation except the cache
 * clear is posted to the service's executor, so dispatchTransaction writes its reply before that
 * work runs. The constructor assembles a Settings object from the context, measurement proxy,
 * error sink, a lifecycle helper, one executor and the shared scheduler. The service keeps the
 * executor from a second createExecutor call for its own tasks.
 */
package analytics;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import app.ui.widgets.DispatchTask;
import bi.Checks;

import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;

public final class TagManagerService extends GmscoreProxy implements AnalyticsCallbacks {
    public static final int DEFAULT_VALUE = 0;
    public final measurement.MeasurementProxy measurementProxy;
    public final y.Settings settings;
    public final ExecutorService executor;
    public final Context context;
    public final HashMap cache;

    public TagManagerService(Context context, measurement.MeasurementProxy measurementProxy, yj.ErrorSink errorSink) {
        super("com.google.android.gms.tagmanager.internal.ITagManagerService");
        this.cache = new HashMap(1);
        androidx.lifecycle.k1_2 lifecycleHelper = new androidx.lifecycle.k1_2(context);
        ExecutorService executorService = AppLog.createExecutor(context);
        ScheduledExecutorService scheduledExecutorService = SchedulerHolder.scheduler;
        y.Settings settings = new y.Settings();
        settings.appContext = context.getApplicationContext();
        // Each null check runs before its value is stored, so a null proxy, error sink or executor
        // makes construction fail.
        Checks.checkNotNull(measurementProxy);
        settings.measurementProxy = measurementProxy;
        Checks.checkNotNull(errorSink);
        settings.errorSink = errorSink;
        settings.helper = lifecycleHelper;
        Checks.checkNotNull(executorService);
        settings.executor = executorService;
        Checks.checkNotNull(scheduledExecutorService);
        settings.scheduler = scheduledExecutorService;
        ExecutorService ownExecutor = AppLog.createExecutor(context);
        this.measurementProxy = measurementProxy;
        this.settings = settings;
        this.executor = ownExecutor;
        this.context = context;
    }

    // Unmarshals a binder call and forwards it to the matching method.
    @Override
    public final boolean dispatchTransaction(int i, Parcel source, Parcel reply) {
        // Stays null for code 1, and for code 2 when the caller sent no binder.
        ContainerCallback callback = null;
        // Codes: 1 requests data without a callback, 2 with a callback binder, 3 disconnects, 101
        // sends a hit and 102 connects. Any other code returns false without writing a reply.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 101) {
                        if (i != 102) {
                            return false;
                        }
                        onConnected();
                    } else {
                        // The reads must follow the sender's write order: name, typed bundle,
                        // origin, time in milliseconds, then the flag as an int.
                        String str = source.readString();
                        Bundle bundle = (Bundle) ParcelHelper.readTyped(source, Bundle.CREATOR);
                        String str2 = source.readString();
                        long time = source.readLong();
                        // Any non-zero int counts as true.
                        boolean z = source.readInt() != 0;
                        ParcelHelper.checkFullyRead(source);
                        sendHit(str, bundle, str2, time, z);
                    }
                } else {
                    onDisconnected();
                }
            } else {
                String str = source.readString();
                String str2 = source.readString();
                String str3 = source.readString();
                IBinder binder = source.readStrongBinder();
                if (binder != null) {
                    // A local interface means the callback lives in this process and is used
                    // directly; otherwise the raw binder is wrapped in a proxy.
                    IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback");
                    callback = localInterface instanceof ContainerCallback ? (ContainerCallback) localInterface
                            : new ContainerCallbackProxy(binder,
                            "com.google.android.gms.tagmanager.internal.ITagManagerLoadContainerCallback", 0);
                }
                ParcelHelper.checkFullyRead(source);
                requestData(str, str2, str3, callback);
            }
        } else {
            String str = source.readString();
            String str2 = source.readString();
            String str3 = source.readString();
            ParcelHelper.checkFullyRead(source);
            requestData(str, str2, str3, null);
        }
        // Reached by all five handled codes. No operation returns a value, so the reply carries
        // only the no-exception header.
        reply.writeNoException();
        return true;
    }

    @Override
    public final void sendHit(String str, Bundle bundle, String str2, long j, boolean z) {
        // The long becomes a Date; for example 0 gives the epoch.
        MeasurementEvent measurementEvent = new MeasurementEvent(str, bundle, str2, new Date(j), z, this.measurementProxy);
        // The hit runs asynchronously, so the binder caller sees no result or error from it.
        this.executor.execute(new app.tasks.TaskRunnable(11, this, false, measurementEvent));
    }

    @Override
    public final void requestData(String str, String str2, String str3, ContainerCallback containerCallback) {
        // Container loading also runs on the executor, and the callback may be null.
        this.executor.execute(new MaintenanceBinding(this, str, str2, str3, containerCallback, 0));
    }

    @Override
    public final void onConnected() {
        this.executor.execute(new DispatchTask(this, 10));
    }

    @Override
    public final void onDisconnected() {
        // Runs directly rather than through the executor, so the cache is empty before the reply
        // is written.
        this.cache.clear();
    }
}
