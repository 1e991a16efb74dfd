/*
 * Hosts a data-bound value-entry screen whose behaviour is delegated to BalanceValueClickListener
 * and BalanceValueRunnable through integer codes. onCreate binds the layout and masks the input.
 * It wires the back button to code 0 and the continue button to code 1, then posts runnable code 0
 * after 300 ms. Back hides the keyboard and posts runnable code 1 after 300 ms.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import base.BalanceValueClickListener
import app.base.BalanceValueRunnable
import base.ViewBaseActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R
import app.databinding.ActivityBalanceValueBinding
import app.ui.widgets.MaskedTextWatcher

class BalanceValueActivity : ViewBaseActivity() {
    /**
     * Assigned in onCreate and read by onBackPressed, so it must be set before back is handled.
     */
    lateinit var binding: ActivityBalanceValueBinding

    override fun onBackPressed() {
        // Hide the keyboard before running the delayed back action.
        with(this.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager) {
            this.hideSoftInputFromWindow(binding.root.windowToken, 0)
        }

        // super.onBackPressed is not called, so any further back action is left to runnable code
        // 1.
        DelayedTasks.postDelayed(this, BalanceValueRunnable(this, 1), 300L, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_balance_value)

        binding.valueInput.addTextChangedListener(MaskedTextWatcher(binding.valueInput, null))

        binding.backButton.setOnClickListener(BalanceValueClickListener(this, 0))
        binding.continueButton.setOnClickListener(BalanceValueClickListener(this, 1))

        // Posted after binding is assigned, so the runnable runs against a fully set-up view.
        DelayedTasks.postDelayed(this, BalanceValueRunnable(this, 0), 300L, false)
    }
}
