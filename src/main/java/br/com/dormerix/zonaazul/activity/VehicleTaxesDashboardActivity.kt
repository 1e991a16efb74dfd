/*
 * Shows a vehicle's tax and debt dashboard. It takes the vehicle from the launch intent or the
 * session, posts a TicketsRequest on the EventBus and shows the reply as an optional total-debts
 * header above a list of debt items. Header banner, disclaimer and card actions come from remote
 * config read once in onCreate. Every start and every vehicle change goes through
 * onConnectivityChanged, which replaces ticketsRequest, so the @Subscribe handlers act only on
 * replies matching the latest request. On the first matching reply after a fresh launch, the route
 * extra can send the user on to one debt's dashboard, a benefits screen or a submenu.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.dispatch.AnalyticsTracker
import app.api.callback.VehicleLoadFailure
import app.api.callback.TicketsListLoaded
import app.api.callback.TicketsFailure
import app.api.callback.TicketsRequest
import app.api.callback.VehicleBodyHolder
import app.api.callback.VehicleEvent
import app.base.BaseActivity2
import app.base.CallbackDispatcher
import base.HeaderActionListener
import app.base.OptionsBindingAdapter
import base.RefreshListener
import base.SimpleClickListener
import br.com.dormerix.zonaazul.activity.debits.VehicleTaxesBenefitsActivity
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.model.TicketsRequestBody
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DeepLinkRouter
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet
import br.com.jalravo.R
import ui.ComposeSpacers
import app.session2.SessionManager2
import databinding.ActivitySubMenuVehicleTaxesBinding
import decoration.SpacingItemDecoration
import app.dispatch4.MultiTypeHandler
import adapters.ActivationBalanceHeaderItem
import app.web.UrlBuilder
import analytics2.DashboardLauncher
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.json.JSONException
import org.json.JSONObject
import app.ui.widgets.VehicleNumberView
import java.util.Locale

class VehicleTaxesDashboardActivity : BaseActivity2() {

    @JvmField
    var binding: ActivitySubMenuVehicleTaxesBinding? = null
    var adapter: OptionsBindingAdapter? = null
    var vehicleSheet: SelectVehicleBottomSheet? = null
    var vehicleSelector: VehicleNumberView? = null

    /**
     * The request most recently posted; ticket replies and failures whose target differs from it
     * are dropped.
     */
    var ticketsRequest: TicketsRequest? = null
    /**
     * VehicleEvent and VehicleLoadFailure replies are compared with this lookup and ignored when
     * they don't match.
     */
    var vehicleQuery: VehicleBodyHolder? = null

    var vehicle: Vehicle? = null
    /**
     * Launch extras: route picks an automatic forward after the first load, and path and
     * externalWebValidation are passed on to the screen it opens.
     */
    var route: String? = null
    var path: String? = null
    var externalWebValidation: String? = null

    /**
     * Cleared the first time no vehicle is found, so the register screen opens at most once per
     * activity instance.
     */
    var firstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_sub_menu_vehicle_taxes)
        // Bottom padding equal to the navigation bar height keeps the content clear of it.
        val insets = AppUtils.getNavigationBarHeight(this)
        val content = requireNotNull(binding).content
        content.setPadding(0, 0, 0, insets)

        setSupportActionBar(binding!!.toolbar.toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding!!.toolbar.titleView.text = getString(R.string.vehicle_debit_title)
        logTag = AnalyticsTracker.startScreen(null, R.string.screen_taxes, this)
        if (currentUser == null) currentUser = SessionManager2.getCurrentUser()
        AnalyticsTracker.setScreen("TAXES", currentUser)

        route = intent.getStringExtra("route")
        path = intent.getStringExtra("path")
        externalWebValidation = intent.getStringExtra("externalwebvalidation")

        // The intent extra takes precedence over the session's selected vehicle here, though
        // onStart replaces it with the session's vehicle.
        vehicle = intent.getParcelableExtra("VEHICLE_EXTRA")
        if (vehicle == null) vehicle = SessionManager2.getSelectedVehicle(this)
        binding!!.vehicle = vehicle

        val disclaimerText = AppUtils.getRemoteString("disclaimer_taxes_dashboard")
        // A null or empty remote value leaves the binding's disclaimer unset.
        if (!disclaimerText.isNullOrEmpty()) {
            requireNotNull(binding).disclaimer = disclaimerText
        }

        // Header banner config
        val headerLayout = AppUtils.getRemoteString("taxes_header_layout")
        // Header text is read only for the TEXT and IMAGE layouts; any other layout, including
        // null, gets null text.
        val headerText =
            if (headerLayout == "TEXT" || headerLayout == "IMAGE")
                AppUtils.getRemoteString("taxes_header_text")
            else
                null
        val headerImage = AppUtils.getJsonConfig("taxes_header_image")
        val headerAspectRatio = AppUtils.getFloatConfig("taxes_header_aspect_ratio")
        val actions = AppUtils.getJsonConfig("taxes_header_action")

        binding!!.headerText = headerText
        binding!!.headerType = headerLayout

        // An image URL is resolved for any non-null layout other than TEXT, and only when the
        // image config exists.
        if (headerLayout != null && headerLayout != "TEXT" && headerImage != null) {
            val headerImageUrl = try {
                // The density is rounded and clamped to 1..3 to pick one of the first three
                // densitySuffixes keys: 0.75 gives 1 and index 0, 2.625 gives 3 and index 2, and
                // 4.0 is clamped to index 2. A missing or JSON-null key leaves the URL null.
                val density = maxOf(1, minOf(3, Math.round(Resources.getSystem().displayMetrics.density)))
                if (!headerImage.isNull(AppUtils.densitySuffixes[density - 1]))
                    headerImage.get(AppUtils.densitySuffixes[maxOf(1, minOf(3, Math.round(Resources.getSystem().displayMetrics.density))) - 1]) as String
                else
                    null
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
            binding!!.headerImage = headerImageUrl
            val params = binding!!.headerImageView.layoutParams as ConstraintLayout.LayoutParams?
            if (params != null) {
                // A configured ratio of 0.5 gives the image view the dimension ratio "h,1:0.5".
                params.dimensionRatio = "h,1:" + headerAspectRatio
            }
        }

        // The three clickable header areas share the same actions config and differ only by the 0,
        // 1 and 2 passed with it.
        binding!!.headerImageView.setOnClickListener(HeaderActionListener(this, actions, 0))
        binding!!.firstCard.setOnClickListener(HeaderActionListener(this, actions, 1))
        binding!!.secondCard.setOnClickListener(HeaderActionListener(this, actions, 2))

        binding!!.toolbar.helpButton.setOnClickListener(SimpleClickListener(this, 0))

        vehicleSheet = binding!!.vehicleSheet
        vehicleSheet?.activity = this

        vehicleSheet?.eventListener = CallbackDispatcher(this, 12)

        // The selector is built in code rather than taken from the binding; onBackPressed hides it
        // while it is open.
        vehicleSelector = VehicleNumberView(this)
        vehicleSelector?.vehicle = vehicle
        vehicleSelector?.eventListener = MultiTypeHandler(this, 15)
        binding!!.footerButton.setOnClickListener(SimpleClickListener(this, 1))
        binding!!.vehicleSection.selectButton.setOnClickListener(SimpleClickListener(this, 2))

        binding!!.refreshLayout.setColorSchemeColors(getColor(R.color.colorAccent))
        binding!!.refreshLayout.setOnRefreshListener(RefreshListener(this))

        adapter = OptionsBindingAdapter(this)
        // The only non-zero spacing passed to the decoration is 7dp converted to pixels.
        val itemDecoration = SpacingItemDecoration(0, 0, 0, AppUtils.dpToPx(7f).toInt(), true)
        binding!!.recycler.addItemDecoration(itemDecoration)
        ComposeSpacers.setupRecyclerView(binding!!.recycler, 1)
        binding!!.recycler.setAdapter(adapter)
        binding!!.recycler.setNestedScrollingEnabled(false)
        adapter?.itemClickListener = RefreshListener(this)
    }

    override fun onStart() {
        super.onStart()
        // On every start the session's selected vehicle replaces the vehicle onCreate took from
        // the intent, and the debts are requested again.
        vehicle = SessionManager2.getSelectedVehicle(this)
        onConnectivityChanged(true)
    }

    /**
     * The loader shows only when isConnected is true. With no vehicle the loader is hidden, and
     * the register screen opens only on the first such call. With a vehicle, a new TicketsRequest
     * built from plate, renavam, owner's document and state is stored and posted, even when
     * isConnected is false.
     */
    override fun onConnectivityChanged(isConnected: Boolean) {
        binding!!.vehicle = vehicle
        if (isConnected) {
            binding!!.loadingView.show()
        }
        if (vehicle == null) {
            binding!!.loadingView.hide()
            if (firstLoad) {
                openVehicleRegister()
                firstLoad = false
            }
        } else {
            ticketsRequest = TicketsRequest(TicketsRequestBody(vehicle!!.registrationPlate, vehicle!!.renavam, vehicle!!.ownersDocument, vehicle!!.state, null, null, null))
            EventBus.getDefault().post(ticketsRequest)
        }
    }

    @Subscribe
    fun onEvent(result: TicketsListLoaded) {
        // Replies whose target doesn't match the current ticketsRequest are ignored, so an older
        // request cannot redraw the list.
        if (result.target != ticketsRequest) return

        binding!!.refreshLayout.setRefreshing(false)

        val tickets: List<SubmenuDashboard> = result.tickets as List<SubmenuDashboard>
        // The first TOTAL_DEBTS item becomes the header and every other item goes to the list:
        // [TOTAL_DEBTS, IPVA, FINES] gives a header plus the list [IPVA, FINES].
        val balance = tickets.firstOrNull { it.id == "TOTAL_DEBTS" }
        val paymentsList = tickets.filter { it.id != "TOTAL_DEBTS" }

        adapter?.clearHeaders()
        if (balance != null) adapter?.addHeader(ActivationBalanceHeaderItem(balance, 2, R.layout.header_widget_vehicle_taxes, 48))
        adapter?.setItems(paymentsList)
        // The masked flags are zero unless the screen was relaunched from recents. Once
        // routeForwarded is set, later reloads and pull-to-refresh only redraw the list.
        if (intent.flags and Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY <= 0 && !routeForwarded) {
            routeForwarded = true

            if (route != null) {
                // The route is matched to an item id with dashes turned into underscores, ignoring
                // case: "fines" matches FINES, and "ipva-calculator" matches IPVA_CALCULATOR and
                // gives the event "ipva_calculator".
                val tax = tickets.find { it.id.equals(route?.replace("-", "_"), ignoreCase = true) }
                var event = tax?.id?.lowercase(Locale.getDefault())

                // These checks override the matched event for routes whose names differ from item
                // ids, and only when the needed item is in the reply. vehicle-consultation needs
                // CHECKPRICE, ipva-benefits needs IPVA or LICENSING, and total-debits needs
                // LICENSING and becomes licensing.
                val check = tickets.find { it.id == "CHECKPRICE" && route == "vehicle-consultation" }
                if (check != null) event = "vehicle-consultation"
                val benefits = tickets.find { (it.id == "IPVA" || it.id == "LICENSING") && route == "ipva-benefits" }
                if (benefits != null) event = "ipva-benefits"
                val totalDebts = tickets.find { it.id == "LICENSING" && route == "total-debits" }
                if (totalDebts != null) event = "licensing"

                // The calculator id, lowercased above to "ipva_calculator", is mapped to the
                // dashed name the when below matches.
                if (event.equals("IPVA_CALCULATOR", ignoreCase = true)) event = "ipva-calculator"

                if (event != null) {
                    val options = Bundle()
                    options.putString("path", path)
                    options.putString("externalwebvalidation", externalWebValidation)
                    // TOTAL_DEBTS is true only when the total-debits route found a LICENSING item.
                    options.putBoolean("TOTAL_DEBTS", totalDebts != null)

                    // The dashboard cases return right after launching, which also skips hiding
                    // the loader at the end. FINES launches with 201 and the other dashboards with
                    // 0. The benefits and calculator cases fall through and hide it, and any other
                    // event does nothing.
                    when (event) {
                        "ipva" -> {
                            DashboardLauncher(this, "IPVA").apply { extras = options }.launch(0)
                            return
                        }
                        "crlv" -> {
                            DashboardLauncher(this, "CRLV_DASHBOARD").apply { extras = options }.launch(0)
                            return
                        }
                        "vehicle-consultation" -> {
                            DashboardLauncher(this, "CHECKPRICE").apply { extras = options }.launch(0)
                            return
                        }

                        "fines" -> {
                            DashboardLauncher(this, "FINES").apply { extras = options }.launch(201)
                            return
                        }
                        "licensing" -> {
                            DashboardLauncher(this, "LICENSING").apply { extras = options }.launch(0)
                            return
                        }
                        "ipva-benefits" -> {
                            val intent = Intent(this, VehicleTaxesBenefitsActivity::class.java)
                            intent.putExtra("ORIGIN", "HOME")
                            startActivity(intent)
                            animateForwardTransition()
                            AnalyticsTracker.getInstance(this).logAction("check_benefit")
                        }
                        "ipva-calculator" -> {
                            tax?.let { openSubmenu(it) }
                        }
                    }
                } else {
                    // When no event matched, a taxes route with path renavam resets the selector
                    // if the vehicle has no renavam.
                    if (route.equals("taxes", ignoreCase = true)) {
                        if (path != null) {
                            if (vehicle?.renavam == null && path == "renavam") vehicleSelector?.reset()
                        }
                    }
                }
            }
        }
        binding!!.loadingView.hide()
    }

    @Subscribe
    fun onEvent(event: TicketsFailure) {
        // Failures for other requests are ignored. Otherwise both loading indicators stop before
        // the base class handles the error.
        if (event.request != ticketsRequest) return
        binding!!.loadingView.hide()
        binding!!.refreshLayout.setRefreshing(false)
        handleNetworkError(event)
    }

    @Subscribe
    fun onEvent(event: VehicleEvent) {
        // The matched lookup's vehicle id, renavam and state are used to find the vehicle in the
        // session before reloading. A lookup that finds nothing leads into the no-vehicle branch
        // of onConnectivityChanged.
        if (event.target != vehicleQuery) return
        binding!!.loadingView.hide()
        val query = event.target as VehicleBodyHolder
        vehicle = SessionManager2.findVehicle(query.vehicleId, query.body.renavam, query.body.state)
        onConnectivityChanged(true)
    }

    @Subscribe
    fun onEvent(registerFailure: VehicleLoadFailure) {
        if (registerFailure.request != vehicleQuery) return
        binding!!.loadingView.hide()
        // Lookup failures go to a response-error dialog tagged with this screen's analytics tag.
        DialogUtils.showResponseError(this, registerFailure, 1, logTag)
    }

    /** The vehicle sheet's edit button (CallbackDispatcher kind 12): the vehicle's edit screen. */
    fun onVehicleIdSelected(id: Long?) = openVehicleEditById(id)

    /** The vehicle sheet closed without a choice: the loader started for it goes. */
    fun onSelectionCanceled() {
        binding?.loadingView?.hide()
    }

    /** A vehicle picked in the sheet: its debts are loaded (the reload the screen runs on reconnecting). */
    fun loadData(forceRefresh: Boolean) = onConnectivityChanged(forceRefresh)

    /** The header's coupon action: a code is redeemed on RedeemCodeActivity (result 340). */
    fun openTaxesCouponBottomSheet() {
        startActivityForResult(Intent(this, RedeemCodeActivity::class.java), 340)
        animateForwardTransition()
    }

    fun openSubmenu(tax: SubmenuDashboard) {
        var url = tax.url
        // The URL is filled in with the current vehicle and user id. An item without a URL opens
        // nothing and logs nothing.
        url = if (url != null) UrlBuilder.build(url, vehicle, currentUser?.id) else null
        if (url != null) {
            when (tax.type) {
                "WEBVIEW" -> {
                    openWebView(null, url, logTag, null, false)
                }
                "IN_APP_BROWSER" -> {
                    ComposeSpacers.customTabs().openUrl(this, Uri.parse(url))
                }
                "EXTERNAL" -> {
                    // EXTERNAL URLs containing "zul-digital" (case-sensitive) go to the app's
                    // deep-link router, and any other URL goes to an ACTION_VIEW intent.
                    if (url.contains("zul-digital", ignoreCase = false)) {
                        DeepLinkRouter.routeDeepLink(this, Uri.parse(url), false, currentUser != null, false)
                    } else {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    }
                }
            }

            // The item's lowercased id is logged whenever a URL was built, including for types
            // other than the three handled above.
            val events = tax.id
            if (events != null) {
                AnalyticsTracker.getInstance(this).logAction(events.lowercase(Locale.getDefault()))
            }
        }
    }

    /**
     * The banner JSON's url, type and id are each optional, and a JSON null becomes a Kotlin null.
     * The built card goes to handleDashboardCard, and the click is logged with the plate as the
     * second parameter. A null data object does nothing.
     */
    fun handleHeroBanner(data: JSONObject?) {
        if (data != null) {
            try {
                val url =
                    if (!data.isNull("url")) data["url"] as String else null
                val type =
                    if (!data.isNull("type")) data["type"] as String else null
                val id =
                    if (!data.isNull("id")) data["id"] as String else null
                handleDashboardCard(Dashboard(id, type = type, url = if (url != null) UrlBuilder.build(url, vehicle, currentUser?.id) else null))
                val params = Bundle()
                params.putString("event_parameter_1", "")
                params.putString("event_parameter_2", vehicle?.registrationPlate)
                params.putString("event_parameter_3", "")
                AnalyticsTracker.getInstance(this).logEvent(params, "click_banner_hero_taxes")
            } catch (e: JSONException) {
                throw RuntimeException(e)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).resumeScreen(this, logTag)
    }

    override fun onBackPressed() {
        // Back first collapses the vehicle sheet when isCollapsedOrHidden is true, then hides the
        // selector if it is open. Only otherwise does the screen finish with a left-slide
        // animation.
        if (vehicleSheet != null && vehicleSheet!!.isCollapsedOrHidden) {
            vehicleSheet?.collapse()
            return
        }
        if (vehicleSelector != null && vehicleSelector!!.open) {
            vehicleSelector!!.hide()
            return
        }
        super.finish()
        animateSlideInLeft()
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result codes 7 and 5 are checked before any request code, so any child returning them
        // ends this screen with the same code. Code 7 passes back this screen's own intent and
        // code 5 passes back the child's data.
        if (resultCode == 7) {
            setResult(7, getIntent())
            finish()
        } else if (resultCode == 5) {
            setResult(5, data)
            finish()
        } else if (requestCode == 205 && resultCode == RESULT_OK) {
            // A result without VEHICLE_EXTRA sets vehicle to null, so the reload hides the loader
            // and opens the register screen only if firstLoad is still set.
            vehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
            onConnectivityChanged(true)
        } else if (requestCode == 206 && resultCode == RESULT_OK) {
            vehicle = data?.getParcelableExtra("VEHICLE_EXTRA")
            onConnectivityChanged(true)
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
