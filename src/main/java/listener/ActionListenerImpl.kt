package listener

import android.view.View

/**
 * A click listener that runs the given action.
 */
class ActionListenerImpl(private val action: () -> Unit) : View.OnClickListener {

    override fun onClick(view: View?) = action()
}
