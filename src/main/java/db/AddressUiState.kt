package db

import br.com.dormerix.zonaazul.model.LastAddressesDelivered
import br.com.dormerix.zonaazul.model.RechargeOptions
import br.com.dormerix.zonaazul.model.TagEarlyRechargeOptions
import br.com.dormerix.zonaazul.model.TagOrder
import br.com.dormerix.zonaazul.model.TagOrderFinish
import br.com.dormerix.zonaazul.model.TagReason
import br.com.dormerix.zonaazul.model.TaxCheckout
import br.com.dormerix.zonaazul.model.TollTagDashboard
import br.com.dormerix.zonaazul.model.Vehicle
import core.ScreenState

/**
 * What the toll-tag screens draw from TagOrderViewModel: the answers loaded from TollTagApi (order
 * status, checkout summary, replace reasons, tag order, recharge options, dashboard), the vehicles
 * offered and chosen, the order form, the form step shown, the screen's status and whether the
 * step's fields are valid. [vehicleOrder] holds the plates that already have an active tag.
 */
data class AddressUiState(
    val tagOrderFinish: TagOrderFinish?,
    val selectedVehicle: Vehicle?,
    val vehicles: List<Vehicle>?,
    val lastAddressesDelivered: List<LastAddressesDelivered>?,
    val taxCheckout: TaxCheckout?,
    val selectedVehicles: List<Vehicle>,
    val vehicleOrder: List<String>,
    val replaceReasons: List<TagReason>?,
    val selectedReason: TagReason?,
    val replacementVehicle: Vehicle?,
    val order: TagOrder?,
    val tagEarlyRechargeOptions: TagEarlyRechargeOptions?,
    val rechargeOptions: RechargeOptions?,
    val dashboard: TollTagDashboard?,
    val form: AddressData,
    val screen: CheckoutStep,
    val screenState: ScreenState,
    val isValid: Boolean,
) {
    /** The order form's progress bar: the step shown (0-based, from the step's place in the form). */
    val progress: FormProgress get() = FormProgress(screen.position - 1)
}
