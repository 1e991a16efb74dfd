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
import app.util.DeviceInfoFormatter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ActivationController(
    val app: App?,
    val api: ActivationApi,
    val eventBus: EventBus,
) {
    init {
        eventBus.register(this)
    }

    @Subscribe
    fun onEvent(event: ActivationStartRequest) {
        api
            .startActivation(
                event.vehicleId,
                event.productId,
                event.plate,
                event.areaId,
                event.areaCode,
            ).enqueue(ApiCallback2(22, this, event))
    }

    @Subscribe
    fun onEvent(event: ActivationOrderRequest) {
        var expiration: String? = null
        val expirationDate = event.expirationDate
        if (expirationDate != null) {
            // A new formatter is built per event because SimpleDateFormat is not thread-safe; only
            // the TimeZone is shared.
            val dateFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault())
            // The literal 'Z' in the pattern is correct only because the zone is forced to UTC.
            // For example, 14:00 at UTC-3 is sent as T17:00:00Z.
            dateFormat.timeZone = utc
            expiration = dateFormat.format(expirationDate)
        }
        // The parking entry is stored locally as PENDING before the request is enqueued. A null
        // parkingId skips this step.
        updateActivationStatus(event.parkingId, true)
        val product: Product? = event.product
        var productId: Long? = null
        if (product != null) {
            productId = product.id
        }
        // deviceInfo is formatted only when present; otherwise null is sent.
        val deviceInfoBody2 = if (event.deviceInfo != null) DeviceInfoFormatter.format(event.deviceInfo!!) else null
        api
            .createActivation(
                event.latitude,
                event.longitude,
                event.plate,
                event.quantity,
                event.vehicleId,
                expiration,
                event.areaId,
                event.areaCode,
                productId,
                event.accuracy,
                event.parkingId,
                event.paymentType,
                event.paymentToken,
                event.recurring,
                event.address,
                event.city,
                event.state,
                event.country,
                event.zone,
                deviceInfoBody2,
                event.couponCode,
                null,
                event.referenceCode,
                event.campaign,
                event.origin,
                event.medium,
                event.content,
                event.term,
                event.walletId,
            ).enqueue(
                ApiCallback2(
                    20,
                    this,
                    event,
                ),
            )
    }

    @Subscribe
    fun onEvent(event: ActivationParamsRequest) {
        // Extending works differently from creating. It marks the stored Activation row PENDING by
        // activationId in Realm, synchronously on the posting thread, before enqueuing.
        executeStatusTransaction(event.activationId, true)
        val product: Product? = event.product
        var productId: Long? = null
        if (product != null) {
            productId = product.id
        }
        var deviceInfoBody2: String? = null
        val deviceInfo = event.deviceInfo
        if (deviceInfo != null) {
            deviceInfoBody2 = DeviceInfoFormatter.format(deviceInfo)
        }
        api
            .extendActivation(
                event.activationId,
                event.vehicleId,
                event.plate,
                productId,
                event.paymentType,
                event.paymentToken,
                event.address,
                event.city,
                event.state,
                event.zone,
                deviceInfoBody2,
                event.couponCode,
                null,
                event.referenceCode,
                event.campaign,
                event.origin,
                event.medium,
                event.content,
                event.term,
                event.walletId,
            ).enqueue(ApiCallback2(23, this, event))
    }

    @Subscribe
    fun onEvent(event: SizeHolder) {
        val activationId: Long? = event.activationId
        api.stopActivation(activationId).enqueue(ApiCallback2(21, this, event))
    }

    @Subscribe
    fun onEvent(event: ActivationRequest) {
        api
            .updateActivation(
                event.activationId,
                event.status,
                event.reason,
            ).enqueue(ApiCallback2(25, this, event))
    }

    @Subscribe
    fun onEvent(event: MenuItemId) {
        api
            .checkArea(
                event.latitude,
                event.longitude,
                event.areaId,
                event.accuracy,
                event.plate,
                event.address,
                event.city,
                event.state,
            ).enqueue(ApiCallback2(19, this, event))
    }

    @Subscribe
    fun onEvent(event: ArticleFeedKt) {
        api
            .getNearbyAreas(
                event.latitude,
                event.longitude,
                event.accuracy,
                event.plate,
            ).enqueue(ApiCallback2(26, this, event))
    }

    @Subscribe
    fun onEvent(event: ActivationIdEvent) {
        api
            .getActivationById(
                event.id,
            ).enqueue(ApiCallback2(24, this, event))
    }

    @Subscribe
    fun onEvent(event: CityApiEvent) {
        api
            .getCityActivations(
                event.cityId,
            ).enqueue(ApiCallback2(17, this, event))
    }

    @Subscribe
    fun onEvent(event: ArticleClickAction) {
        api
            .getActiveActivations()
            .enqueue(ApiCallback2(18, this, event))
    }

    companion object {
        @JvmField
        val utc: TimeZone = TimeZone.getTimeZone("UTC")

        /**
         * A null activationId does nothing. Otherwise the activation is stored by activation id
         * without a parking id, and ProgressEvent(null, 9) is posted on the default bus rather
         * than on the controller's eventBus.
         */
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
