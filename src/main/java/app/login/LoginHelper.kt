package app.login

import android.os.Bundle
import android.os.Parcelable
import app.base.BaseActivity2
import app.events2.BookingAvailabilityCards

/**
 * The screen's login steps: state keeps, under each action's name, what the action gave back
 * (the signed-in user after "LOGIN"); it is the screen's saved state. dispatch with a value keeps
 * it; dispatch with none asks listener to go to that action's screen (navigateByAction: LOGIN,
 * FORGOT_NEW_REGISTER, DEBUG), with state as its bundle. clear forgets the action's value.
 */
class LoginHelper(private val activity: BaseActivity2) {
    var listener: BookingAvailabilityCards? = null
    var state: Bundle? = null

    fun dispatch(action: String, value: Parcelable?) {
        if (value == null) {
            listener?.navigateByAction(state, action)
            return
        }
        val bundle = state ?: Bundle().also { state = it }
        bundle.putParcelable(action, value)
    }

    fun clear(action: String, value: Parcelable?) {
        state?.remove(action)
    }
}
