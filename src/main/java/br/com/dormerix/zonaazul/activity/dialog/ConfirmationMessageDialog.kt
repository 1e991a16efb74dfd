/*
 * Shows a message dialog whose title, description, button text and optional image come from intent
 * extras. Taps on the confirm button, close button and background all go to
 * ConfirmationClickListener, with codes 0, 1 and 2.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.jalravo.R
import ui.ConfirmationClickListener
import databinding.DialogConfirmationMessageBinding

class ConfirmationMessageDialog : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DialogConfirmationMessageBinding>(this, R.layout.dialog_confirmation_message)
        binding.setTitle(intent.getStringExtra("title"))
        binding.setDescription(intent.getStringExtra("description"))
        binding.setButtonText(intent.getStringExtra("buttonText"))
        // A missing extra gives -1. Only a positive resource id shows the image, set as its
        // background; otherwise the view is GONE.
        val image = intent.getIntExtra("image", -1)
        binding.image.visibility = if (image > 0) View.VISIBLE else View.GONE
        if (image > 0) {
            binding.image.setBackgroundResource(image)
        }
        binding.confirmButton.setOnClickListener(ConfirmationClickListener(this, 0))
        binding.closeButton.setOnClickListener(ConfirmationClickListener(this, 1))
        binding.backgroundView.setOnClickListener(ConfirmationClickListener(this, 2))
    }

    override fun onBackPressed() {
        // Back is ignored; the dialog closes only through its buttons
    }
}
