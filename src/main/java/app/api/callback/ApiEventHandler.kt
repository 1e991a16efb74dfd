/*
 * Listens for request events on a bus and, for each event type, starts the matching asynchronous
 * MonthlyParkingService call. The reply goes to a ParkingApiCallback tagged with a kind number and
 * given this handler and the triggering event. Every handler reads api, so api must be assigned
 * before the first event arrives; reading an unassigned lateinit property throws
 * UninitializedPropertyAccessException. Each handler returns as soon as the call is enqueued, so
 * results arrive later through the callback and not from these methods.
 */
package app.api.callback

import br.com.dormerix.zonaazul.model.parking.monthly.MonthlyParkingVehicle
import api.MonthlyParkingService
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ApiEventHandler {

    lateinit var api : MonthlyParkingService
    /**
     * The bus field is never read in this class; like api, it has no value until something outside
     * assigns it.
     */
    lateinit var bus : EventBus

    /**
     * Each of the 19 handlers uses a different kind number from 10 through 28, and no two of them
     * share one. With EventBus's default POSTING mode, a handler runs on the thread that posted
     * the event, and enqueue keeps the network work off that thread.
     */
    @Subscribe
    fun onEvent(event : EmptyHolder) {
        val call = api.getContractCredentials()
        call.enqueue(ParkingApiCallback(20, this, event))
    }

    @Subscribe
    fun onEvent(event : TimestampHolder) {
        val call = api.getContractDetails(event.timestamp)
        call.enqueue(ParkingApiCallback(21, this, event))
    }

    @Subscribe
    fun onEvent(event : CancellationHolder) {
        val call = api.cancelContract(event.monthlyId, event.reason)
        call.enqueue(ParkingApiCallback(22, this, event))
    }

    @Subscribe
    fun onEvent(event : IdLongPair) {
        val call = api.getPaymentHistory(event.id, event.value)
        call.enqueue(ParkingApiCallback(23, this, event))
    }

    @Subscribe
    fun onEvent(event : EmptyEventC2) {
        val call = api.getCancellationReasons()
        call.enqueue(ParkingApiCallback(24, this, event))
    }

    @Subscribe
    fun onEvent(event : BillingDayHolder) {
        val call = api.updateContractBillingDay(event.dayId, event.billingDay)
        call.enqueue(ParkingApiCallback(25, this, event))
    }

    @Subscribe
    fun onEvent(event: TimestampEntriesEvent) {
        // The cast checks only that entries is a mutable list. Its elements are not checked at
        // runtime, so an element of the wrong type would only fail later, when it is used as a
        // MonthlyParkingVehicle.
        val call = api.updateContractVehicles(event.timestamp, event.entries as MutableList<MonthlyParkingVehicle>)
        call.enqueue(ParkingApiCallback(26, this, event))
    }

    @Subscribe
    fun onEvent(event: KeyParamsEvent) {
        // A null params passes through the nullable cast unchanged. A non-map value throws
        // ClassCastException, and the String key and value types of a map are not checked at
        // runtime.
        val call = api.updateContractPaymentType(event.key, event.params as Map<String, String>?)
        call.enqueue(ParkingApiCallback(27, this, event))
    }

    @Subscribe
    fun onEvent(event: BusinessCardUpdate) {
        val call = api.searchParkingGarages(event.body)
        call.enqueue(ParkingApiCallback(28, this, event))
    }

    /**
     * Kinds 10 to 19 start here, after the 20 to 28 block above, so the kind numbers do not follow
     * the order of the handlers in this file.
     */
    @Subscribe
    fun onEvent(event: IdWrapper) {
        val call = api.getParkingPlans(event.id)
        call.enqueue(ParkingApiCallback(10, this, event))
    }

    @Subscribe
    fun onEvent(event: BillingFirst) {
        val call = api.requestFirstBilling(event.request)
        call.enqueue(ParkingApiCallback(11, this, event))
    }

    @Subscribe
    fun onEvent(event: MigrateBillingHolder) {
        val call = api.migrateBilling(event.migrateBillingRequest)
        call.enqueue(ParkingApiCallback(12, this, event))
    }

    @Subscribe
    fun onEvent(event: MigrateSummaryEvent) {
        val call = api.getMigrationSummary(event.request)
        call.enqueue(ParkingApiCallback(13, this, event))
    }

    @Subscribe
    fun onEvent(event: MigrateConfirmHolder) {
        val call = api.confirmMigration(event.request)
        call.enqueue(ParkingApiCallback(14, this, event))
    }

    @Subscribe
    fun onEvent(event: CepQuery) {
        val call = api.getAddressByCep(event.cep)
        call.enqueue(ParkingApiCallback(15, this, event))
    }

    @Subscribe
    fun onEvent(event: MonthlyPreCheckoutHolder) {
        val call = api.createParkingPreCheckout(event.monthlyParkingPreCheckoutRequest)
        call.enqueue(ParkingApiCallback(16, this, event))
    }

    @Subscribe
    fun onEvent(event: MonthlyParkingRequest) {
        val call = api.createMonthlyParkingOrder(event.request)
        call.enqueue(ParkingApiCallback(17, this, event))
    }

    @Subscribe
    fun onEvent(event: ParkingIdHolder) {
        val call = api.getMonthlyParkingOrder(event.parkingId)
        call.enqueue(ParkingApiCallback(18, this, event))
    }

    /**
     * The last handler takes kind 19, completing the range from 10 to 28.
     */
    @Subscribe
    fun onEvent(event: LongIdHolder) {
        val call = api.deleteMonthlyParkingOrder(event.id)
        call.enqueue(ParkingApiCallback(19, this, event))
    }
}
