package app.base

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.api.callback.InsurerQuoteBodyEvent
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.InsurerRequestQuoteActivity
import br.com.dormerix.zonaazul.model.InsurerQuoteBody
import org.greenrobot.eventbus.EventBus

/**
 * The quote request form's submit (the button and the keyboard's done key of both fields) and the
 * insets of its content: the submit button rides above the keyboard while it shows, above the
 * system bars otherwise.
 */
class InsurerQuoteController(private val activity: InsurerRequestQuoteActivity) :
    ViewCallback, OnApplyWindowInsetsListener {

    /**
     * With both fields valid, sends the quote request for the vehicle's plate and the two typed
     * values (InsurerQuoteSentEvent or MaintenanceFailureEvent answers quoteRequest).
     */
    override fun onViewReady(view: View) {
        if (!activity.primaryInput.isValid || !activity.secondaryInput.isValid) {
            return
        }
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
        activity.binding.loadingView.show()
        val body = InsurerQuoteBody(
            activity.selectedVehicle?.registrationPlate,
            activity.primaryInput.text,
            activity.secondaryInput.text
        )
        activity.quoteRequest = InsurerQuoteBodyEvent(body)
        EventBus.getDefault().post(activity.quoteRequest)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val barsBottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
        val params = activity.binding.submitButton.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (imeVisible) imeBottom else barsBottom
        activity.binding.submitButton.layoutParams = params
        return insets
    }
}
