package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import adapters.FormInputListener
import app.adapters.BindingItemAdapter
import app.api.callback.DebitViewModel
import app.api.callback.VehicleDebitsFailed
import app.api.callback.VehicleDebitsLoaded
import app.base.BaseVehicleDebitsActivity
import br.com.dormerix.zonaazul.model.TaxDebitInfo
import br.com.dormerix.zonaazul.model.VehicleDebitStatus
import br.com.dormerix.zonaazul.model.VehicleDebits
import br.com.jalravo.R

import com.google.gson.Gson

import io.intercom.android.sdk.activities.ActivityClickListener

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * A vehicle's traffic fines (the taxes dashboard's FINES entry): the fines the payment provider
 * lists for the vehicle, each opening its detail; the next-step button pays them all through the
 * debit screens' checkout (BaseVehicleDebitsActivity).
 */
class VehicleFinesActivity : BaseVehicleDebitsActivity() {

    var vehicleDebits: VehicleDebits? = null
    /** The row being bound, and the one of them that is selected (BindingItemAdapter type 26). */
    var currentDebit: TaxDebitInfo? = null
    var selectedDebit: TaxDebitInfo? = null
    var selectedDebits: ArrayList<TaxDebitInfo>? = null
    var expandedState: Boolean = false
    var selectableState: Boolean = true
    /** Cleared when the payment flow starts, set again when the checkout or the list answers. */
    var paymentEnabled: Boolean = true
    var allDebitsSelected: Boolean = false
    /** The payment flow's step, as the click listener sets it (the base's nextStep). */
    var flowStep: String?
        get() = nextStep
        set(value) {
            nextStep = value
        }

    var debitsRequest: DebitViewModel? = null
    lateinit var adapter: BindingItemAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        taxType = "fines"
        titleRes = R.string.vehicle_fines_title
        super.onCreate(savedInstanceState)
        adapter = BindingItemAdapter(this, null)
        adapter.formInputListener = FormInputListener { _, item, _ -> openDetail(item as TaxDebitInfo?) }
        binding.debitsList.layoutManager = LinearLayoutManager(this)
        binding.debitsList.adapter = adapter
    }

    /** The fine's detail, where it is paid alone. */
    fun openDetail(debit: TaxDebitInfo?) {
        if (debit == null) return
        val intent = Intent(this, VehicleFinesDetailActivity::class.java)
        intent.putExtra("VEHICLE_EXTRA", vehicle)
        intent.putExtra("taxDebitInfo", Gson().toJson(debit))
        startActivityForResult(intent, 206)
        animateForwardTransition()
    }

    override fun loadDebits() {
        val v = vehicle
        if (v == null) {
            showEmptyState(true)
            return
        }
        showLoading()
        val request = DebitViewModel(v.registrationPlate, v.renavam, v.ownersDocument, v.state)
        debitsRequest = request
        EventBus.getDefault().post(request)
    }

    @Subscribe
    fun onEvent(response: VehicleDebitsLoaded) {
        if (response.target != debitsRequest) return
        hideLoading()
        vehicleDebits = response.debits
        selectedDebits = ArrayList(response.debits?.debits ?: emptyList())
        selectedDebit = null
        paymentEnabled = true
        adapter.setItems(response.debits?.debits)
        showEmptyState(response.debits?.debits.isNullOrEmpty())
        // The fines' status (FINES, OK): its next step, the next button, pays them (openNextStep).
        debitStatus = if (response.debits?.debits.isNullOrEmpty()) null
            else VehicleDebitStatus("FINES", vehicle, "OK", null, null, getString(R.string.vehicle_debits_pay), null, false)
        updateDebitStatus(debitStatus)
    }

    @Subscribe
    fun onEvent(error: VehicleDebitsFailed) {
        if (error.request != debitsRequest) return
        paymentEnabled = true
        handleNetworkError(error)
    }

    /** All the fines' payment: the click listener starts the flow (PRE_CHECKOUT), then the checkout. */
    override fun openNextStep(v: View) {
        val status = debitStatus?.status
        if (status == "NO_RENAVAM" || status == "RENAVAM_ERROR") {
            super.openNextStep(v)
            return
        }
        if (!paymentEnabled) return
        ActivityClickListener(this, 22).onClick(v)
        processNextStep(false)
    }

    override fun onDebitsClicked(v: View) {
        expandedState = !expandedState
        adapter.notifyDataSetChanged()
    }

    override fun showEmptyState(visible: Boolean) {
        binding.debitsList.visibility = if (visible) View.GONE else View.VISIBLE
        binding.errorView.container.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
