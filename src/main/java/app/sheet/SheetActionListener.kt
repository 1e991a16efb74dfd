/*
 * A click handler for BankSlipAddressSheet whose action code picks the behaviour. Code 0 hides the
 * keyboard and schedules DeferredAction(owner, 1) after 400 ms. Code 1 validates and posts the
 * address over EventBus, and any other code toggles the options list. It reads and writes the
 * owner's ready, formDataSet, pendingTag and binding state directly.
 */
package app.sheet

import android.os.Handler
import android.os.Looper
import android.view.View
import app.adapters.DismissClickListener
import app.api.callback.AddressHolder
import app.api.callback.UserAddressHolder
import br.com.dormerix.zonaazul.utils.AppUtils
import org.greenrobot.eventbus.EventBus

class SheetActionListener(
	val owner: BankSlipAddressSheet,
		private val action: Int) : View.OnClickListener {

	override fun onClick(view: View) {
		when (action) {
			0 -> {
				owner.hideKeyboard()

				val handler = Handler(Looper.getMainLooper())
				handler.postDelayed(DeferredAction(owner, 1), 400)
			}
			// validateFields(true) is evaluated before ready is checked. Clearing ready afterwards
			// stops further taps from posting again until ready is set back to true.
			1 -> if (owner.validateFields(true) && owner.ready) {
				owner.binding.loading.show()
				if (owner.formDataSet) {
					owner.pendingTagAlt = AddressHolder().also {
						it.address = owner.address
					}
					EventBus.getDefault().post(owner.pendingTagAlt)
				} else {
					owner.pendingTag = UserAddressHolder().also {
						it.address = owner.address
					}
					EventBus.getDefault().post(owner.pendingTag)
				}
				owner.ready = false
			}
			else -> {
				val optionsState = with( owner.binding ){ stateListContainer }
				val optionsList = with(owner.binding){ recyclerView }
				if (optionsState.visibility == View.VISIBLE) {
					optionsState.visibility = View.GONE
				} else {
					owner.hideKeyboard()
					optionsState.visibility = View.VISIBLE
					val count = optionsList.adapter?.itemCount ?: 0
					// The list gets 36 dp per item, so 5 items give 180 dp converted to pixels; no
					// adapter or no items give a height of 0.
					optionsList.layoutParams.height = AppUtils.dpToPx(count * 36).toInt()
				}
				// Runs whether the list was just opened or just closed.
				with(optionsState) {
					requestFocus()
					setOnClickListener(DismissClickListener(2))
				}
			}
		}
	}
}
