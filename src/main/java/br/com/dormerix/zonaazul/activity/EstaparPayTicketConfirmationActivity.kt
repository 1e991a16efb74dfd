/*
 * Shows a confirmation screen for a parking ticket passed in the intent. It reads the order and a
 * status string from extras and binds the exit date and a paid-and-exited flag into the layout. It
 * lifts the receipt button above the navigation bar. Every exit path, including the close button,
 * the receipt button and system back, returns to MainPlusActivity. Each resume records the screen
 * and logs an analytics event.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import databinding.Navigator
import app.dispatch.AnalyticsTracker
import br.com.dormerix.zonaazul.model.ParkingOrder
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

class EstaparPayTicketConfirmationActivity : BaseActivity2() {
    /**
     * Read from the intent in onCreate and used again in onResume for analytics; it stays null if
     * the extra is missing.
     */
    private var order: ParkingOrder? = null

    /**
     * Back always goes to MainPlusActivity rather than the previous screen. CLEAR_TOP with SINGLE_TOP
     * reuses that activity if it is already in the task instead of stacking another copy, and this screen then
     * finishes.
     */
    override fun onBackPressed() {
        val intent = Intent(this, MainPlusActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)
        animateSlideInLeft()
        finishAfterTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<Navigator>(this, R.layout.activity_estapar_pay_ticket_confirmation)

        val padding = AppUtils.getNavigationBarHeight(this)

        val fab = binding.receiptButton
        val toolbar = binding.appBar
        val layoutParams = fab.layoutParams as ViewGroup.MarginLayoutParams
        // The margin clears the navigation bar plus 40dp. For example, a 48 px bar at density 2
        // gives 48 + 80 = 128 px.
        layoutParams.bottomMargin = padding + AppUtils.dpToPx(40f).toInt()
        fab.layoutParams = layoutParams

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        order = intent.getParcelableExtra("TICKET_ORDER_EXTRA")
        binding.setExitDate(order?.exitDate)
        val ticketStatus = intent.getStringExtra("TICKET_STATUS_EXTRA")
        // The flag is true only when the extra equals "TICKET_PAID_AND_EXITED" exactly; a missing
        // extra or any other value gives false.
        binding.setPaidAndExited(ticketStatus != null && ticketStatus == "TICKET_PAID_AND_EXITED")
        logTag = AnalyticsTracker.screenName(null, R.string.screen_estapar_pay_active_ticket, this)

        // configure toolbar
        toolbar.titleView.text = ""
        toolbar.titleView.setTextColor(getColor(R.color.textColorPrimary))
        toolbar.closeButton.visibility = View.VISIBLE
        // The close button and the receipt button both go through onBackPressed, so both return to
        // MainPlusActivity.
        toolbar.closeButton.setOnClickListener { onBackPressed() }
        fab.setOnClickListener {
            onBackPressed()
        }
    }
    override fun onResume() {
        super.onResume()

        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
        val bundle = Bundle()
        // These values are logged on every resume, not only the first one. With a null order, both
        // parameters are null.
        bundle.putString("event_parameter_1", order?.exitDate)
        bundle.putString("event_parameter_2", order?.expiration?.toString())
        AnalyticsTracker.getInstance(this).logEvent(bundle, "exit_ready_confirmation")
    }
}
