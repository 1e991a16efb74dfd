package app.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.MicroInsuranceAddressActivity

/**
 * The micro-insurance address form: each field reports its text (kept in the screen's address
 * while valid; a valid new zip code looks the address up), the continue button and the keyboard's
 * done key submit it, and the continue button rides above the keyboard.
 */
class AddressInputListener(private val activity: MicroInsuranceAddressActivity) :
    ViewCallback, ItemSelectionCallback, OnApplyWindowInsetsListener {

    /** [position] is the reporting field's view id, [isProviderSelected] whether its text is valid. */
    override fun onItemSelected(label: String?, position: Int, sectionTabId: String?, isProviderSelected: Boolean) {
        val value = if (isProviderSelected) label else null
        val address = activity.userAddress
        when (position) {
            activity.zipCodeInput.id -> {
                if (value != null && value != address.zipCode) {
                    address.zipCode = value
                    // onConnectivityChanged posts the zip code lookup (UserAddressEvent answers it).
                    activity.onConnectivityChanged(true)
                }
            }
            activity.cityInput.id -> address.city = value
            activity.districtInput.id -> address.district = value
            activity.streetInput.id -> address.street = value
            activity.numberInput.id -> address.number = value
            activity.complementInput.id -> address.complement = label
        }
    }

    /** A valid form goes back to the screen that asked for it, as "userAddress". */
    override fun onViewReady(view: View) {
        activity.hideKeyboard()
        if (!activity.validateForm(true)) {
            return
        }
        activity.userAddress.state = activity.selectedState
        activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("userAddress", activity.userAddress))
        activity.finish()
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val params = activity.binding.continueButton.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (imeVisible) imeBottom else barsBottom
        activity.binding.continueButton.layoutParams = params
        return insets
    }
}
