package app.compose2

import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import app.base.BaseActivity2
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils

/**
 * Base screen of the insurer quote forms (InsuranceQuoteFormActivity extends TokenHolder(0)):
 * keeps the insurance journey version the form's analytics carry, and hides the keyboard.
 */
abstract class TokenHolder(@JvmField val kind: Int) : BaseActivity2() {

    /** The INSURANCE_JOURNEY_VERSION preference, read as the other insurer screens read it. */
    var journeyVersion: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        journeyVersion = AppUtils.getPrefs(this, "PREFS_UTILS").getString("INSURANCE_JOURNEY_VERSION", null)
    }

    /**
     * The vehicle the quote starts with (the screen's "VEHICLE_EXTRA", as the insurer screens pass
     * it), else the session's selected vehicle (the payment screens get only the pre-checkout id).
     */
    val initialVehicle: Vehicle?
        get() = intent.getParcelableExtra("VEHICLE_EXTRA") ?: SessionManager2.getSelectedVehicle(this)

    /** The params the form's screen views are tracked with: the journey version. */
    val analyticsData: HashMap<String, Any?>
        get() = hashMapOf("journey_version" to (journeyVersion ?: ""))

    /** A search screen was launched for a result: it slides in. */
    fun prepareForResult() = animateForwardTransition()

    /** The form flow was left (finished): the screen slides out. */
    fun onFlowFinished() = finishTransition()

    open fun hideKeyboard() {
        val focused = currentFocus ?: return
        (getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(focused.windowToken, 0)
    }
}
