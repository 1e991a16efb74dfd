/*
 * Runs one deferred step on a VehicleNumberView, chosen by kind. Kind 0 focuses the number field
 * and shows the keyboard. Kinds 1 and 2 report to eventListener, kind 3 hides the view, and any
 * other kind reports and then hides.
 */
package app.ui.widgets

import android.view.View
import br.com.dormerix.zonaazul.view.FormMaskedInputView

class DeferredUiAction(private val owner: VehicleNumberView, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val v: FormMaskedInputView = owner.numberInput
                v.getEditText().requestFocus()
                owner.showKeyboard(v.getEditText())
            }
            1 -> {
                // The document text is sent only while its input is visible, otherwise null.
                // Nothing is reported when eventListener is null.
                val documentVisible: Boolean = owner.documentInput.visibility == View.VISIBLE
                val options = if (documentVisible) owner.documentInput.text else null
                val listener = owner.eventListener
                if (listener != null) {
                    listener.onStrings(owner.numberInput.text, options, owner.state)
                }
            }
            2 -> {
                val documentVisible: Boolean = owner.documentInput.visibility == View.VISIBLE
                val options = if (documentVisible) owner.documentInput.text else null
                val listener = owner.eventListener
                if (listener != null) {
                    listener.onStrings(owner.numberInput.text, options, owner.state)
                }
            }
            3 -> {
                owner.hide()
            }
            else -> {
                // Reports before hide, so the listener sees the fields as they were when the view
                // was still shown.
                val document = owner.documentInput
                val options = if (document.visibility == View.VISIBLE) document.text else null
                val listener = owner.eventListener
                if (listener != null) {
                    listener.onStrings(owner.numberInput.text, options, owner.state)
                }
                owner.hide()
            }
        }
    }
}
