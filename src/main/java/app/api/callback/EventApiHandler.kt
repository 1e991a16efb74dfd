/*
 * Turns request events arriving on the EventBus into calls on FuelingService. Most subscribers
 * enqueue a Retrofit call and pass ApiCallback2 or RequestCallback a kind number, this handler as
 * owner and the event as context. The two suspend endpoints instead run on an EventBus background
 * thread and post their result events through the main looper. Both eventBus and api must be set
 * before any event arrives, because reading an unset lateinit property throws.
 */
package app.api.callback

import api.FuelingService
import db.FuelCodeCall
import db.FuelCodeErrorEvent
import db.FuelCodeResponseEvent
import db.FuelMenuCall
import db.FuelMenuErrorEvent
import db.FuelMenuResponseEvent
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class EventApiHandler {

    lateinit var eventBus: EventBus
    lateinit var api: FuelingService

    /**
     * Without a threadMode, EventBus delivers on the posting thread. enqueue returns at once and
     * the reply arrives later through the callback.
     */
    @Subscribe
    fun onEvent(event: FuelOrderHolder) {
        api.placeFuelingOrder(event.fuelOrderRequest)
            .enqueue(RequestCallback(29, this, event))
    }

    @Subscribe
    fun onEvent(event: ValueEventC) {
        api.getFuelingOrder(event.value)
            .enqueue(ApiCallback2(0, this, event))
    }

    @Subscribe
    fun onEvent(event: UserIdRequest) {
        api.cancelFuelingOrder(event.id)
            .enqueue(ApiCallback2(1, this, event))
    }

    @Subscribe
    fun onEvent(event: BusinessCardRequest) {
        api.searchGasStations(event.body)
            .enqueue(ApiCallback2(2, this, event))
    }

    @Subscribe
    fun onEvent(event: FuelingListRequest) {
        api.getGasStationBrands()
            .enqueue(ApiCallback2(3, this, event))
    }

    @Subscribe
    fun onEvent(eventControl: CountNameEvent) {
        api.getFuelControlDashboard(eventControl.count, eventControl.name)
            .enqueue(ApiCallback2(4, this, eventControl))
    }

    @Subscribe
    fun onEvent(event: FuelControlRequest) {
        api.createFuelControl(event.body)
            .enqueue(ApiCallback2(5, this, event))
    }

    @Subscribe
    fun onEvent(event: UserDataEvent) {
        // The cast throws ClassCastException when data is not a HashMap.
        api.updateFuelControl(event.userId, event.data as HashMap<String, Any>)
            .enqueue(ApiCallback2(6, this, event))
    }

    @Subscribe
    fun onEvent(event: PaymentIdHolder) {
        api.getFueling(event.paymentId)
            .enqueue(ApiCallback2(7, this, event))
    }

    @Subscribe
    fun onEvent(event: DocumentHolder) {
        api.getFuelControlQuestions(event.document)
            .enqueue(RequestCallback(25, this, event))
    }

    @Subscribe
    fun onEvent(event: OrderIdRequest) {
        api.deleteFuelControl(event.id)
            .enqueue(RequestCallback(26, this, event))
    }

    @Subscribe
    fun onEvent(event: FuelTypeRequest) {
        api.getFuelTypes()
            .enqueue(RequestCallback(27, this, event))
    }

    @Subscribe
    fun onEvent(event: NameText) {
        api.getFuelSubtypes(event.name)
            .enqueue(RequestCallback(28, this, event))
    }

    /**
     * The fuel dashboard's menu (fuel/dashboard): the API declares it as a suspend call, so it
     * runs on the bus's background thread; the reply is the entries or the failure.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: FuelMenuCall) {
        // runBlocking holds this ASYNC thread until the suspend call finishes. Any thrown
        // Throwable becomes an error event with a null response, and the return skips the status
        // check.
        val response = try {
            runBlocking { api.fetchFuelDashboard(event.registrationPlate) }
        } catch (t: Throwable) {
            postOnMain(FuelMenuErrorEvent(event, null, t))
            return
        }
        // isSuccessful accepts 200 to 299, so a 204 posts success with a null body.
        if (response.isSuccessful) {
            postOnMain(FuelMenuResponseEvent(event, response.body()))
        } else {
            postOnMain(FuelMenuErrorEvent(event, response, null))
        }
    }

    /**
     * Starting fueling with a pump code (fueling/start, a suspend call like the menu): the reply
     * is the session the server opened, or the failure.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    fun onEvent(event: FuelCodeCall) {
        // This follows the same pattern as the menu: a thrown error posts a null response, a
        // non-2xx status posts the response.
        val response = try {
            runBlocking { api.startFueling(event.request) }
        } catch (t: Throwable) {
            postOnMain(FuelCodeErrorEvent(event, null, t))
            return
        }
        if (response.isSuccessful) {
            postOnMain(FuelCodeResponseEvent(event, response.body()))
        } else {
            postOnMain(FuelCodeErrorEvent(event, response, null))
        }
    }

    /** The reply reaches the screens on the main thread, as the enqueued calls' replies do (after the screen that asked has registered). */
    private fun postOnMain(event: Any) {
        // A new Handler is created for each post. Events posted from here reach subscribers after
        // the main thread's current work finishes.
        android.os.Handler(android.os.Looper.getMainLooper()).post { eventBus.post(event) }
    }
}
