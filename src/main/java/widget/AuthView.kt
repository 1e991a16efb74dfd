package widget

import android.content.Context
import android.widget.FrameLayout

/**
 * The authentication view of the regularization screen: the screen gives it the action to run on
 * its event (reload the list). Nothing in the app sends it an event yet, so it only keeps that
 * action for when one comes.
 */
class AuthView(context: Context) : FrameLayout(context) {

    private var eventListener: (() -> Unit)? = null

    fun setEventListener(listener: () -> Unit) {
        eventListener = listener
    }
}
