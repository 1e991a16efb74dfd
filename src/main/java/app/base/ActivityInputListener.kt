package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.api.callback.ParamsHolder
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.MicroInsurancePhoneActivity
import org.greenrobot.eventbus.EventBus

/**
 * The help phone step's form: the phone field reports its number (kept while valid), the next
 * button and the keyboard's done key submit it, and the next button rides above the keyboard.
 */
class ActivityInputListener(private val activity: MicroInsurancePhoneActivity) :
    ViewCallback, ItemSelectionCallback, OnApplyWindowInsetsListener {

    override fun onItemSelected(label: String?, position: Int, sectionTabId: String?, isProviderSelected: Boolean) {
        activity.phoneNumber = if (isProviderSelected) label else null
    }

    /**
     * With a valid number, saves it as the user's phone (PATCH user); DismissEvent or FormFailure
     * answers requestTag.
     */
    override fun onViewReady(view: View) {
        val phone = activity.phoneNumber ?: return
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
        activity.binding.loadingView.show()
        activity.requestTag = ParamsHolder(hashMapOf("phoneNumber" to phone))
        EventBus.getDefault().post(activity.requestTag)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val params = activity.binding.nextButton.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (imeVisible) imeBottom else barsBottom
        activity.binding.nextButton.layoutParams = params
        return insets
    }
}
