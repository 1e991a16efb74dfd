/*
 * Produces saved-state bundles through ParcelBooleanWriter.saveState for two kinds of target: a
 * set of class names saved under classes_to_restore, or an AppCompat activity's delegate state.
 * SavedStateRegistryController.performSave calls saveState on each ParcelBooleanWriter in its
 * provider map and files the result under that provider's key.
 */
package savedstate;

import kotlin.collections.CollectionsKt;
import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

import app.core.BundlePutter;


import app.background.BundleFactory;

import app.dispatch3.AppCompatActivityHost;

import java.util.Arrays;
import java.util.LinkedHashSet;

import kotlin.Pair;

public final class Restarter implements ParcelBooleanWriter {
    // 0: saves the set of classes to restore, 1: saves the activity delegate's state
    public final int type;
    public final Object target;

    public Restarter(SavedStateRegistry ssr){
        type = 0;
        // An insertion-ordered set, so duplicates collapse and the saved list keeps first-added
        // order; an empty set saves an empty list.
        target = new LinkedHashSet<>();
        // The key string and this object are handed to the registry as soon as it is built.
        ssr.c("androidx.savedstate.Restarter",this);
    }

    @Override
    public final Bundle saveState() {
        switch (type) {
            case 0: {
                Bundle bundle = BundleFactory.bundleOf(Arrays.copyOf(new Pair[0], 0));
                BundlePutter.putStringList(bundle, "classes_to_restore", CollectionsKt.toList((LinkedHashSet) target));
                return bundle;
            }
            default: {
                // A fresh bundle on each call, which the delegate writes into, so repeated saves
                // share nothing.
                Bundle bundle = new Bundle();
                ((AppCompatActivityHost) target).getDelegate().onSaveInstanceState(bundle);
                return bundle;
            }
        }
    }

    public Restarter(AppCompatActivityHost activity){
        type = 1;
        target = activity;
    }
}
