/*
 * Shows a billing confirmation with a title and message from extras, in either a two-button form
 * or a warning form. The warning flag decides the layout and is also passed to
 * ConfirmBillingClickListener, so the confirm button can act on which form was shown.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.jalravo.R
import clicks.ConfirmBillingClickListener
import databinding.DialogConfirmBillingBinding
import listeners.DialogClickListener

class ConfirmBillingDialog : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DialogConfirmBillingBinding>(this, R.layout.dialog_confirm_billing)

        val warningLayout = binding.cancelButton
        val messagesButton = binding.confirmButton
        val isWarning = intent.getBooleanExtra("warning", false)
        val title = intent.getStringExtra("title")
        val message = intent.getStringExtra("message")

        binding.titleText.text = title
        binding.messageText.text = message

        binding.warningIcon.visibility = if (isWarning) View.VISIBLE else View.GONE

        // In the warning form the icon shows, the confirm button is relabelled, and the cancel
        // button and divider are hidden, leaving one button.
        if (isWarning) {
            messagesButton.text = "Entendi"
            warningLayout.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        messagesButton.setOnClickListener(ConfirmBillingClickListener(this, isWarning))
        warningLayout.setOnClickListener(DialogClickListener(this, 4))
    }
}
