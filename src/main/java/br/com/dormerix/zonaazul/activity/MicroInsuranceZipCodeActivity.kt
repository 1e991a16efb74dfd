/*
 * Asks for a zip code as one step of the micro insurance flow, reading the insurance and an
 * activation id from the launching intent. The input and the back button pass their actions to
 * listeners created here, and zipRequestPending is cleared in onStart.
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.dispatch.AnalyticsTracker
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R
import app.databinding.MicroInsuranceZipCodeBinding
import io.intercom.android.sdk.activities.ActivityClickListener
import app.listeners.ActionListener

class MicroInsuranceZipCodeActivity : BaseActivity2() {

    private lateinit var zipCodeInput: FormMaskedInputView

    var microInsurance: MicroInsurance? = null
    var activationId: Long? = null

    private lateinit var binding: MicroInsuranceZipCodeBinding

    var zipRequestPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_micro_insurance_zip_code)

        (binding.backButton.layoutParams as ViewGroup.MarginLayoutParams).let {
            // Moves the back button down by the status bar height. The changed params are assigned
            // back so the view applies the new margin.
            it.topMargin = AppUtils.getStatusBarHeight()
            binding.backButton.layoutParams = it
        }

        microInsurance = intent.getParcelableExtra("microInsurance")
        // getLongExtra never returns null, so a missing extra gives -1 rather than null.
        activationId = intent.getLongExtra("activationId", -1L)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_micro_insurance_zip_code, this)

        binding.backButton.setOnClickListener(
            ActivityClickListener(this, 12)
        )

        zipCodeInput = binding.inputZipCode
        zipCodeInput.requestFocus()
        zipCodeInput.receiver = ActionListener(this, 22)
    }

    override fun onStart() {
        super.onStart()
        // Cleared each time the screen becomes visible again, so a pending flag left over from
        // before does not carry over.
        zipRequestPending = false
    }

    override fun onBackPressed() {
        setResult(RESULT_CANCELED, intent)
        finish()
        animateSlideInLeft()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
