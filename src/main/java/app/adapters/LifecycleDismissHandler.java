/*
 * Plays one of two roles, fixed by the constructor that built it. As a dismiss listener, it holds
 * an activity and forwards two saved flags to that activity's showNpsIfDue. As a lifecycle, it
 * holds a weakly keyed set of LifecycleListener objects, and start, stop and destroy update the
 * flags and then notify every listener in the set. The field target holds the activity or the set,
 * so a given instance only works for the methods of its own role.
 */
package app.adapters;

import app.base.BaseActivity2;
import app.base.BaseHomeActivity;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import app.ui.widgets.DismissListener;

import com.bumptech.glide.util.Util;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDismissHandler implements DismissListener, Lifecycle {
    public final int type;
    /**
     * Holds either a BaseActivity2/BaseHomeActivity or a Set. Each method casts it to the type its
     * role expects.
     */
    public Object target;
    public boolean started;
    /**
     * Only destroy sets this flag and nothing here clears it. Once set, every later addListener
     * call delivers onDestroy.
     */
    public boolean destroyed;

    /**
     * Constructor for the dismiss role. The two flags saved here are what onDismiss later passes
     * on.
     */
    public LifecycleDismissHandler(BaseActivity2 baseActivity, boolean started, boolean destroyed, int type) {
        this.type = type;
        this.target = baseActivity;
        this.started = started;
        this.destroyed = destroyed;
    }

    // buildRequestParams (a library's request parameters, built while target held a String) is not
    // here: nothing calls it and the library keeps that class to itself.

    // A new listener is brought straight to the current lifecycle state.
    @Override
    public final void addListener(LifecycleListener lifecycleObserver) {
        // Requires target to be the set made by the type-3 constructor. An instance built for the
        // dismiss role holds an activity here instead.
        Set set = (Set) this.target;
        set.add(lifecycleObserver);
        // Destroyed is checked before started. With both flags true, a new listener gets only
        // onDestroy.
        if (this.destroyed) {
            lifecycleObserver.onDestroy();
        } else if (this.started) {
            lifecycleObserver.onStart();
        } else {
            lifecycleObserver.onStop();
        }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleObserver) {
        ((Set) this.target).remove(lifecycleObserver);
    }

    public final void destroy() {
        this.destroyed = true;
        // Iterating a snapshot rather than the live set lets a listener add or remove listeners
        // from inside its callback.
        for (Object observer : Util.getSnapshot((Set) this.target)) {
            ((LifecycleListener) observer).onDestroy();
        }
    }

    @Override
    public final void onDismiss() {
        // Type 0 treats target as a BaseActivity2 and any other type as a BaseHomeActivity. Both
        // pass the started and destroyed values saved by the first constructor.
        switch (this.type) {
            case 0:
                BaseActivity2 tollTagAutoRechargeActivity = (BaseActivity2) this.target;
                boolean started = this.started;
                boolean destroyed = this.destroyed;
                int stable = BaseActivity2.$stable;
                tollTagAutoRechargeActivity.showNpsIfDue(started, destroyed);
                return;
            default:
                ((BaseHomeActivity) this.target).showNpsIfDue(this.started, this.destroyed);
                return;
        }
    }

    public final void start() {
        this.started = true;
        for (Object observer : Util.getSnapshot((Set) this.target)) {
            ((LifecycleListener) observer).onStart();
        }
    }

    public final void stop() {
        // The flag is cleared before the listeners are told. A listener added during this loop
        // therefore receives onStop.
        this.started = false;
        for (Object observer : Util.getSnapshot((Set) this.target)) {
            ((LifecycleListener) observer).onStop();
        }
    }

    /**
     * Constructor for the lifecycle role. Only type 3 creates the listener set, and any other type
     * leaves target null, so listener methods cannot be used on it.
     */
    public LifecycleDismissHandler(int type) {
        this.type = type;
        switch (type) {
            case 3:
                // Weakly referenced set of lifecycle listeners.
                this.target = Collections.newSetFromMap(new WeakHashMap());
                return;
            default:
                return;
        }
    }
}
