package adapters

import android.view.View

/** Told of a click on a footer row of an [ActivationBalanceAdapter] (or on a view inside it). */
interface LifecycleListener {
    fun onFooterClick(view: View, item: ActivationBalanceHeaderItem?, position: Int)
}
