/*
 * Ties a map lifecycle observer to whichever lifecycle owns the view's tree. The observer is added
 * on attach and removed on detach, and the owning lifecycle is kept in between.
 */
package app.ui.interop

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.findViewTreeLifecycleOwner

public class LifecycleAttachListener(
    @JvmField val observer : MapLifecycleObserver
) : View.OnAttachStateChangeListener {

    @JvmField
    var lifecycle : Lifecycle? = null

    override fun onViewAttachedToWindow(mapView : View) {
        // Throws if no lifecycle owner is set on the view tree.
        val owner = mapView.findViewTreeLifecycleOwner()!!
        val li = owner.lifecycle
        li.addObserver(observer)
        lifecycle = li
    }

    override fun onViewDetachedFromWindow(v : View) {
        lifecycle?.removeObserver(observer)
        lifecycle = null
        // Once detached, the observer goes back down to CREATED at most.
        if (observer.currentState > Lifecycle.State.CREATED) {
            observer.moveToState(Lifecycle.State.CREATED)
        }
    }
}
