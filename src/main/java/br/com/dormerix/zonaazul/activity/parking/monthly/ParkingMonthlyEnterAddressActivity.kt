/*
 * Collects the billing address for a monthly parking purchase and passes it, with the plan data
 * received from the previous screen, on to the checkout activity. onCreate copies the intent
 * extras into fields, registers for EventBus events and builds a Compose screen. That screen's
 * view model is kept in enterAddressViewModel and filled from billingOk, the municipal tax number
 * and any address that was passed in. The EventBus handlers either write a looked-up address into
 * that view model or show an error dialog. continueToCheckout turns the form state back into an
 * Address and forwards every received extra.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import address.AddressFormState
import android.content.Intent
import app.dispatch.AnalyticsTracker
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.api.callback.AddressEvent2
import app.api.callback.CepQuery
import app.api.callback.CepAddressFailedEvent
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.dormerix.zonaazul.model.parking.monthly.MigrateBillingResponse
import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingPlans
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import parking.monthly.ui.MonthlyAddressViewModel as AddressUiState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import br.com.dormerix.zonaazul.activity.request
import parking.monthly.ui.AddressScreens
import parking.monthly.ui.EnterAddressCallback
import parking.monthly.ui.UfSelectedCallback
import regions.StateList
import app.fields.InteractiveFieldComposables
import app.session2.SessionManager2
import theme.AppColors
import theme.AppTheme
import components.LoadingViewCompose
import app.ui.ToolBar

class ParkingMonthlyEnterAddressActivity : BaseActivity2() {
    var parkingPlans: MonthlyParkingPlans? = null
    /**
     * Stays -1 when the intent carries no "PLAN_ID"; it is forwarded to checkout unchanged.
     */
    var planId = -1
    var billingOk: BillingAlreadyOk? = null
    var selectedVehicles: ArrayList<Parcelable>? = null
    var billingDay = -1
    var address: Address? = null
    var migrateFlow: Boolean? = false
    var trackingMigration: Boolean? = false
    var migrateBillingResponse: MigrateBillingResponse? = null
    var addressRequest: CepQuery? = null
    @JvmField
    val ufSearchState = mutableStateOf(false)

    /**
     * Assigned only when the content first composes in setContent, so it must not be read before
     * that.
     */
    lateinit var enterAddressViewModel: AddressUiState

    /** The analytics screen name of the migration flow (null otherwise). */
    var tracking: String? = null

    override fun onLoadingFinished() {
        loadingState.value = true
    }

    override fun hideLoading() {
        loadingState.value = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is what lets the two @Subscribe onEvent methods receive address results and
        // lookup failures.
        EventBus.getDefault().register(this)

        // These keys are the same ones continueToCheckout writes, so checkout receives this
        // screen's inputs under the names it was given them.
        parkingPlans = intent.getParcelableExtra("MONTHLY_PARK")
        planId = intent.getIntExtra("PLAN_ID", -1)
        billingOk = intent.getParcelableExtra("BILLING_OK")
        billingDay = intent.getIntExtra("BILLING_DAY", -1)
        selectedVehicles = intent.getParcelableArrayListExtra<Parcelable>("SELECTED_VEHICLES")
        address = intent.getParcelableExtra("ADDRESS")
        migrateFlow = intent.getBooleanExtra("IS_MIGRATE_FLOW", false)
        trackingMigration = intent.getBooleanExtra("TRACKING_MIGRATION", false)
        val muncipalNumber = intent.getStringExtra("MUNICIPAL_TAX_NUMBER")
        migrateBillingResponse = intent.getParcelableExtra("MIGRATE_BILLING_RESPONSE")

        // Non-null only when either migration flag is true. Otherwise onResume and the error
        // dialog get a null screen name.
        tracking = if (migrateFlow == true || trackingMigration == true) {
            AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_migration_adress, this)
        } else null

        // Falls back to the session's user when the base class has not already set one.
        if (currentUser == null) {
            currentUser = SessionManager2.getCurrentUser()
        }

        setContent {
            // viewModel() ties the instance to this activity, so recompositions get the same view
            // model back.
            val viewModel: AddressUiState = viewModel<AddressUiState>()
            enterAddressViewModel = viewModel

            // Collecting the form flow as state makes the screen recompose whenever any form field
            // changes.
            val state = viewModel.formState.collectAsState()

            // Runs again only when the tax number or billingOk key changes. It applies the billing
            // data first, then loads the UF list and sets the municipal tax number.
            LaunchedEffect(muncipalNumber, billingOk) {
                billingOk?.let {
                    enterAddressViewModel.updateAddress2(it)
                }
                viewModel.getUfList(this@ParkingMonthlyEnterAddressActivity)
                viewModel.setMunicipalTaxNumber(muncipalNumber)
            }

            // Prefills the form from an address passed in the intent: the zipcode first, then the
            // remaining fields.
            LaunchedEffect(address) {
            address?.let {
                viewModel.setZipcode(it.zipcode)
                viewModel.updateAddress(
                    complement = it.complement,
                    number = it.number,
                    address = it.address,
                    district = it.district,
                    city = it.city,
                    state = it.state
                )
            }
            }

            // remember keyed on the activity keeps a single callback instance across
            // recompositions instead of creating a new one each time.
            viewModel.onUfSelected = remember(this@ParkingMonthlyEnterAddressActivity) { UfSelectedCallback(this@ParkingMonthlyEnterAddressActivity, 0) }

            AppTheme {
                Scaffold(
                    topBar = {
                        val stringResource = stringResource(R.string.zul_parking_monthly_enter_address)
                        val enterAddressCallback3 = remember(this@ParkingMonthlyEnterAddressActivity) { EnterAddressCallback(this@ParkingMonthlyEnterAddressActivity, 0) }
                        ToolBar(
                            title = stringResource,
                            onBackClick = enterAddressCallback3
                        )
                    },
                    backgroundColor = Color.Transparent
                ) {
                    // The continue lambda reads state.value when it is invoked rather than when it
                    // is built, so checkout gets the form as it stands at the moment of the click.
                    AddressScreens.EnterAddressScreen(
                        Modifier.padding(it),
                        enterAddressViewModel,
                        state.value,
                        remember(state, this@ParkingMonthlyEnterAddressActivity) { { continueToCheckout(state.value) } },
                        remember(this@ParkingMonthlyEnterAddressActivity) { EnterAddressCallback(this@ParkingMonthlyEnterAddressActivity, 1) }
                    )
                }

                // Declared after the Scaffold so the loading overlay is drawn above the form.
                LoadingViewCompose(
                    loadingState = loadingState,
                    backgroundColor = AppColors.loadingBackground
                )

                // UF picker drawn over the form, shown through ufSearchState
                InteractiveFieldComposables.SimpleSearchScreen(
                    searchType = StateList.ufs,
                    initialValue = state.value.stateCode.orEmpty(),
                    placeholderText = "Qual UF?",
                    clearIcon = R.drawable.ic_pin_city_location,
                    backIcon = R.drawable.ic_arrow_direction_out,
                    showUFSearch = ufSearchState,
                    onUfSelected = remember(this@ParkingMonthlyEnterAddressActivity) { UfSelectedCallback(this@ParkingMonthlyEnterAddressActivity, 1) }
                )
            }
        }

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 16))
    }

    /** Continue on the address step: the checkout gets the plan, vehicles, billing and the address. */
    fun continueToCheckout(form: AddressFormState) {
        // The arguments are positional: zip, street, number, complement, district, city,
        // stateCode. Their order has to match Address's constructor.
        val address = Address(form.zipCode, form.street, form.number, form.complement, form.district, form.city, form.stateCode)
        val intent = Intent(this, ParkingMonthlyCheckoutActivity::class.java)
        intent.putExtra("MONTHLY_PARK", parkingPlans)
        intent.putExtra("PLAN_ID", planId)
        intent.putExtra("BILLING_OK", billingOk)
        intent.putParcelableArrayListExtra("SELECTED_VEHICLES", selectedVehicles)
        intent.putExtra("BILLING_DAY", billingDay)
        intent.putExtra("ADDRESS", address)
        // Sends the tax number as edited in the form, not the value received in this screen's
        // intent.
        intent.putExtra("MUNICIPAL_TAX_NUMBER", form.municipalTaxNumber)
        intent.putExtra("IS_MIGRATE_FLOW", migrateFlow)
        intent.putExtra("TRACKING_MIGRATION", trackingMigration)
        intent.putExtra("MIGRATE_BILLING_RESPONSE", migrateBillingResponse)
        // The event is logged before navigation, on every continue.
        AnalyticsTracker.getInstance(this).logEvent("add_address")
        startActivity(intent)
        animateForwardTransition()
    }

    @Subscribe
    fun onEvent(event: AddressEvent2) {
        val address = event.address
        // Only the response to this screen's own lookup fills the form
        if (event.request == addressRequest) {
            hideLoading()
            // When event.address is null, every field argument passed here is null.
            enterAddressViewModel.updateAddress(
                complement = address?.complement,
                number = address?.number,
                address = address?.address,
                district = address?.district,
                city = address?.city,
                state = address?.state
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume reports the screen again, using the migration screen name or null.
        AnalyticsTracker.getInstance(this).trackScreen(this, this.tracking)
    }

    @Subscribe
    fun onEvent(event: CepAddressFailedEvent) {
        // Unlike the address event, every CepAddressFailedEvent is handled here without checking which
        // request failed.
        hideLoading()
        // The dialog also receives the migration screen name, which is null outside the migration
        // flow.
        DialogUtils.showResponseError(
            this, event,
            1,
            this.tracking
        )
    }
}
