/*
 * Shows the help text of a micro-insurance ticket passed in the launching intent, with one button
 * that closes the screen. onCreate lifts the button above the navigation bar, sets up the toolbar
 * and the analytics name, and binds the text. Both the button and a back press leave through
 * onBackPressed, which returns RESULT_CANCELED with the original intent.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import app.base.BaseActivity2
import app.dispatch.AnalyticsTracker
import databinding.ActivityWhatsappLandingBinding
import br.com.dormerix.zonaazul.model.Help
import br.com.dormerix.zonaazul.model.MicroInsurance
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import androidx.databinding.DataBindingUtil
import app.clicks.ClickDebouncer

class WhatsAppLandingActivity : BaseActivity2() {

    lateinit var binding : ActivityWhatsappLandingBinding
    var help : Help? = null

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        applyCloseTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_whatsapp_landing)

        val navBarHeight = AppUtils.getNavigationBarHeight(this)
        val submitLayoutParams = binding.submit.layoutParams as ViewGroup.MarginLayoutParams
        val px = AppUtils.dpToPx(30f).toInt()
        // The margin is the navigation bar height plus 30 dp in pixels. For example, a 126 px bar
        // and 90 px for the dp value give 216 px.
        submitLayoutParams.bottomMargin = navBarHeight + px

        // Assigning the params back is what makes the view lay out again with the new margin.
        binding.submit.layoutParams = submitLayoutParams

        setSupportActionBar(binding.toolbar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setTitle(R.string.micro_insurance_help_navigation_title)
        trackingScreen = AnalyticsTracker.screenName(null, R.string.screen_whatsapp_landing, this)

        val microInsurance = intent.getParcelableExtra<MicroInsurance>("microInsurance")
        // A missing extra, ticket or help leaves help null, and helpText is then bound as null.
        help = microInsurance?.ticket?.help

        binding.helpText = help?.text
        // The button reports no success: it takes the same path as back, so the caller gets
        // RESULT_CANCELED from both exits.
        binding.submit.setOnClickListener(ClickDebouncer { onBackPressed() })
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, trackingScreen)
    }

}
