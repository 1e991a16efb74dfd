package ui

import android.app.Activity
import app.base.BaseActivity2
import result.ApiResult

/**
 * The base of the fueling screens: the flow's tracking id and whether the instructions extra was handled (kept
 * across the flow's screens), the state refresh each screen makes, the location-services check with the screen's
 * own message, and how a screen leaves: forward to the next one, back, or closing the flow for its caller.
 */
abstract class BaseFuelingActivity : BaseActivity2() {

    /** Fetches the screen's state again, with the loading view when [reload]. */
    abstract fun refreshState(reload: Boolean)

    /** Tells that the fueling needs the location permission, and offers to ask for it again. */
    abstract fun showPermissionDialog()

    /** The message of the location-services dialog. */
    abstract fun getGpsRequiredMessage(): Int

    override fun getGpsRulesMessage(): Int = getGpsRequiredMessage()

    /** True when location services are on; else the location-services dialog shows when [showDialog]. */
    fun checkLocationPermission(showDialog: Boolean): Boolean = checkLocationEnabled(showDialog)

    /** A failed request shown in place: its error dialog. */
    fun handlePaymentEvent(event: ApiResult) = showError(event)

    /** The fueling flow is over for the caller. */
    fun closeFlow() = setResult(Activity.RESULT_OK)

    /** The next screen was started: the forward transition. */
    override fun finishFlow() = animateForwardTransition()

    /** After a back press: the leaving transition. */
    fun onBackNavigation() = animateSlideInLeft()

    companion object {
        /** The fueling flow's tracking id, set once by its first screen. */
        var trackingId: String? = null

        /** The instructions extra of a fresh launch was handled. */
        var instructionsHandled = false
    }
}
