/*
 * Runs one of two analytics jobs, chosen by the constructor. The one-argument form fills a
 * TokenHolder with app identity data. The two-argument form wraps a MenuItemId used for setup and
 * dispatch timing. onInitialize branches on mode to do that setup: it builds the shared app
 * identity record once per ThreadHost, then applies session overrides. dispatch either starts the
 * platform analytics service through an intent or queues a DispatchTask on the host executor.
 */
package analytics;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import app.dispatch.TaggedHolder;

public final class AnalyticsTask extends AccountViewModel {
    /**
     * Set to 0 when built with a TaggedHolder, where target is a MenuItemId, and to 1 otherwise,
     * where target is a TokenHolder; onInitialize switches on it.
     */
    public final int mode;
    /**
     * Typed as Object because its class depends on mode, so every use casts it to the type that
     * matches.
     */
    public final Object target;

    /**
     * Mode 1 constructor: target starts as an empty TokenHolder, which onInitialize fills later.
     */
    public AnalyticsTask(AnalyticsContext analyticsContext) {
        super(analyticsContext);
        this.mode = 1;
        this.target = new TokenHolder();
    }

    public void dispatch() {
        checkInitialized();
        Context context = ((AnalyticsContext) this.context).appContext;
        common.Check.verify(context);
        // The receiver lookup is cached after the first check
        Boolean cachedReceiverAvailable = AppLog.cachedReceiverAvailable;
        boolean receiverAvailable;
        if (cachedReceiverAvailable != null) {
            receiverAvailable = cachedReceiverAvailable;
        } else {
            receiverAvailable = AppLog.isComponentEnabled(context, "com.google.android.gms.analytics.AnalyticsReceiver", false);
            AppLog.cachedReceiverAvailable = receiverAvailable;
        }
        // The service route needs both the receiver component and the dispatch setting to be
        // enabled; if either is off, the work falls through to the in-process executor below.
        if (receiverAvailable && AppLog.isDispatchEnabled(context)) {
            Intent intent = new Intent("com.google.android.gms.analytics.ANALYTICS_DISPATCH");
            intent.setComponent(new ComponentName(context, "com.google.android.gms.analytics.AnalyticsService"));
            context.startService(intent);
            return;
        }
        checkInitialized();
        ((DispatchExecutor) getThreadHost().executor).submit(new DispatchTask(this, 1));
    }

    /**
     * Stamps the current wall-clock time as the last dispatch time. It must run on the host thread
     * and expects target to be the MenuItemId from the two-argument constructor.
     */
    public void recordDispatchTime() {
        scheduling.ThreadHost.verifyThread();
        MenuItemId menuItemId = (MenuItemId) this.target;
        scheduling.ThreadHost.verifyThread();
        menuItemId.lastDispatchTime = System.currentTimeMillis();
    }

    @Override // analytics.AccountViewModel
    public final void onInitialize() {
        switch (this.mode) {
            case 0:
                ((MenuItemId) this.target).initialize();
                return;
            default:
                scheduling.ThreadHost threadHost = getThreadHost();
                // Double-checked locking: the outer check skips the lock once the shared holder
                // exists, and the recheck inside stops two threads from each building one.
                if (((TokenHolder) threadHost.tokenHolder) == null) {
                    synchronized (threadHost) {
                        if (((TokenHolder) threadHost.tokenHolder) == null) {
                            TokenHolder tokenHolder = new TokenHolder();
                            PackageManager packageManager = ((Context) threadHost.context).getPackageManager();
                            String packageName = ((Context) threadHost.context).getPackageName();
                            tokenHolder.secondary = packageName;
                            tokenHolder.installer = packageManager.getInstallerPackageName(packageName);
                            String str = null;
                            try {
                                PackageInfo packageInfo = packageManager.getPackageInfo(((Context) threadHost.context).getPackageName(), 0);
                                if (packageInfo != null) {
                                    CharSequence applicationLabel = packageManager.getApplicationLabel(packageInfo.applicationInfo);
                                    // An empty label keeps the package name, so an app with
                                    // package x.y and no label gets kind x.y.
                                    if (!TextUtils.isEmpty(applicationLabel)) {
                                        packageName = applicationLabel.toString();
                                    }
                                    str = packageInfo.versionName;
                                }
                            } catch (PackageManager.NameNotFoundException e) {
                                // A failed lookup is only logged: kind keeps the package name and
                                // primary stays null.
                                Log.e("GAv4", "Error retrieving package info: appName set to " + packageName);
                            }
                            tokenHolder.kind = packageName;
                            tokenHolder.primary = str;
                            threadHost.tokenHolder = tokenHolder;
                        }
                    }
                }
                // After the shared holder is applied with copyTo, non-null session values replace
                // kind and primary on this task's target only.
                TokenHolder tokenHolder2 = (TokenHolder) threadHost.tokenHolder;
                tokenHolder2.copyTo((TokenHolder) this.target);
                ServiceSession session = ((AnalyticsContext) this.context).session;
                AnalyticsContext.requireSession(session);
                session.checkInitialized();
                String str2 = session.kind;
                if (str2 != null) {
                    ((TokenHolder) this.target).kind = str2;
                }
                session.checkInitialized();
                String str3 = session.primary;
                if (str3 != null) {
                    ((TokenHolder) this.target).primary = str3;
                    return;
                }
                return;
        }
    }

    /**
     * Mode 0 constructor: onInitialize then only delegates to the MenuItemId's initialize.
     */
    public AnalyticsTask(AnalyticsContext analyticsContext, TaggedHolder taggedHolder) {
        super(analyticsContext);
        this.mode = 0;
        this.target = new MenuItemId(analyticsContext, taggedHolder);
    }
}
