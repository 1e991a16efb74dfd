/*
 * Shows a recharge prompt as an activity: it inflates its layout through data binding, copies the
 * caller's "autoRecharge" intent flag into the binding (false when the extra is absent), and gives
 * both buttons the same listener class.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import br.com.jalravo.R
import app.base.BaseActivity2
import sa.DialogRechargeTollTagBinding
import w8.RechargeTollTagClickListener

@StabilityInferred(parameters = 0)
class RechargeTollTagDialog : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding =
            DataBindingUtil.setContentView<DialogRechargeTollTagBinding>(
                this,
                R.layout.dialog_recharge_toll_tag
            )
        binding.autoRecharge = intent.getBooleanExtra("autoRecharge", false)
        // The integer tells the shared listener which button it serves: 0 for confirm here, 1 for
        // cancel below.
        binding.buttonConfirm.setOnClickListener(
            RechargeTollTagClickListener(
                this,
                0
            )
        )
        binding.buttonCancel.setOnClickListener(
            RechargeTollTagClickListener(
                this,
                1
            )
        )
    }

    // The back button is ignored; the dialog is closed only through its buttons.
    override fun onBackPressed() {
    }

}
