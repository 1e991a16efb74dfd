package app.fueling

import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDetailActivity
import br.com.dormerix.zonaazul.activity.tag.TollTagScanActivity
import br.com.dormerix.zonaazul.model.FuelCodeRequest
import br.com.dormerix.zonaazul.model.FuelOrderRequest
import br.com.dormerix.zonaazul.model.VehicleBody
import api.FuelingService
import app.background.CoroutineStateMachine
import app.session2.SessionManager2
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import events.ApiErrorEvent
import requests.ApiSuccessEvent
import app.api.callback.VehicleBodyHolder
import app.api.callback.ApiClientEventHandler
import app.api.callback.PaymentIdHolder
import br.com.dormerix.zonaazul.model.FuelSession
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import result.ApiResult
import result.ResultFailure
import app.session.FuelingCodeViewModel
import app.sheet.MapCallback
import app.ui.widgets.TripleStringCallback
import common.ResponseParser
import app.ui.widgets.DismissListener
import app.sheet.IndexCallback

class MultiTypeDelegate : IndexCallback,
    Callback<Any?>, MapCallback,
    TripleStringCallback, DismissListener {
    // Selects which wrapped object the switch-based members treat the delegate as
    val kind: Int
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    // (kind, id) constructor dropped: ConcurrentHashMap/ArrayList/LinkedHashMap holders of library internals (media cue tables), nothing in the app creates them

    // (params, publicKey) constructor dropped: a copy of a crypto library's public-key holder (kind 25)

    // (MeasurementConfig, runtime) constructor dropped: Firebase measurement internals (kind 7)

    // (openHelper) and (initSize) constructors dropped: Room's SQLite driver and invalidation-tracker internals (kinds 21, 13)

    // isDebugLoggable, accept, onCode, cacheByFirstKey, reportError, prepare dropped: copies of Firebase measurement, node filter, media cue and Room driver internals

    override fun onIndexSelected(position: Int) {
        val activity = delegate as FuelControlDetailActivity
        // Only position 1 starts a request. Position 2 and every other index do nothing.
        if (position == 2) {
            return
        }
        if (position != 1) {
            return
        }

        activity.binding.loadingView.show()

        // The fueling id may be null here, and the request is still posted.
        activity.fuelingRequest = PaymentIdHolder(activity.fueling?.id)
        EventBus.getDefault().post(activity.fuelingRequest)
    }

    suspend fun getFueling(id: Long?): Any {
        // The cast sits inside the try, so a wrong delegate type comes back as a ResultFailure
        // too. Callers get a value instead of an exception for every failure.
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.getFueling(id).awaitResponse(), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getFuelingSummary(id: Long?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.getFuelingSummary(id), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getFuelingDetail(id: Long?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.getFueling(id).awaitResponse(), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getFuelingReceipt(id: Long?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.getFuelingReceipt(id), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun findFuelingByCode(code: String?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.findFuelingByCode(code), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getAllFuelings(): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.getFuelControlDashboard(null, null).awaitResponse(), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun submitOrder(request: FuelOrderRequest?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.submitFuelingOrder(request), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun updateFuelings(id: Long?, body: HashMap<String, String>?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.updateFuelControl(id, HashMap<String, Any>(body.orEmpty())).awaitResponse(), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun requestFuelCode(request: FuelCodeRequest?): Any {
        return try {
            val service = delegate as api.FuelingService
            ResponseParser.parse(service.startFueling(request!!), FuelSession::class.java)
        } catch (t: Throwable) {
            // This failure is typed FuelSession, matching the success path, not
            // FuelingCodeViewModel.
            ResultFailure(ApiResult(FuelSession::class.java, null, t))
        }
    }

    // collectVersions dropped: Room invalidation-tracker internals

    override fun onResult(result: HashMap<*, *>?) {
        val activity = delegate as FuelingReceiptActivity

        // A null result launches nothing.
        if (result != null) {
            val vm = activity.getReceiptViewModel()
            val id = activity.fuelingId

            vm.viewModelScope.launch(block = CoroutineStateMachine(vm, id, result, null, 2))
        }
    }

    // readUnsignedShort, convertBody, l, findResult, onBitmapLoaded dropped: image-header reader, Retrofit Optional converter, cascading menu and image cache internals

    override fun onStrings(renavam: String, docOwner: String, state: String) {
        // The Compose licensing screen this fed (vehicleState/loading/vehicleRequest) is not in the tree; nothing creates this delegate for it: dropped.
    }

    override fun onDismiss() {
        val activity = delegate as TollTagScanActivity
        activity.dialogShowing.set(false)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            10 -> (delegate as ApiClientEventHandler).eventBus.post(ApiErrorEvent(null, null, t))
            // else: Retrofit's CompletableFuture call adapter (library) dropped
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            10 -> {
                val eventBus = (delegate as ApiClientEventHandler).eventBus
                // Only status 200 counts as success. Any other code, including other 2xx, posts an
                // error event carrying the response.
                if (response.raw().code != 200) {
                    eventBus.post(ApiErrorEvent(null, response, null))
                } else {
                    eventBus.post(ApiSuccessEvent(null, 9))
                }
            }
            // else: Retrofit's CompletableFuture call adapter (library) dropped
        }
    }


    // p (cascading menu hover) and incrementTableVersions (Room invalidation tracker) dropped: library internals

    // onSuccess/onFailure(Throwable) (camera session), readShort/skip (image-header reader), toString (fragment host) dropped: library internals

    // companion ofSingleChar dropped: Firebase measurement consent status internals
}
