/*
 * Tells the user either that an activation cannot be extended or, when the "reparking" extra is
 * true, what reparking involves. Each title, message and body text is fetched from AddressManager
 * and picked by that flag. The repark duration is built from the "timeFactor" extra. onResume
 * reports a screen view, using the tracking properties passed in the intent.
 */
package br.com.dormerix.zonaazul.activity

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import android.text.Html
import android.view.ViewGroup
import androidx.appcompat.app.ActionBar
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import app.core.AddressManager
import app.databinding.ActivationWarningBinding
import io.intercom.android.sdk.activities.ActivityClickListener
import java.util.Locale
import analytics2.OrderActivationLabel
import analytics2.ReparkDialogText

class ActivationWarningActivity : BaseActivity2() {
    override fun onBackPressed() {
        super.onBackPressed()
        handleBack()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<ActivationWarningBinding>(this, R.layout.activity_activation_warning)
        val toolbarLayoutBinding = binding.toolbar
        val reparkButton = binding.reparkButton
        setSupportActionBar(toolbarLayoutBinding.toolbar)
        val supportActionBar: ActionBar? = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
        }
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)
        val layoutParams = reparkButton.getLayoutParams() as ViewGroup.MarginLayoutParams
        // Lifts the button above the navigation bar by that bar's height.
        layoutParams.bottomMargin = navigationBarHeight
        reparkButton.setLayoutParams(layoutParams)
        val reparking = getIntent().getBooleanExtra("reparking", false)
        // Read as hours. Defaults to 0 when the extra is missing.
        val timeFactor = getIntent().getFloatExtra("timeFactor", 0.0f)
        toolbarLayoutBinding.titleView.setText(if (reparking) AddressManager.getText(this, OrderActivationLabel.ActivationDetail, ReparkDialogText.ReparkButtonTitle) else AddressManager.getText(this, OrderActivationLabel.ActivationDetailWarning, ReparkDialogText.CannotExtendTitle))
        // Below one hour the time is shown in minutes
        val timeExtra = if (reparking) String.format(Locale.getDefault(), "%.0f%s", if (timeFactor < 1.0f) timeFactor * 60 else timeFactor, if (timeFactor > 1.0f) " horas" else if (timeFactor == 1.0f) " hora" else " min") else ""
        val text = AddressManager.getText(this, OrderActivationLabel.ActivationDetailWarning, if (reparking) ReparkDialogText.ReparkMessage else ReparkDialogText.CannotExtendMessage)
        if (text != null) {
            // Flag 0 is Html.FROM_HTML_MODE_LEGACY. This fromHtml overload needs API 24 or later.
            binding.messageText.setText(Html.fromHtml(text, 0))
        }
        // Replaces the %TIME% placeholder with %s so that String.format can insert timeExtra. A
        // missing text becomes an empty string, so the result is "".
        val text2 = if (reparking) String.format(Locale.getDefault(), AddressManager.getText(this, OrderActivationLabel.ActivationDetailWarning, ReparkDialogText.ReparkText)?.replace("%TIME%", "%s", false) ?: "", timeExtra) else AddressManager.getText(this, OrderActivationLabel.ActivationDetailWarning, ReparkDialogText.CannotExtendText)
        if (text2 != null) {
            binding.bodyText.setText(Html.fromHtml(text2, 0))
        }
        // When reparking, the button title comes from a themed string resource. Otherwise it
        // reuses the activation-detail repark title from AddressManager.
        reparkButton.setText(if (reparking) getString(AppUtils.resolveThemedResId("string", R.string.public_parking_activation_detail_repark_warning_button_title, this)) else AddressManager.getText(this, OrderActivationLabel.ActivationDetail, ReparkDialogText.ReparkButtonTitle))
        reparkButton.setOnClickListener(ActivityClickListener(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // The tracking map is cast unchecked and is null when the extra is absent.
        AnalyticsTracker.getInstance(this).trackScreen(this, AnalyticsTracker.screenName(null, R.string.screen_activation_change_location, this), getIntent().getSerializableExtra("trackingUserProperties") as HashMap<String, Any>?)
    }
}
