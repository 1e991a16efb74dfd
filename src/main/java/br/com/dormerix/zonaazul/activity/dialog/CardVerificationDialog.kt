/*
 * Shows a card-verification message passed as a Parcelable extra, records a screen view under the
 * inherited logTag, and wires the confirm button to DialogClickListener with code 3.
 */
package br.com.dormerix.zonaazul.activity.dialog

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Message
import br.com.jalravo.R
import databinding.DialogCardVerificationBinding
import listeners.DialogClickListener

class CardVerificationDialog : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DialogCardVerificationBinding>(this, R.layout.dialog_card_verification)
        // This is null when the extra is absent, and it goes to the binding as is.
        val message = intent.getParcelableExtra<Message>("message")
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
        binding.setMessage(message)
        binding.confirmButton.setOnClickListener(DialogClickListener(this, 3))
    }
}
