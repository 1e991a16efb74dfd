/*
 * Shows the result of a forgot-password request: an optional HTML title and body from extras, and
 * an action label that depends on whether an error body was passed. Its three controls are handled
 * by ForgotPasswordClickListener with codes 0 to 2. onCreate sets logTag, which onStart then uses
 * to record the screen view each time the activity starts.
 */
package br.com.dormerix.zonaazul.activity.dialog

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import android.text.Html
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.jalravo.R
import app.base.ForgotPasswordClickListener
import databinding.DialogForgotPasswordBinding

class ForgotPasswordDialog : BaseActivity2() {

    lateinit var binding: DialogForgotPasswordBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_forgot_password)
        logTag = AnalyticsTracker.screenName(null, R.string.screen_forgot_password_confirmation_dialog, this)

        intent.getStringExtra("TITLE_EXTRA")?.let { binding.titleText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }
        intent.getStringExtra("BODY_EXTRA")?.let { binding.bodyText.text = Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY) }

        // Any non-null error body counts as an error and swaps the action label for the
        // report-problem text with a trailing arrow.
        val errored = intent.getStringExtra("ERROR_RESPONSE_BODY") != null
        binding.actionText.text = if (errored) {
            getString(R.string.global_report_problem) + " \u2794"
        } else {
            getString(R.string.login_forgot_password_send_action_title)
        }

        binding.closeButton.setOnClickListener(ForgotPasswordClickListener(this, 0))

        binding.actionText.setOnClickListener(ForgotPasswordClickListener(this, 1))

        binding.contactButton.setOnClickListener(ForgotPasswordClickListener(this, 2))
    }

    override fun onStart() {
        super.onStart()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
