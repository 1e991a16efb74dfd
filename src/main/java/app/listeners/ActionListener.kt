package app.listeners

import android.content.Intent
import android.view.View
import adapters.FormInputListener
import app.base.BaseActivity2
import app.sheet.InsurerLandingListener
import app.sheet.InsurerNumberDismissListener
import app.ui.widgets.ItemEventListener
import app.ui.widgets.ItemSelectionCallback
import app.ui.widgets.StepCallback
import app.ui.widgets.ViewCallback
import br.com.dormerix.zonaazul.activity.FineAppealVehicleActivity
import br.com.dormerix.zonaazul.activity.MainPlusActivity
import br.com.dormerix.zonaazul.model.Dashboard
import br.com.dormerix.zonaazul.activity.MicroInsuranceAddressActivity
import br.com.dormerix.zonaazul.activity.MicroInsuranceZipCodeActivity
import br.com.dormerix.zonaazul.activity.NpsActivity
import br.com.dormerix.zonaazul.activity.SelectTypeReceiptActivity
import br.com.dormerix.zonaazul.activity.SendMailActivity
import br.com.dormerix.zonaazul.model.History
import br.com.dormerix.zonaazul.model.Comparable
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils

/**
 * The small listeners of several screens, told apart by [kind]; [target] is the screen (or, for a
 * sheet's event listener, the host it acts on). Each callback casts target to its kind's screen.
 */
class ActionListener(@JvmField val target: Any, @JvmField val kind: Int) :
    ItemEventListener, ItemSelectionCallback, StepCallback, ViewCallback, FormInputListener, InsurerLandingListener, InsurerNumberDismissListener {

    // Kinds 28 (products menu) and 29 (support center): a tapped card opens as a dashboard does.
    override fun onItemClick(view: View?, item: Any?, position: Int) {
        if (kind == 24) return (target as br.com.dormerix.zonaazul.activity.SelectBankActivity).openIssuer(item as br.com.dormerix.zonaazul.model.BankIssuer?)
        (target as BaseActivity2).handleDashboardCard(item as? Dashboard)
    }

    // Kind 20: a vehicle picked in the fine appeal's vehicle selector becomes the chosen one.
    // Kind 21: a home dashboard row (tagged with its dashboard) opens that dashboard.
    override fun onItemSelected(v: View?, item: Comparable?) {
        if (kind == 21) return (target as MainPlusActivity).handleDashboardCard(v?.tag as Dashboard?)
        val activity = target as FineAppealVehicleActivity
        val vehicle = item as Vehicle? ?: return
        activity.selectedVehicle = vehicle
        activity.binding.setVehicle(vehicle)
        AppUtils.setPrefLong(activity, "VEHICLE_SELECTED_ID", vehicle.id)
        activity.vehicleAdapter?.animateSlide(true)
    }

    // Kind 22: a valid zip code opens the address form with it, once until the screen starts again.
    override fun onItemSelected(label: String?, position: Int, sectionTabId: String?, isProviderSelected: Boolean) {
        val activity = target as MicroInsuranceZipCodeActivity
        if (!isProviderSelected || activity.zipRequestPending) return
        activity.zipRequestPending = true
        val intent = Intent(activity, MicroInsuranceAddressActivity::class.java)
        intent.putExtra("microInsurance", activity.microInsurance)
        intent.putExtra("zipCode", label)
        intent.putExtra("activationId", activity.activationId)
        activity.startActivity(intent)
        activity.animateForwardTransition()
    }

    // Kind 23: once a rating is picked the NPS screen shows its send button.
    override fun onStepChanged(i: Int) {
        (target as NpsActivity).binding.actionButton.visibility = View.VISIBLE
    }

    // Kind 25: the receipt type tapped in the list becomes the screen's selectedType.
    fun onTypeSelected(type: History.Type) {
        (target as SelectTypeReceiptActivity).selectedType = type
    }

    // Kind 26: the keyboard's send action sends the mail as the send button does.
    override fun onViewReady(view: View?) {
        (target as SendMailActivity).binding.sendButton.performClick()
    }
}
