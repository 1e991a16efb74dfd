/*
 * Shows a fixed two-button layout whose confirm and cancel taps go to ValidatePaymentClickListener
 * with codes 0 and 1; nothing is read from the intent.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.jalravo.R
import clicks.ValidatePaymentClickListener
import databinding.DialogValidatePaymentCancelBinding

class ValidatePaymentCancelDialog : BaseActivity2() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DialogValidatePaymentCancelBinding>(this, R.layout.dialog_validate_payment_cancel)
        binding.confirmButton.setOnClickListener(ValidatePaymentClickListener(this, 0))
        binding.cancelButton.setOnClickListener(ValidatePaymentClickListener(this, 1))
    }
}
