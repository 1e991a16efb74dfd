package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.MicroInsuranceAddressActivity

/**
 * Buttons of the micro-insurance address form: 0 back, 1 "select state" (shows or hides the list
 * of states, with the keyboard closed).
 */
class IndexedClickListener(private val activity: MicroInsuranceAddressActivity, private val kind: Int) :
    View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 0) {
            activity.onBackPressed()
        } else {
            activity.hideKeyboard()
            val list = activity.binding.stateRecyclerView
            list.visibility = if (list.visibility == View.VISIBLE) View.GONE else View.VISIBLE
        }
    }
}
