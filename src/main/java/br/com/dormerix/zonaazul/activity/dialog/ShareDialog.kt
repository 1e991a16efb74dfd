/*
 * Lets the user share a referral link. It shows a button for each sharing app that is installed,
 * displays a link built from a remote base URL and the session's referral code, and hands every
 * tap to ShareClickListener with codes 0 to 5. shareWithApp builds the plain-text share intent and
 * points it at one app when a matching package is found.
 */
package br.com.dormerix.zonaazul.activity.dialog

import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.ActivityHelper
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import clicks.ShareClickListener
import databinding.DialogShareBinding
import app.session2.SessionManager2
import java.util.Locale

class ShareDialog : BaseActivity2() {

    lateinit var binding: DialogShareBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.dialog_share)
        // Each social button is shown only when ActivityHelper.isAppInstalled reports its package.
        val isFacebookApp = ActivityHelper.isAppInstalled(this, "com.facebook.katana")
        binding.facebookButton.visibility = if (isFacebookApp) View.VISIBLE else View.GONE

        val isWhatsAppApp = ActivityHelper.isAppInstalled(this, "com.whatsapp")
        binding.whatsappButton.visibility = if (isWhatsAppApp) View.VISIBLE else View.GONE

        val isTwitterApp = ActivityHelper.isAppInstalled(this, "com.twitter.android")
        binding.twitterButton.visibility = if (isTwitterApp) View.VISIBLE else View.GONE

        val referralCode = SessionManager2.getReferralCode()
        // The code is lowercased in the default locale and appended to the base, so a code "AB12"
        // yields the base followed by "ab12".
        binding.linkText.text = AppUtils.getRemoteString("share_base_url") + referralCode.lowercase(Locale.getDefault())

        // The apps row is visible when at least one of the whatsapp or facebook buttons is.
        binding.appsLayout.visibility = if (isWhatsAppApp || isFacebookApp) View.VISIBLE else View.GONE
        // The overlay is sized to the full display in pixels.
        binding.overlay.layoutParams.width = resources.displayMetrics.widthPixels
        binding.overlay.layoutParams.height = resources.displayMetrics.heightPixels

        logTag = AnalyticsTracker.screenName(null, R.string.screen_share, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
        binding.twitterButton.setOnClickListener(ShareClickListener(this, 3))
        binding.whatsappButton.setOnClickListener(ShareClickListener(this, 2))
        binding.closeButton.setOnClickListener(ShareClickListener(this, 0))
        binding.facebookButton.setOnClickListener(ShareClickListener(this, 1))
        binding.linkText.setOnClickListener(ShareClickListener(this, 4))
        binding.copyButton.setOnClickListener(ShareClickListener(this, 5))
    }

    // Opens the share sheet, targeting the first app whose package contains targetPackageName
    fun shareWithApp(targetPackageName: String) {
        val shareIntent = Intent(Intent.ACTION_SEND).apply { type = "text/plain" }
        shareIntent.putExtra(Intent.EXTRA_TEXT, BaseActivity2.buildShareMessage())
        // Each package name is lowercased before matching, but targetPackageName is not, so the
        // target should be passed in lower case. The first match wins; for example, "chat" selects
        // a package such as "org.sample.chatapp". With no match, no class is set and the system
        // resolves the intent as an implicit one.
        for (info in packageManager.queryIntentActivities(shareIntent, 0)) {
            val packageName = info.activityInfo.packageName
            if (packageName.lowercase(Locale.getDefault()).contains(targetPackageName)) {
                shareIntent.setClassName(info.activityInfo.packageName, info.activityInfo.name)
                break
            }
        }
        startActivity(shareIntent)
    }
}
