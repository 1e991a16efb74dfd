/*
 * Subscribes to six request events on the EventBus and, for each, starts the matching
 * MicroInsuranceService call with enqueue. Each call gets a ParkingApiCallback numbered 4 to 9,
 * along with this handler and the triggering event. `api` must be assigned before any event is
 * delivered, because every method dereferences it with !!.
 */
package app.api.callback

import api.MicroInsuranceService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class EventRequestHandler {
    @JvmField
    var api: MicroInsuranceService? = null
    lateinit var eventBus: EventBus

    @Subscribe
    fun onEvent(event: CodeHolder4) {
        api!!.getMicroInsuranceDashboard(event.code).enqueue(ParkingApiCallback(4, this, event))
    }

    @Subscribe
    fun onEvent(event: PaymentRequest) {
        api!!.prepareMicroInsurance(event.preferredPaymentMethodId, event.preferredWallet, event.selectedWallet, event.registrationPlate).enqueue(ParkingApiCallback(5, this, event))
    }

    @Subscribe
    fun onEvent(eventMake: MicroInsuranceRequest) {
        api!!.createMicroInsuranceOrder(eventMake.insuranceBody, eventMake.reference).enqueue(ParkingApiCallback(6, this, eventMake))
    }

    @Subscribe
    fun onEvent(event: IdentifierValue) {
        api!!.getMicroInsuranceOrder(event.identifier).enqueue(ParkingApiCallback(7, this, event))
    }

    @Subscribe
    fun onEvent(event: DurationHolder) {
        api!!.deleteMicroInsuranceOrder(event.duration).enqueue(ParkingApiCallback(8, this, event))
    }

    @Subscribe
    fun onEvent(event: ParamsHolder) {
        // The params map is cast unchecked to Map<String, String>?, and its values are not
        // converted.
        api!!.updateUserProfile(event.params as Map<String, String>?).enqueue(ParkingApiCallback(9, this, event))
    }
}
