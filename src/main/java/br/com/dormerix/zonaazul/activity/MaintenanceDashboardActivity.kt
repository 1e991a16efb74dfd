/*
 * Shows a vehicle's maintenance timeline and lets the user add or remove revisions and switch
 * maintenance alerts, with every load and save sent as an EventBus event. Each load or save builds
 * a request object, keeps it in a field and posts it. The @Subscribe handlers act only on result
 * or failure events whose target or request equals that kept object; they then hide the loading
 * view, update the bindings or show an error. The selected vehicle's registration plate goes into
 * the timeline, detail, save, alert and delete requests, and loadMode decides what
 * onConnectivityChanged reloads. Saving, deleting and refreshing all end by reloading the timeline
 * through onConnectivityChanged.
 */
package br.com.dormerix.zonaazul.activity

import adapters.ActivationBalanceAdapter
import app.dispatch.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.activity.dialog.ConfirmationMessageDialog
import br.com.dormerix.zonaazul.activity.vehicle.VehicleRegisterActivity
import br.com.dormerix.zonaazul.model.CarPartReview
import br.com.dormerix.zonaazul.model.MaintenanceAlertRequest
import br.com.dormerix.zonaazul.model.MaintenanceItem
import br.com.dormerix.zonaazul.model.MaintenanceRequest
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.activity.VehicleListActivity
import app.base.MaintenanceListener
import app.ui.widgets.VehicleCallback
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import app.databinding.ActivityMaintenanceDashboardBinding
import decoration.SpacingItemDecoration
import app.api.callback.CheckoutFailureEvent
import app.api.callback.CodeHolder
import app.api.callback.MaintenanceAlertFailedEvent
import app.api.callback.EnabledEvent
import app.api.callback.FetchMaintenanceItemsEvent
import app.api.callback.IdleEvent
import app.api.callback.MaintenanceAlertEvent
import app.api.callback.FuelRequestFailed
import app.api.callback.MaintenanceHolder
import app.api.callback.MaintenanceItemEvent
import app.api.callback.MaintenanceListFailed
import events.MaintenanceItemsResultEvent
import app.api.callback.MaintenanceTimelineEvent
import app.api.callback.NameDeadline
import app.api.callback.ReferenceWithId
import app.api.callback.MaintenanceTimelineFailed
import app.api.callback.MaintenanceUpdatedEvent
import app.api.callback.NameDeadlineFailedEvent
import app.session2.SessionManager2
import app.sheet.MaintenanceSelectPartsSheet
import ui.ComposeSpacers

/**
 * Holds the last request of each kind in a field so that responses can be matched to it. A
 * response to an earlier or foreign request of the same type is ignored unless it compares equal.
 */
class MaintenanceDashboardActivity : BaseActivity2() {
    lateinit var binding: ActivityMaintenanceDashboardBinding

    /**
     * Taken from the layout binding in onCreate, not created here; its callbacks route back into
     * selectVehicle.
     */
    lateinit var selectVehicleBottomSheet: SelectVehicleBottomSheet
    lateinit var maintenanceSelectPartsBottomSheet: MaintenanceSelectPartsSheet

    /**
     * Each request field below keeps the last object posted of its kind. The handlers compare with
     * == (equals), so only a response tied to that request is handled.
     */
    private lateinit var fetchMaintenanceTimelineEvent: CodeHolder
    /**
     * Created together with the screen, so the items result and failure handlers always compare
     * against this same instance.
     */
    private var fetchMaintenanceItemsEvent = FetchMaintenanceItemsEvent()
    private lateinit var fetchMaintenanceDetailEvent: ReferenceWithId
    lateinit var saveMaintenanceEvent: MaintenanceHolder
    lateinit var saveAlertsMaintenanceEvent: MaintenanceAlertEvent
    private lateinit var deleteMaintenanceItemEvent: NameDeadline

    /**
     * Set once in onCreate and refilled by the timeline handler on each successful load.
     */
    private var timelineAdapter: ActivationBalanceAdapter? = null

    /**
     * Sent with the plate in the detail request when loadMode is "DETAIL".
     */
    var maintenanceItemId: Long? = null
    var alertsPromptShown: Boolean? = false
    /**
     * Either "TIMELINE" or "DETAIL" as onConnectivityChanged reads it; any other value makes a
     * reload post nothing.
     */
    var loadMode: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_maintenance_dashboard)
        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)

        // Bottom padding keeps content above the navigation bar. The list gets a further 30dp, so
        // a 48px bar on a screen where 30dp is 60px gives 108px.
        binding.contentContainer.setPadding(0, 0, 0, navigationBarHeight)
        binding.recyclerView.setPadding(
            0,
            0,
            0,
            navigationBarHeight + AppUtils.dpToPx(30f).toInt()
        )

        setSupportActionBar(binding.navigationBar.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.navigationBar.titleView.text = getString(R.string.maintenance_navigation_title)
        binding.navigationBar.helpButton.setOnClickListener(maintenanceClickListener)

        // logTag is later used for screen tracking in onResume and passed to every error dialog.
        logTag = AnalyticsTracker.screenName(null, R.string.screen_maintenance, this)

        // Falls back to the session's user when the base class has none yet, so the tracking call
        // below gets a user.
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        AnalyticsTracker.track("MAINTENANCE", currentUser)

        // Pull-to-refresh stays off until a timeline with at least one entry arrives, when the
        // timeline handler turns it on.
        binding.swipeRefresh.isEnabled = false
        // The session's selected vehicle may be null; that case sends the user to vehicle
        // registration at the end of onCreate.
        selectedVehicle = SessionManager2.getSelectedVehicle(this)
        binding.setVehicle(selectedVehicle)

        binding.swipeRefresh.setColorSchemeColors((getColor(R.color.colorAccent)))
        binding.swipeRefresh.setOnRefreshListener(refreshListener)

        binding.selectVehicleButton.setOnClickListener(maintenanceClickListener)

        binding.alertsSwitch.setOnCheckedChangeListener(onChangeListener)
        binding.addVehicleButton.setOnClickListener(maintenanceClickListener)

        selectVehicleBottomSheet = binding.selectComponent
        selectVehicleBottomSheet.activity = this
        selectVehicleBottomSheet.eventListener = object : VehicleCallback {
            override fun onVehicleSelected(vehicle: Vehicle?) {
            selectVehicle(vehicle)
            }

            // Picking by id selects the session's vehicle of that id; cancel and reset keep the current one.
            override fun onIdSelected(id: Long?) = selectVehicle(id?.let { SessionManager2.findVehicle(it, "id") })

            override fun onCancel() {}

            override fun onReset() {}
        }

        // The parts sheet is used both to add a revision and to view an existing one; it needs the
        // fragment manager before it can be shown.
        maintenanceSelectPartsBottomSheet = MaintenanceSelectPartsSheet(this)
        maintenanceSelectPartsBottomSheet.fragmentManager = supportFragmentManager
        // The save runs only while the sheet is open, so a late callback after the sheet was
        // closed posts nothing. The plate, revision, the sheet's odometer and the chosen parts go
        // into one MaintenanceHolder. Its result is handled by the MaintenanceUpdatedEvent and
        // CheckoutFailureEvent handlers.
        maintenanceSelectPartsBottomSheet.setListener { parts, revision ->
            if (maintenanceSelectPartsBottomSheet.open) {
                maintenanceSelectPartsBottomSheet.hide()
                binding.loadingView.show()
                // Kept in a field so the save's success and failure events can be matched against
                // it.
                saveMaintenanceEvent = MaintenanceHolder(
                    selectedVehicle?.registrationPlate,
                    MaintenanceRequest(
                        null,
                        revision,
                        maintenanceSelectPartsBottomSheet.odometer,
                        parts
                    )
                )
                EventBus.getDefault().post(saveMaintenanceEvent)
            }
        }

        timelineAdapter =
            ActivationBalanceAdapter(this, R.layout.item_maintenance_group, 135, null)
        binding.recyclerView.adapter = timelineAdapter
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1)
        // Adds 20dp of spacing on one side of each timeline group.
        binding.recyclerView.addItemDecoration(
            SpacingItemDecoration(
                0,
                0,
                0,
                AppUtils.dpToPx(20f).toInt(),
                true
            )
        )
        binding.recyclerView.isNestedScrollingEnabled = false

        // A timeline row opens its review in the parts sheet (a saved one to see and edit, one without an id to add).
        timelineAdapter?.formInputListener = MaintenanceListener(this)

        // Without a vehicle there is no plate to load by, so no timeline load happens; otherwise
        // the first load passes true so the full-screen loading view appears.
        if (selectedVehicle == null) {
            openVehicleRegister()
        } else {
            loadMode = "TIMELINE"
            onConnectivityChanged(true)
        }
    }

    /**
     * A null vehicle is accepted; the timeline request is then posted with a null plate. Every
     * vehicle change resets loadMode to the timeline and reloads with the loading view shown.
     */
    fun selectVehicle(vehicle: Vehicle?) {
        selectedVehicle = vehicle
        binding.setVehicle(vehicle)
        loadMode = "TIMELINE"
        onConnectivityChanged(true)
    }

    /** The vehicle selector picked a vehicle by id: the session's vehicle of that id becomes the screen's. */
    fun handleVehicleId(vehicleId: Long?) {
        selectVehicle(vehicleId?.let { SessionManager2.findVehicle(it, "id") })
    }

    /** The vehicle selector asked for the whole list: the vehicle list answers with the vehicle picked (206). */
    fun handleVehicleList() {
        startActivityForResult(Intent(this, VehicleListActivity::class.java), 206)
        animateForwardTransition()
    }

    // Reloads whatever the screen currently shows: the timeline or a single maintenance detail
    override fun onConnectivityChanged(isConnected: Boolean) {
        // Callers pass true to show the full-screen loading view. Refresh, save and delete pass
        // false: a refresh relies on the swipe spinner, and after a save or delete the loading
        // view shown earlier stays up until the timeline handler hides it.
        if (isConnected) {
            binding.loadingView.show()
        }
        if (loadMode == "TIMELINE") {
            // The new holder replaces the previous one, so a late response to an older timeline
            // request no longer matches and is dropped.
            fetchMaintenanceTimelineEvent = CodeHolder(selectedVehicle?.registrationPlate)
            EventBus.getDefault().post(fetchMaintenanceTimelineEvent)
        } else if (loadMode == "DETAIL") {
            fetchMaintenanceDetailEvent =
                ReferenceWithId(selectedVehicle?.registrationPlate, maintenanceItemId)
            EventBus.getDefault().post(fetchMaintenanceDetailEvent)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result 741 asks to delete a revision. revisionId is 0 when the extra is missing and null
        // when no Intent came back. The delete is posted only if the parts sheet is still open.
        if (requestCode == 741 && resultCode == Activity.RESULT_OK) {
            val revisionId = data?.getLongExtra("revisionId", 0)
            if (maintenanceSelectPartsBottomSheet.open) {
                maintenanceSelectPartsBottomSheet.hide()
                binding.loadingView.show()
                // Kept so the IdleEvent and NameDeadlineFailedEvent handlers can tell this
                // delete's outcome apart.
                deleteMaintenanceItemEvent =
                    NameDeadline(
                        selectedVehicle?.registrationPlate,
                        revisionId
                    )
                EventBus.getDefault().post(deleteMaintenanceItemEvent)
            }
        } else if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            selectedVehicle = data!!.getParcelableExtra("VEHICLE_EXTRA")
            selectVehicle(selectedVehicle)
        } else if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            selectedVehicle = data!!.getParcelableExtra("VEHICLE_EXTRA")
            selectVehicle(selectedVehicle)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    @Subscribe
    fun onEvent(event: MaintenanceItemsResultEvent) {
        when (event.target) {
            fetchMaintenanceItemsEvent -> {
                binding.loadingView.hide()
                maintenanceSelectPartsBottomSheet.maintenanceItem = (
                    MaintenanceItem(
                        null,
                        null,
                        null,
                        false,
                        @Suppress("UNCHECKED_CAST") (event.items as List<CarPartReview>?)
                    )
                )
                maintenanceSelectPartsBottomSheet.show()
            }
        }
    }

    @Subscribe
    fun onEvent(event: MaintenanceListFailed) {
        when (event.request) {
            fetchMaintenanceItemsEvent -> {
                binding.loadingView.hide()
                DialogUtils.showError(
                    this,
                    event,
                    1,
                    logTag
                )
            }
        }
    }

    /**
     * Views are matched by equality against the bound buttons, so a click from any other view does
     * nothing.
     */
    private var maintenanceClickListener =
        View.OnClickListener { view: View ->
            when (view) {
                binding.selectVehicleButton -> {
                    selectVehicleBottomSheet.toggle()
                }
                binding.addVehicleButton -> {
                    val managerVehicleIntent =
                        Intent(this, VehicleRegisterActivity::class.java)
                    startActivityForResult(
                        managerVehicleIntent,
                        205
                    )
                }
                // The help page intent comes from the tracker, built from the maintenance_help
                // string resource.
                binding.navigationBar.helpButton -> {
                    val helpIntent =
                        AnalyticsTracker.listener("urlPage", R.string.maintenance_help, this)
                    startActivity(helpIntent)
                }
            }
        }

    /**
     * Passes false so only the swipe spinner shows; the timeline handlers stop it on success or
     * failure.
     */
    private var refreshListener =
        SwipeRefreshLayout.OnRefreshListener {
            loadMode = "TIMELINE"
            onConnectivityChanged(false)
        }

    private var onChangeListener =
        CompoundButton.OnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean ->
            when (buttonView) {
                // This fires for user taps and also for the isChecked changes made in the timeline
                // and enabled handlers below, so each of those posts another save request.
                binding.alertsSwitch -> {
                    // Stored so that EnabledEvent and MaintenanceAlertFailedEvent can be matched
                    // to this save.
                    saveAlertsMaintenanceEvent =
                        MaintenanceAlertEvent(
                            selectedVehicle?.registrationPlate,
                            MaintenanceAlertRequest(isChecked)
                        )
                    EventBus.getDefault().post(saveAlertsMaintenanceEvent)
                }
            }
        }

    @Subscribe
    fun onEvent(event: MaintenanceItemEvent) {
        // Fills the already open parts sheet in view mode with the detail's parts, clearing its
        // own loading and placeholder views.
        if (event.target == fetchMaintenanceDetailEvent) {
            binding.loadingView.hide()

            val item = MaintenanceItem(null, null, null, false, event.maintenanceItem?.items)
            val adapter = maintenanceSelectPartsBottomSheet.partsAdapter
            maintenanceSelectPartsBottomSheet.binding.loadingView.hide()
            maintenanceSelectPartsBottomSheet.binding.itemsContainer.visibility = View.VISIBLE
            maintenanceSelectPartsBottomSheet.binding.placeholderView.visibility = View.GONE
            maintenanceSelectPartsBottomSheet.isEditMode = false
            maintenanceSelectPartsBottomSheet.items = item.items
            // Mark the parts that were already chosen before the detail was loaded
            if (!maintenanceSelectPartsBottomSheet.items.isNullOrEmpty()) {
                if (!maintenanceSelectPartsBottomSheet.existingItems.isNullOrEmpty()) {
                    for (part in maintenanceSelectPartsBottomSheet.existingItems!!) {
                        val found =
                            maintenanceSelectPartsBottomSheet.items?.firstOrNull { it?.id == part?.id }
                        found?.selected = true
                    }
                }
            }
            // The adapter is given the list again and fully redrawn, because selection flags
            // changed in place.
            adapter?.setItems(maintenanceSelectPartsBottomSheet.items)
            adapter?.notifyDataSetChanged()
        }
    }

    @Subscribe
    fun onEvent(event: FuelRequestFailed) {
        // Only a failure of the current detail request is handled; the base class's network error
        // handling takes over from there.
        if (event.request == fetchMaintenanceDetailEvent) {
            binding.loadingView.hide()
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: MaintenanceTimelineEvent) {
        val timeline = event.timeline
        val timelineEvents = timeline?.timeline
        // Both the empty flag and refresh enabling come from the same check: a null timeline or
        // null list counts as empty. The alerts switch is only ever turned on here, never off, so
        // a false flag leaves the switch as it was.
        if (event.target == fetchMaintenanceTimelineEvent) {
            binding.loadingView.hide()
            binding.swipeRefresh.isRefreshing = false
            val emptyList = timelineEvents.isNullOrEmpty()

            binding.setTimeline(timeline)
            binding.setEmpty(emptyList)
            binding.swipeRefresh.isEnabled = !emptyList
            val alertsEnabled = timeline?.alertsEnabled ?: false
            if (alertsEnabled) {
                alertsPromptShown = true
                binding.alertsSwitch.isChecked = alertsEnabled
            }
            timelineAdapter?.setItems(timelineEvents)
        }
    }

    @Subscribe
    fun onEvent(event: MaintenanceTimelineFailed) {
        // Clears both the loading view and the swipe spinner, since this request can come from
        // either a first load or a pull-to-refresh.
        if (event.request == fetchMaintenanceTimelineEvent) {
            binding.loadingView.hide()
            binding.swipeRefresh.isRefreshing = false
            handleNetworkError(event)
        }
    }

    @Subscribe
    fun onEvent(event: MaintenanceUpdatedEvent) {
        // After a successful save the loading view stays shown and the timeline is reloaded; the
        // timeline handler hides it.
        if (event.target == saveMaintenanceEvent) {
            loadMode = "TIMELINE"
            onConnectivityChanged(false)
        }
    }

    @Subscribe
    fun onEvent(event: CheckoutFailureEvent) {
        if (event.request == saveMaintenanceEvent) {
            binding.loadingView.hide()
            DialogUtils.showError(
                this,
                event,
                1,
                logTag
            )
        }
    }

    @Subscribe
    fun onEvent(event: EnabledEvent) {
        // When the server confirms alerts are on and the switch is checked, a confirmation dialog
        // with a fixed title, description and button is opened. The switch is then turned back
        // off.
        if (event.target == saveAlertsMaintenanceEvent) {
            binding.loadingView.hide()
            val enabled = event.enabled
            if (enabled) {
                if (binding.alertsSwitch.isChecked) {
                    val helpIntent =
                        Intent(this, ConfirmationMessageDialog::class.java)
                    helpIntent.putExtra("title", "Em breve!")
                    helpIntent.putExtra(
                        "description",
                        "Em breve voc\u00ea poder\u00e1 receber alertas para te avisar quando \u00e9 a hora para fazer a pr\u00f3xima revis\u00e3o.<br>\ud83d\ude09"
                    )
                    helpIntent.putExtra("buttonText", getString(R.string.global_got_it_button_title))
                    startActivity(helpIntent)
                    alertsPromptShown = true
                    binding.alertsSwitch.isChecked = false
                }
            }
        }
    }

    @Subscribe
    fun onEvent(event: MaintenanceAlertFailedEvent) {
        if (event.request == saveAlertsMaintenanceEvent) {
            // Hides the loading view and shows an error for the failed alert save.
            binding.loadingView.hide()
            // Saving the alert preference failed, so undo the switch change
            binding.alertsSwitch.setOnCheckedChangeListener(null)
            binding.alertsSwitch.isChecked = !binding.alertsSwitch.isChecked
            binding.alertsSwitch.setOnCheckedChangeListener(onChangeListener)
            DialogUtils.showError(
                this,
                event,
                1,
                logTag
            )
        }
    }

    @Subscribe
    fun onEvent(event: IdleEvent) {
        // A successful delete reloads the timeline without showing the loading view again, since
        // the one shown for the delete is still up.
        if (event.target == deleteMaintenanceItemEvent) {
            loadMode = "TIMELINE"
            onConnectivityChanged(false)
        }
    }

    @Subscribe
    fun onEvent(event: NameDeadlineFailedEvent) {
        // Hides the loading view and shows an error for the failed delete.
        if (event.request == deleteMaintenanceItemEvent) {
            binding.loadingView.hide()
            DialogUtils.showError(
                this,
                event,
                1,
                logTag
            )
        }
    }

    override fun onResume() {
        super.onResume()

        // Tracks the screen on every resume, not only on creation, using the tag set in onCreate.
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }

    override fun onBackPressed() {
        // Back is handled first by the vehicle sheet, then by an open parts sheet. Only when
        // neither handles it does the screen close with its exit transition.
        if (selectVehicleBottomSheet.isCollapsedOrHidden) {
            selectVehicleBottomSheet.collapse()
        } else if (maintenanceSelectPartsBottomSheet.open) {
            maintenanceSelectPartsBottomSheet.hide()
        } else {
            super.onBackPressed()
            applyExitTransition()
        }
    }
}
