/*
 * Shows the fine-appeal dashboard for one vehicle. Each start shows a loader and posts a fresh
 * request token on the EventBus. The two subscriber methods act only on the reply whose token is
 * identical to the latest one. A loaded dashboard fills the list adapter, toggles the empty view
 * and reveals the content. If the dashboard asks for terms on open, the barrier activity is
 * launched once, and a flag kept in the saved state stops it from opening again. The vehicle comes
 * from the intent extra, or from the session when the extra is absent.
 */
package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import app.dispatch.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.databinding.DataBindingUtil
import base.ActivityClickListener
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.FineAppealDashboard
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import app.api.callback.DashboardEventToken
import app.api.callback.FineAppealDashboardFailed
import app.api.callback.FineAppealDashboardLoaded
import ui.ComposeSpacers
import app.session2.SessionManager2
import app.databinding.FineAppealDashboardBinding
import decoration.SpacingItemDecoration
import app.ui.widgets.ItemSelectionCallback
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

@StabilityInferred(parameters = 0)
class FineAppealDashboardActivity : BaseActivity2() {

    private lateinit var binding: FineAppealDashboardBinding
    private var itemAdapter: ActivationBalanceAdapter? = null
    private var dashboardEventToken: DashboardEventToken? = null
    var dashboard: FineAppealDashboard? = null
    /**
     * Set once the barrier activity has been launched. It is restored in onCreate and written in
     * onSaveInstanceState, so a rotation or restore, which triggers a new load in onStart, does
     * not launch the barrier a second time.
     */
    private var barrierOpened: Boolean = false

    override fun onBackPressed() {
        finish()
        animateSlideInLeft()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_fine_appeal_dashboard)

        setSupportActionBar(binding.appBar.toolbar)

        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        binding.appBar.titleView.text = getString(R.string.history_detail_fine_appeal_navigation_title)

        binding.appBar.helpButton.setOnClickListener(ActivityClickListener(this, 0))

        AnalyticsTracker.track("FINE_APPEAL", SessionManager2.getCurrentUser())

        // The content stays hidden until the FineAppealDashboardLoaded handler makes it visible
        // after a successful load.
        binding.content.visibility = View.GONE

        barrierOpened = savedInstanceState?.getBoolean("barrierOpened", false) ?: false

        val intent = intent
        // The intent extra wins, and the session's stored vehicle is only a fallback. The
        // resulting vehicle is forwarded unchanged to the barrier screen.
        selectedVehicle = intent.getParcelableExtra("VEHICLE_EXTRA")

        if (selectedVehicle == null) {
            selectedVehicle = SessionManager2.loadSelectedVehicle(this)
        }

        itemAdapter = ActivationBalanceAdapter(
            this,
            R.layout.item_fine_appeal,
            70, null
        )

        val itemDecoration = SpacingItemDecoration(0, 0, 0, AppUtils.dpToPx(15f).toInt(), true)

        binding.itemList.run {
            addItemDecoration(itemDecoration)
            ComposeSpacers.setupRecyclerView(this, 1)
            adapter = itemAdapter
        }

        itemAdapter?.itemClickListener = ActivityClickListener(this, 2)

        binding.actionButton.setOnClickListener(ActivityClickListener(this, 1))
    }

    @Subscribe
    fun onEvent(result: FineAppealDashboardFailed) {
        // This compares identity, not equality. A failure that belongs to a token replaced by a
        // later onStart is ignored, so only the latest request can hide the loader or show an
        // error dialog.
        if (result.request === dashboardEventToken) {
            binding.loadingView.hide()
            DialogUtils.showResponseError(this, result, 1, logTag)
        }
    }

    @Subscribe
    fun onEvent(result: FineAppealDashboardLoaded) {
        if (result.target === dashboardEventToken) {
            binding.loadingView.hide()
            dashboard = result.dashboard
            val items = dashboard?.items
            itemAdapter?.setItems(items)
            // A null list and an empty list both show the empty view. For example, items = null
            // gives VISIBLE, while a list of two items gives GONE.
            binding.emptyView.visibility = if (items.isNullOrEmpty()) View.VISIBLE else View.GONE
            binding.content.visibility = View.VISIBLE

            // Only a true value opens the barrier; a null showTermsOnOpen or a null dashboard
            // counts as false. The flag is set before launching, so the reload that onStart runs
            // when this activity comes back to the front does not reopen the barrier.
            if (dashboard?.showTermsOnOpen == true && !barrierOpened) {
                barrierOpened = true

                val intent = Intent(this, FineAppealBarrierActivity::class.java)
                intent.putExtra("VEHICLE_EXTRA", selectedVehicle)
                intent.putExtra("fineAppealDashboard", dashboard)
                startActivityForResult(intent, 1)
                animateSlideFromTop()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Written before calling super so the flag is saved along with the rest of the state.
        outState.putBoolean("barrierOpened", barrierOpened)

        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        binding.loadingView.show()

        // Each start replaces the previous token. Replies to any earlier request then fail the
        // identity checks in both handlers.
        dashboardEventToken = DashboardEventToken()
        EventBus.getDefault().post(dashboardEventToken)
    }
}
