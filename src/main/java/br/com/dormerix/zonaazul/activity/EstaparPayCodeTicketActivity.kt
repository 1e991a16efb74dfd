/*
 * Pay-ticket variant of the code entry screen: it sets the ticket type and tracking name before
 * the base onCreate runs, then labels the screen, and hands each scanned code to
 * EstaparPayTicketActivity as its "barcode".
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import app.compose2.ActivationCodeActivity
import br.com.jalravo.R

class EstaparPayCodeTicketActivity : ActivationCodeActivity(1) {

    override fun onCreate(savedInstanceState: Bundle?) {
        ticketType = "pay"
        trackingScreenName = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_code_ticket, this)
        super.onCreate(savedInstanceState)
        binding.codeInput.backgroundTintMode
        binding.setType("pay")

        binding.setTitle("Código de barras")
    }

    override fun onCodeScanned(code: String) {
        // The keyboard is hidden before the ticket screen starts for a result with request code 0.
        hideKeyboard()
        val intent = Intent(this, EstaparPayTicketActivity::class.java).apply {
            putExtra("barcode", code)
        }
        startActivityForResult(intent, 0)
        animateForwardTransition()
    }

}
