/*
 * Shows the screen that follows a toll tag registration or activation. onCreate pads the layout
 * around the system bars, copies intent extras into the binding, stores the order and the referral
 * state, attaches a ShareClickListener to the header and action buttons, and, when an order was
 * passed, schedules an NPS check. onResume reports the screen to analytics under a name chosen by
 * isActivation. Back navigation clears the task and returns to the tag dashboard.
 */
package br.com.dormerix.zonaazul.activity.tag.old

import app.dispatch.AnalyticsTracker
import app.adapters.ShareClickListener
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.activity.tag.TagDashboardActivity
import br.com.dormerix.zonaazul.model.Order
import br.com.dormerix.zonaazul.model.User
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R
import app.databinding.ActivityTollTagRegisterCompleteShareBinding
import app.session2.SessionManager2
import app.base.BaseActivity2

class TollTagRegisterCompleteShareActivity : BaseActivity2() {

    /**
     * Set from the intent in onCreate, which runs before onResume, so the screen name chosen in
     * onResume reflects the extra.
     */
    var isActivation = false
    @JvmField
    var hasReferralCode = false
    var order: Order? = null

    override fun onBackPressed() {
        Intent(this, TagDashboardActivity::class.java).apply {
            // NEW_TASK with CLEAR_TASK drops this screen and everything under it, so the dashboard
            // becomes the only screen in the task.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(this)
        }
        animateSlideInLeft()
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding: ActivityTollTagRegisterCompleteShareBinding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_register_complete_share)

        // Keep the header below the status bar and the content above the navigation bar
        binding.headerButton.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = AppUtils.getStatusBarHeight()
        }
        val bottomMargin: Int = AppUtils.getNavigationBarHeight(this)
        val horizontalMargin: Int = AppUtils.dpToPx(40.0f).toInt()
        binding.contentContainer.setPadding(horizontalMargin, 0, horizontalMargin, bottomMargin)

        isActivation = intent.getBooleanExtra("isActivation", false)
        binding.setIsActivation(isActivation)

        val isActivationBlocked: Boolean = intent.getBooleanExtra("isActivationBlocked", false)
        binding.setIsActivationBlocked(isActivationBlocked)

        // From API 33 the typed overload is used; older versions fall back to the untyped call.
        order = if (Build.VERSION.SDK_INT >= 33) intent.getParcelableExtra("order", Order::class.java) else intent.getParcelableExtra<Order>("order")
        // A missing extra gives -1, so only values above 1, such as 2, turn on the
        // multiple-quantity layout; 1 or absent leaves it off.
        val marketPlaceQuantity: Int = intent.getIntExtra("MARKET_PLACE_QUANTITY", -1)
        binding.setHasMultipleQuantity(marketPlaceQuantity > 1)

        binding.headerButton.setOnClickListener(
            ShareClickListener(
                this,
                0,
            )
        )
        val user: User? = SessionManager2.getCurrentUser()
        // False when there is no current user, no referral, or no code.
        hasReferralCode = user?.referral?.code != null
        binding.actionButton.setOnClickListener(
            ShareClickListener(
                this,
                1,
            )
        )
        if (order != null) {
            // The order is read again when the task runs, after 300 ms; a null flag counts as
            // false.
            DelayedTasks.postDelayed(this, Runnable {
                val current = this.order
                showNpsIfDue(current?.showBrandAmbassador == true, current?.npsReview == true)
            }, 300L, false)
        }
    }

    override fun onResume() {
        super.onResume()
        val screenNameRes: Int = if (!isActivation) R.string.screen_toll_tag_success else R.string.screen_toll_tag_activation_success
        logTag = AnalyticsTracker.setTitleScreen(null, screenNameRes, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
