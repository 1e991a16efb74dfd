/*
 * Shows the toll tag dashboard for the selected vehicle and routes the user from it to recharge,
 * statement, address, scan and vehicle screens. onCreate wires the layout, insets and click
 * listeners. onStart reads any launch bundle into pending flags and a route, then selectVehicle
 * calls refreshDashboard, which posts a PlateEvent on EventBus. The DashboardLoaded handler fills
 * the binding, opens any queued screen, rebuilds the menu and picks the analytics screen name.
 * Every @Subscribe handler first compares the event's source with the request object this activity
 * holds, by reference, so replies to other or older requests are dropped.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil

import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity
import br.com.dormerix.zonaazul.model.SubMenu
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R

import adapters.ActivationBalanceAdapter

import ga.DashboardLoaded
import ga.PlateChanged
import ga.PlateEvent
import ga.TagEvent
import ga.TagChanged
import ga.TagFailed
import ga.VehicleRequest
import app.api.callback.VehicleRequestFailed
import events.VehicleUpdated

import io.realm.Realm

import app.dispatch.AnalyticsTracker

import lg.PagerEventListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import base.VehicleSheetListener

import ny.SnackbarFactory

import pb.ActionListener

import app.base.BaseActivity2
import q8.ClickAction
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import q8.DelayedAction
import base.SheetListener

import sa.DashboardBinding

import sb.SheetController

import ta.VehicleUpdateTransaction

import tb.TollTagPagerController

import app.session2.SessionManager2


class TollTagDashboardActivity : BaseActivity2() {

    /**
     * Assigned in onCreate before super.onCreate runs, so it exists before any other member here
     * touches it.
     */
    lateinit var binding: DashboardBinding
    var vehicleSheet: SelectVehicleBottomSheet? = null
    var sheetController: SheetController? = null
    var menuAdapter: ActivationBalanceAdapter? = null
    var pagerController: TollTagPagerController? = null
    /**
     * The PlateEvent last posted; the DashboardLoaded and PlateChanged handlers act only on events
     * whose source is this exact instance.
     */
    var plateEvent: PlateEvent? = null
    /**
     * Identity key for the VehicleUpdated and VehicleRequestFailed handlers; while it is null
     * those handlers act only on events whose request is also null.
     */
    var vehicleRequest: VehicleRequest? = null
    /**
     * Identity key that TagChanged and TagFailed events must match by reference.
     */
    var tagEvent: TagEvent? = null
    /**
     * These four flags are set in onStart from an exact launch path ("balance", "recharge",
     * "credit", "activate") and are each consumed at most once by the next DashboardLoaded
     * handled.
     */
    var pendingBalance = false
    var pendingRecharge = false
    var pendingCredit = false
    var pendingActivate = false
    /**
     * Set while the address screen is open for a new tag request, so the following onStart skips
     * its dashboard reload; onStart clears it again.
     */
    var requestingTag = false
    var launchedFromHistory = false
    /**
     * Route read from the launch bundle; handled once by the DashboardLoaded handler, which then
     * clears it.
     */
    var route: String? = null

    /**
     * With no vehicle the status and dashboard bindings are cleared and no request is sent;
     * otherwise the spinner is shown until a DashboardLoaded or PlateChanged reply hides it.
     */
    override fun refreshDashboard(force: Boolean) {
        val vehicle = selectedVehicle

        if (vehicle == null) {
            binding.status = null
            binding.dashboard = null
            return
        }

        binding.loading.show()

        // A new instance on every call makes replies to any earlier request fail the identity
        // check in the handlers.
        plateEvent = PlateEvent(vehicle.registrationPlate)
        EventBus.getDefault().post(plateEvent)
    }

    override fun handleActivityResult(requestCode: Int, data: Intent?) {
        // A result without data is ignored, including for request code 5.
        data ?: return

        if (requestCode == 5) {
            val canceled = data.getBooleanExtra("canceled", false)

            // The canceled refresh runs before handleResultData, and handleResultData runs in both
            // cases.
            if (canceled) {
                // Refresh the dashboard when the flow was canceled
                refreshDashboard(true)
            }

            handleResultData(data)

            return
        }

        // Any other request code reads the two order flags, each false when absent, and hands them
        // to a DelayedAction run 300 ms later.
        val orderBrandAmbassador = data.getBooleanExtra("ORDER_BRAND_AMBASSADOR", false)
        val orderNps = data.getBooleanExtra("ORDER_NPS", false)

        // Handle the order result after a short delay
        DelayedTasks.postDelayed(this, DelayedAction(this, orderBrandAmbassador, orderNps, 1), 300L, false)
    }

    override fun onBalanceUpdated(balance: Float?) {
        binding.balance = balance
    }

    fun openTagScan() {
        // Request code 0 has no branch in onActivityResult, so it falls through to the superclass.
        startActivityForResult(Intent(this, TollTagScanActivity::class.java), 0)

        applyOpenTransition()
    }

    fun openStatement(closeAfter: Boolean, accountId: Long?, improperBilling: Boolean) {
        val intent = Intent(this, TollTagStatementActivity::class.java)

        // The "id" extra is omitted entirely when there is no account, rather than stored as null.
        if (accountId != null) {
            intent.putExtra("id", accountId)
        }
        intent.putExtra("improperBilling", improperBilling)

        startActivity(intent)

        // closeAfter only decides whether the open transition is applied; this activity is not
        // finished here.
        if (closeAfter) {
            applyOpenTransition()
        }
    }

    fun openAddressSelection(newRequest: Boolean) {
        // Null when no vehicle is selected; the extra is then put with a null value.
        val plate = selectedVehicle?.registrationPlate
        val intent = Intent(this, SelectLastAddressesActivity::class.java)

        intent.putExtra("registrationPlate", plate)

        val bundle = Bundle()
        bundle.putParcelable("tollTagDashboard", tollTagDashboard)
        intent.putExtra("bundleExtra", bundle)

        intent.putExtra("subscribe", newRequest)

        // Code 371 makes onActivityResult reload the dashboard on RESULT_OK; a review (newRequest
        // false) uses 0 and gets no reload here.
        startActivityForResult(intent, if (newRequest) 371 else 0)

        applyOpenTransition()
    }

    /**
     * Binds the vehicle, reloads the dashboard, and stores the vehicle id only when a vehicle was
     * given; null clears the dashboard and keeps the stored id.
     */
    fun selectVehicle(vehicle: Vehicle?) {
        selectedVehicle = vehicle

        binding.vehicle = vehicle

        refreshDashboard(true)

        selectedVehicle?.let {
            AppUtils.saveValue(this, "VEHICLE_SELECTED_ID", it.id)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Codes 205 and 206 both take the returned vehicle; a missing VEHICLE_EXTRA selects null,
        // which clears the dashboard. Results that are not RESULT_OK go to the superclass.
        if (requestCode == 371 && resultCode == RESULT_OK) {
            refreshDashboard(true)
        } else if (requestCode == 205 && resultCode == RESULT_OK) {
            selectedVehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
            selectVehicle(selectedVehicle)
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            selectedVehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
            selectVehicle(selectedVehicle)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Back is handled in order: an active pager flow first, then an expanded vehicle sheet, and
     * only then the default close with its transition.
     */
    override fun onBackPressed() {
        val pagerController = pagerController

        if (pagerController != null && pagerController.active) {
            val currentPage = pagerController.currentPage
            if (currentPage <= 0) {
                pagerController.finishFlow(true)
            } else {
                // Normally steps back one page, but from page 2 without the intro it jumps two;
                // e.g. page 2 goes to 0, page 3 to 2, and with skipIntro page 2 goes to 1. Page 0
                // or below ends the flow.
                val skipCount = if (pagerController.skipIntro) 1 else if (currentPage == 2) 2 else 1
                pagerController.viewPager.setCurrentItem(currentPage - skipCount, true)
            }
            return
        }

        if (vehicleSheet != null && vehicleSheet!!.isExpanded) {
            vehicleSheet!!.collapse()
            return
        }

        super.onBackPressed()

        applyCloseTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_dashboard)

        super.onCreate(savedInstanceState)

        // Get navigation bar bottom height
        val bottomInset = AppUtils.navigationBarHeight(this)
        // The bottom padding keeps content above the navigation bar; the card and button margins
        // below add the same inset.
        binding.contentRoot.setPadding(0, 0, 0, bottomInset)

        (binding.balanceCard.layoutParams as ViewGroup.MarginLayoutParams).let {
            // E.g. a 48 px inset with 120 dp converting to 360 px gives a 408 px bottom margin.
            it.bottomMargin = bottomInset + AppUtils.dpToPx(120.0f).toInt()
            binding.balanceCard.layoutParams = it
        }

        (binding.fab.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = bottomInset + AppUtils.dpToPx(30.0f).toInt()
            binding.fab.layoutParams = it
        }

        binding.appBar.setTitle(R.string.menu_product_tag)
        setSupportActionBar(binding.appBar.toolbar)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        binding.appBar.helpButton.setOnClickListener(ClickAction(this, 0))

        usesEventBus = true
        screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag, this)
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)

        // Fetched only while still null, so a value already present is kept.
        if (cachedId == null) {
            cachedId = SessionManager2.fetchId()
        }

        Log.d("TAG", cachedId.toString())

        selectedVehicle = SessionManager2.getSelectedVehicle(this)

        pagerController = TollTagPagerController(this)
        pagerController!!.setEventListener(PagerEventListener(this, 27))

        // With no stored vehicle the user is asked to pick one; the dashboard stays empty until
        // selectVehicle runs.
        if (selectedVehicle == null) {
            requestVehicleSelection()
        }

        // Show a success message after a recharge
        val recharged = intent.getBooleanExtra("recharged", false)

        // The snackbar appears only when the launching intent carried recharged set to true.
        if (recharged) {
            SnackbarFactory.create(this, null).show(getString(R.string.toll_tag_recharge_success_title),
                getString(R.string.toll_tag_recharge_success_description),
                1000L, "SUCCESS")
        }

        vehicleSheet = binding.vehicleSheet
        vehicleSheet!!.setActivity(this)
        vehicleSheet!!.setEventListener(VehicleSheetListener(this, 26))

        sheetController = SheetController(this)
        sheetController!!.setListener(SheetListener(this))

        binding.rechargeCard.root.setOnClickListener(ClickAction(this, 5))
        binding.creditCard.root.setOnClickListener(ClickAction(this, 6))
        binding.activateButton.setOnClickListener(ClickAction(this, 7))
        binding.statementButton.setOnClickListener(ClickAction(this, 8))
        binding.fab.setOnClickListener(ClickAction(this, 9))

        binding.tagCard.setOnClickListener(ClickAction(this, 1))
        binding.orderButton.setOnClickListener(ActionListener(this, 6))

        binding.plannerButton.setOnClickListener(ClickAction(this, 2))
        binding.optionsButton.setOnClickListener(ClickAction(this, 3))

        binding.manualSection.container.setOnClickListener(ClickAction(this, 4))

        menuAdapter = ActivationBalanceAdapter(this, R.layout.item_menu_tag, 146, 0).apply {
            formInputListener = SheetListener(this@TollTagDashboardActivity)
        }

        // One span in vertical orientation, so the menu is laid out as a single column.
        val layoutManager = StaggeredGridLayoutManager(1, 1)

        binding.menuList.layoutManager = layoutManager
        binding.menuList.adapter = menuAdapter
    }

    @Subscribe
    fun onEvent(event: DashboardLoaded) {
        // Replies to any PlateEvent other than the latest one are ignored and leave the spinner as
        // it is.
        if (event.source !== plateEvent) return

        binding.loading.hide()

        tollTagDashboard = event.dashboard

        // Check if we need to open an activity right after fetching the dashboard (requested by the launching link)
        if (pendingBalance) {
            // Balance opens whether or not a tag is linked, unlike recharge and credit below.
            openBalance(false)
            pendingBalance = false
        }

        // Defaults to an empty string when either the dashboard or its status is missing.
        var tagStatus: String? = tollTagDashboard?.tagStatus ?: ""
        var itemTwo: String? = null

        // A non-null balance is read as a linked tag: recharge and credit open only then, and
        // activation only without it.
        val hasTagLinked = tollTagDashboard?.balance != null

        if (pendingRecharge && hasTagLinked) {
            openRecharge("TAG", null, tollTagDashboard!!, null, null)
            pendingRecharge = false
        }

        if (pendingCredit && hasTagLinked) {
            openRecharge("TAG", null, tollTagDashboard!!, null, null)
            pendingCredit = false
        }

        // Only open the activation screen if the tag isn't already activated
        if (pendingActivate && !hasTagLinked) {
            openTagScan()
            pendingActivate = false
        }

        // Until the tag is activated, the order's tracking status is shown
        if (tagStatus != "BLOCKED" && tagStatus != "UNBLOCKED" && tagStatus != "CANCELED") {
            tollTagDashboard?.tagOrder?.also {
                tagStatus = it.trackingStatus
                Log.i(">> STATUS>>", "onEvent: $tagStatus")
            }
        }

        binding.status = tagStatus
        binding.dashboard = tollTagDashboard

        // The label only reflects whether a billing configuration id is present.
        val billingFlag = if (tollTagDashboard!!.billingInfo?.billingConfigurationId != null) {
            "Habilitada"
        } else {
            "Desabilitada"
        }
        // The list always ends with planner and options and holds 3 or 4 items, because the
        // recharge and delivery entries require disjoint statuses.
        val menuItems = ArrayList<SubMenu>()

        if (tagStatus == "UNBLOCKED" || tagStatus == "BLOCKED") {
            menuItems.add(SubMenu(R.id.menu_tag_recharge, null, null, null, "Recarga automática", null, billingFlag,
                true))
        }

        if (tagStatus == "SHIPPED" || tagStatus == "DELIVERED" || tagStatus == "PLACED"
            || tagStatus == "NEEDS_REVIEW" || tagStatus == "REJECTED"
        ) {
            val deliveryLabel = if (tagStatus == "DELIVERED") "Sua tag foi entregue"
                                else "Acompanhe seu pedido"
            menuItems.add(SubMenu(R.id.menu_tag_delivery, null, null, null, deliveryLabel, null, null,
                true))
        }

        // Only an explicit false shows the manual; a null hasTransactions shows the statement.
        if (tollTagDashboard?.hasTransactions == false) {
            menuItems.add(SubMenu(R.id.menu_tag_manual, null, null, null, "Manual de utilização", null, null,
                false, null, null))
        } else {
            menuItems.add(SubMenu(R.id.menu_tag_statement, null, null, null, "Extrato completo", null, null,
                false, null, null))
        }

        menuItems.add(SubMenu(R.id.menu_tag_planner, null, null, null, "Cálculo de pedágio", null, null,
            false, null, null))
        menuItems.add(SubMenu(R.id.menu_tag_options, null, null, null, "Mais opções", null, null,
            false, null, null))

        menuAdapter!!.setItems(menuItems)

        // Uses the dashboard's own tagStatus, not the order-derived value, to add 120 dp of bottom
        // room for CANCELED or DELIVERED.
        binding.menuList.setPadding(0, 0,
            0, if (tollTagDashboard!!.tagStatus == "CANCELED" || tollTagDashboard!!.tagStatus == "DELIVERED") AppUtils.dpToPx(120.0f).toInt() else 0)

        // Runs after the bindings are set, so the opened screen gets the current dashboard;
        // REQUEST_TAG also sets requestingTag so returning does not reload twice.
        if (route != null && !launchedFromHistory) {
            when (route) {
                "REQUEST_TAG" -> {
                    requestingTag = true
                    openAddressSelection(true)
                }
                "ADDRESS_REVIEW" -> openAddressSelection(false)
                "ACTIVATE_TAG" -> openTagScan()
            }
            route = null
        }

        // Set the balance card content as soon as the dashboard is set
        if (tollTagDashboard?.balance != null) {
            binding.balance = tollTagDashboard?.balance
        }

        // For "SHIPPED" the screen choice below reads this order tracking status, not tagStatus.
        tollTagDashboard?.tagOrder?.apply {
            itemTwo = this.trackingStatus
        }

        // The screen is tracked even when no branch matched, under the screenName already held.
        if (tagStatus != null) {
            when (tagStatus) {
                "NEEDS_REVIEW", "REJECTED", "MISSING" ->
                    screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_available, this)

                "DELIVERED" ->
                    screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_delivered, this)

                "SHIPPED" ->
                    if (itemTwo != null) {
                        when (itemTwo) {
                            "PLACED" -> screenName =
                                AnalyticsTracker.screenName(null, R.string.screen_toll_tag_requested, this)

                            "SHIPPED" -> screenName =
                                AnalyticsTracker.screenName(null, R.string.screen_toll_tag_shipped, this)

                            "DELIVERED" -> screenName =
                                AnalyticsTracker.screenName(null, R.string.screen_toll_tag_delivered, this)
                        }
                    }

                "BLOCKED" ->
                    screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_blocked, this)

                "UNBLOCKED" ->
                    screenName = AnalyticsTracker.screenName(null, R.string.screen_toll_tag_active, this)
            }

            AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
        }
    }

    override fun onStart() {
        super.onStart()

        // Ignore the launch link when the activity was reopened from history
        launchedFromHistory = intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY > 0

        val stringExtra = intent.getBundleExtra("SCHEME_LAUNCHER_TAG")

        // Once the link is marked handled the route is dropped, so a later onStart does not act on
        // it again.
        route = if (deepLinkHandled) null else stringExtra?.getString("ROUTE")

        if (stringExtra != null && !launchedFromHistory && !deepLinkHandled) {
            val action = stringExtra.getString("path")
            // Marked before the path is acted on, so each launch bundle is processed at most once.
            deepLinkHandled = true

            if (action != null) {
                if (action.contains("statement")) {
                    val id: Long?
                    val actionSplit: List<String>

                    // A path such as "statement/42" opens account 42. The part after the first
                    // slash is read as the account number, while a path without a slash or with a
                    // non-numeric part opens the statement with no account.
                    if (action.contains("/")) {
                        actionSplit = action.split("/")
                        id = actionSplit[1].toLongOrNull()
                    } else {
                        id = null
                    }

                    // The statement branch returns early, so the vehicle reload at the end of
                    // onStart is skipped on this start.
                    openStatement(false, id, false)

                    return
                } else if (action.contains("balance") || action.equals("REQUEST_TAG", ignoreCase = true)
                    || action.contains("recharge")
                    || action.contains("credit")
                    || action.contains("activate")) {
                    val vehicle = selectedVehicle

                    // The spinner shows only with a vehicle, since refreshDashboard sends no
                    // request without one.
                    if (vehicle != null) {
                        binding.loading.show()
                    }

                    // Exact matches only: e.g. "recharge/x" enters this branch but sets no flag,
                    // and "REQUEST_TAG" sets none because the route handles it.
                    pendingBalance = action == "balance"
                    pendingRecharge = action == "recharge"
                    pendingCredit = action == "credit"
                    pendingActivate = action == "activate"
                }
            }
        }

        val vehicle = selectedVehicle
        if (vehicle != null && !requestingTag) {
            // Reloads on every start except right after a tag request, which the address result
            // reloads instead.
            selectVehicle(vehicle) // Refresh dashboard if we changed vehicles
        }

        requestingTag = false
    }

    @Subscribe
    fun onEvent(event: PlateChanged) {
        if (event.source !== plateEvent) return

        binding.loading.hide()

        // The failed plate request is shown as an error after the spinner is hidden.
        showError(event)
    }

    @Subscribe
    fun onEvent(event: VehicleUpdated) {
        if (event.source !== vehicleRequest) return

        binding.loading.hide()

        selectedVehicle = event.vehicle
        binding.vehicle = event.vehicle

        val source = event.source

        // The cast holds because the identity check above means the source is the held
        // VehicleRequest.
        val vehicleId = (source as VehicleRequest).vehicleId
        val vehicle = event.vehicle

        AppUtils.saveValue(this, "VEHICLE_SELECTED_ID", vehicle.id)

        // The row is found by the request's vehicleId and updated inside a transaction; use closes
        // the Realm instance afterwards.
        Realm.getDefaultInstance().use { realm ->
            val currentVehicle = realm.where(Vehicle::class.java)
                .equalTo("id", vehicleId).findFirst()

            realm.executeTransaction(VehicleUpdateTransaction(currentVehicle, vehicle, 1))
        }

        // Reloads the dashboard for the updated vehicle before the success snackbar.
        refreshDashboard(true)

        SnackbarFactory.create(this, null).show(null, "Placa atualizada com sucesso!", 100L, "SUCCESS")
    }

    @Subscribe
    fun onEvent(event: VehicleRequestFailed) {
        if (event.request !== vehicleRequest) return

        binding.loading.hide()

        DialogUtils.show(this, event, 1, screenName)
    }

    @Subscribe
    fun onEvent(event: TagChanged) {
        if (event.source !== tagEvent) return

        // A successful tag change reloads the dashboard and resets the sheet controller.
        refreshDashboard(true)

        sheetController!!.reset()
    }

    @Subscribe
    fun onEvent(event: TagFailed) {
        if (event.source !== tagEvent) return

        binding.loading.hide()

        // Failures are shown in a dialog tagged with the current screenName.
        DialogUtils.show(this, event, 1, screenName)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
