/*
 * Listens on the injected EventBus and turns each request event into an asynchronous ActivationApi
 * call. Each call is enqueued with an ActivationCallback that gets its own number from 0 to 8, the
 * controller and the event. Creating or extending an activation first marks local state as
 * pending. Creation stores a PENDING activation for the vehicle through SessionManager2. Extension
 * sets the stored Realm Activation to PENDING. The companion helpers do these writes, and the
 * session writers post ProgressEvent(null, 9) on the default EventBus, not on the injected one.
 */
package app.api.callback

import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.model.Activation
import br.com.dormerix.zonaazul.model.Product
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import api.ActivationApi
import app.api.callback.ApiCallback2
import app.session2.SessionManager2
import org.greenrobot.eventbus.EventBus
import callback.ThrottleRequest
import org.greenrobot.eventbus.Subscribe

class ActivationController(
    val app: App?,
    val api: ActivationApi,
    val eventBus: EventBus,
) {
    init {
        // Registering in init lets the @Subscribe methods below receive events as soon as the
        // controller is built.
        eventBus.register(this)
    }

    /** A new activation; the place is stored as PENDING for the vehicle until the answer. */
    @Subscribe
    fun onEvent(event: ActivationOrderRequest) {
        // With no scheduled date this stays null, and null is sent to createActivation.
        var scheduledAt: String? = null
        val scheduledDate = event.scheduledAt
        if (scheduledDate != null) {
            // The quoted 'T' and 'Z' are literal text, so a date comes out as
            // yyyy-MM-ddTHH:mm:ssZ.
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            // The trailing literal Z claims UTC, so the formatter must use UTC; otherwise device
            // local time would be labelled as UTC.
            dateFormat.timeZone = utc
            scheduledAt = dateFormat.format(scheduledDate)
        }
        // The vehicle's parking entry is stored locally as PENDING before the request is
        // enqueued. A null vehicle id skips this step.
        updateActivationStatus(event.vehicleId, true)
        // When no product is chosen, product?.id sends null as the product id.
        val product: Product? = event.product
        api
            .createActivation(
                event.latitude,
                event.longitude,
                event.locationId?.toString(),
                event.quantity,
                event.zoneTypeId,
                scheduledAt,
                event.paymentMethodId,
                event.paymentType,
                product?.id,
                event.accuracy,
                event.vehicleId,
                event.imei,
                event.udid,
                event.reparking,
                event.tfa,
                event.redeemCode,
                event.token,
                event.tokenType,
                event.type,
                event.walletCardProcessor,
                event.walletCardType,
                null,
                event.deviceData,
                event.sdkTransactionID,
                event.sdkAppID,
                event.sdkReferenceNumber,
                event.sdkEphemeralPublicKey,
                event.messageVersion,
                event.microInsuranceProductId,
            ).enqueue(ActivationCallback(0, this, event))
    }

    /**
     * Extends an activation. The stored Activation with this id is set to PENDING in Realm before
     * the request is enqueued, and a null id skips that write.
     */
    @Subscribe
    fun onEvent(event: ActivationParamsRequest) {
        executeStatusTransaction(event.activationId, true)
        val product: Product? = event.product
        api
            .extendActivation(
                event.activationId,
                event.paymentMethodId,
                event.paymentType,
                product?.id,
                event.imei,
                event.udid,
                event.tfa,
                event.redeemCode,
                event.token,
                event.tokenType,
                event.walletCardProcessor,
                event.walletCardType,
                null,
                event.deviceData,
                event.sdkTransactionID,
                event.sdkAppID,
                event.sdkReferenceNumber,
                event.sdkEphemeralPublicKey,
                event.messageVersion,
                event.microInsuranceProductId,
            ).enqueue(ActivationCallback(1, this, event))
    }

    /** An activation's detail, by its id. */
    @Subscribe
    fun onEvent(event: SizeHolder) {
        api.getActivation(event.size).enqueue(ActivationCallback(2, this, event))
    }

    /** Stops a running activation, by its id. */
    @Subscribe
    fun onEvent(event: NumberHolder) {
        api.stopActivation(event.number).enqueue(ActivationCallback(3, this, event))
    }

    /**
     * Asks for the funds for a vehicle along with the device identifiers imei and udid. The
     * callback gets number 4.
     */
    @Subscribe
    fun onEvent(event: ActivationRequest) {
        api
            .getActivationFunds(
                event.vehicleId,
                event.imei,
                event.udid,
            ).enqueue(ActivationCallback(4, this, event))
    }

    /** Cancels an activation made with a coupon, by the coupon's id. */
    @Subscribe
    fun onEvent(event: UserIdHolder) {
        api.cancelCouponActivation(event.userId).enqueue(ActivationCallback(5, this, event))
    }

    @Subscribe
    fun onEvent(event: HeatMapEventListener) {
        // getHeatMap takes no arguments, so the event only selects the call and travels on to the
        // callback.
        api.getHeatMap().enqueue(ActivationCallback(6, this, event))
    }

    /** The options at a place; the event carries no vehicle, device ids or type. */
    @Subscribe
    fun onEvent(event: LocationPostEvent) {
        api
            .prepareActivation(event.lat, event.lon, null, event.accuracy, null, null, event.provider, null)
            .enqueue(ActivationCallback(7, this, event))
    }

    /** The places matching a typed address near a position. */
    @Subscribe
    fun onEvent(event: ThrottleRequest) {
        api
            .searchAddressLocations(event.lat, event.lng, event.accuracy, event.text)
            .enqueue(ActivationCallback(8, this, event))
    }

    companion object {
        @JvmField
        val utc: TimeZone = TimeZone.getTimeZone("UTC")

        @JvmStatic
        fun saveActivation(controller: ActivationController, activationId: Long?, activation: Activation?) {
            if (activationId == null) {
                return
            }
            SessionManager2.updateActivation(
                null,
                activationId,
                activation,
            )
            // Posted on the default bus after every write, whatever bus the controller was built
            // with.
            EventBus.getDefault().post(ProgressEvent(null, 9))
        }

        @JvmStatic
        fun saveParkingActivation(parkingId: Long?, activation: Activation?) {
            if (parkingId == null) {
                return
            }
            SessionManager2.updateActivation(
                parkingId,
                null,
                activation,
            )
            EventBus.getDefault().post(ProgressEvent(null, 9))
        }

        @JvmStatic
        fun updateActivationStatus(id: Long?, pending: Boolean) {
            if (id == null) {
                return
            }
            val parkingId: Long = id
            if (!pending) {
                saveParkingActivation(parkingId, null)
            } else {
                val activation = Activation()
                activation.startDate = Date()
                activation.status = "PENDING"
                saveParkingActivation(parkingId, activation)
            }
        }

        @JvmStatic
        fun executeStatusTransaction(activationId: Long?, pending: Boolean) {
            if (activationId == null) {
                return
            }
            val realm: Realm = Realm.getDefaultInstance()
            try {
                realm.executeTransaction(
                    SetActivationStatusTransaction(activationId, pending),
                )
            } finally {
                realm.close()
            }
        }
    }
}
