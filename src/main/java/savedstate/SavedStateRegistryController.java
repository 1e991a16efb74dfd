/*
 * Drives the attach, restore and save steps for a SavedStateRegistry built on a
 * LifecycleOwnerHolder, keeping all saved data in one nested bundle under a fixed key. Restore
 * runs at most once and is refused when the owner's lifecycle passes a check against STARTED. Save
 * merges the restored bundle with fresh output from every registered writer.
 */
package savedstate;

import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.savedstate.SavedStateRegistry;

import app.core.BundleGetter;
import app.core.BundlePutter;

import app.background.BundleFactory;

import registry.LifecycleOwnerHolder;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.Unit;

public final class SavedStateRegistryController {

    public final LifecycleOwnerHolder owner;
    public final SavedStateRegistry savedStateRegistry;

    public SavedStateRegistryController(LifecycleOwnerHolder owner){
        this.owner=owner;
        this.savedStateRegistry=new SavedStateRegistry(owner);
    }

    public final void performAttach(){owner.attach();
    }

    public final void performRestore(Bundle savedState){
        LifecycleOwnerHolder holder = this.owner;
        LifecycleOwner lifecycleOwner=holder.owner;
        if(!holder.attached){
            holder.attach();
        }
        boolean hasRestoreState = lifecycleOwner.getLifecycle().b().a(Lifecycle.State.STARTED);
        if(hasRestoreState){
            String message="performRestore cannot be called when owner is "+lifecycleOwner.getLifecycle().b();
            throw new IllegalStateException(message.toString());
        }
        if(holder.restored){
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }else{
            // A null bundle, or one without the key, leaves restoredState null, which performSave
            // treats as nothing to carry over.
            holder.restoredState= savedState != null && savedState.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key") ? BundleGetter.getBundle(savedState,"androidx.lifecycle.BundlableSavedStateRegistry.key"):null;
            // Set only after a successful read, so a second call throws, while a call refused by
            // the lifecycle check can be retried.
            holder.restored=true;
        }
    }

    public final void performSave(Bundle outState){
        LifecycleOwnerHolder holder=this.owner;
        Pair[] pairs=new Pair[0];
        Bundle out= BundleFactory.bundleOf(Arrays.copyOf(pairs,pairs.length));
        Bundle restoredState=holder.restoredState;
        if(restoredState!=null){
            // Restored entries go in first so that a provider saving under the same key overwrites
            // them, while keys no provider saves again carry forward; for example, restored {a, b}
            // plus provider b gives a and the new b.
            out.putAll(restoredState);
        }
        Object lock=holder.lock;
        // The lock is held across the whole loop, so code that also locks on it cannot change the
        // provider map mid-iteration.
        synchronized(lock){
            for(Map.Entry element : (Set<Map.Entry>) holder.providers.entrySet()){
                BundlePutter.putBundle(out,(String) element.getKey(),((ParcelBooleanWriter) element.getValue()).saveState());
            }
            Unit unit=Unit.INSTANCE;
        }
        // With nothing restored and no providers, outState is left untouched.
        if(!out.isEmpty()){
            BundlePutter.putBundle(outState,"androidx.lifecycle.BundlableSavedStateRegistry.key",out);
        }
    }
}
