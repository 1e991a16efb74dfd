/*
 * Shows a security-code entry screen for a payment card tied to a ProductBuyRequest extra, closing
 * at once when that extra is absent. Otherwise it records the screen in analytics, adds an up
 * arrow to the toolbar, focuses the code field and hands confirm taps and window insets to
 * listener objects built with this activity.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputEditText
import app.base.BaseActivity2
import app.base.CallbackDispatcher2
import app.dispatch.AnalyticsTracker
import app.databinding.PaymentSecurityBinding
import io.intercom.android.sdk.activities.ActivityClickListener
import br.com.dormerix.zonaazul.model.ProductBuyRequest
import br.com.jalravo.R

class ValidatePaymentSecurityCodeActivity : BaseActivity2() {
    lateinit var binding: PaymentSecurityBinding
    var securityCodeInput: TextInputEditText? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_payment_security_code)

        // logTag is set before trackScreen so the screen is recorded under the resolved name.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_card_validation_security_code, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)

        setSupportActionBar(binding.navigationBar.toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        binding.navigationBar.setTitle(R.string.payment_card_validation_navigation_title)

        val productBuyRequest: ProductBuyRequest? = intent.getParcelableExtra("productBuyRequest")
        // Closing before any view wiring leaves the result unset, so the caller receives the
        // default RESULT_CANCELED.
        if (productBuyRequest == null) {
            finish()
            return
        }

        val card = productBuyRequest.paymentMethod

        securityCodeInput = binding.securityCodeEditText

        securityCodeInput?.requestFocus()

        binding.confirmButton.setOnClickListener(ActivityClickListener(this, 20))

        ViewCompat.setOnApplyWindowInsetsListener(binding.contentLayout, CallbackDispatcher2(this, 4))
    }

    override fun onBackPressed() {
        // The result is set before super.onBackPressed so it is in place when the activity
        // finishes, and the intent this screen was started with is returned as the result data.
        setResult(Activity.RESULT_CANCELED, intent)
        super.onBackPressed()
        animateSlideInLeft()
    }
}
