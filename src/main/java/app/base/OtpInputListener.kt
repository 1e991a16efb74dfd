package app.base

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.OTPRequestCodeActivity

/**
 * The phone field's listeners on the code request screen: a keyboard submit sends the request,
 * typed values are read from the field when it is sent, and the submit button stays above the
 * keyboard (or the navigation bar).
 */
class OtpInputListener(private val activity: OTPRequestCodeActivity) : ItemSelectionCallback, ViewCallback,
    OnApplyWindowInsetsListener {

    override fun onItemSelected(label: String, position: Int, sectionTabId: String, isProviderSelected: Boolean) {
    }

    override fun onViewReady(view: View) {
        activity.sendOtpRequest()
    }

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val submit = activity.binding.submitButton
        val layoutParams = submit.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = if (imeVisible) imeHeight else navigationHeight
        submit.layoutParams = layoutParams
        return windowInsets
    }
}
