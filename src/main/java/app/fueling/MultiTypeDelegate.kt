package app.fueling

import android.graphics.Bitmap
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.k2_2
import androidx.core.view.m1_2
import androidx.lifecycle.viewModelScope
import br.com.dormerix.zonaazul.activity.VehicleLicensingActivity
import br.com.dormerix.zonaazul.activity.fuel.FuelingReceiptActivity
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDetailActivity
import br.com.dormerix.zonaazul.activity.tag.TollTagScanActivity
import br.com.dormerix.zonaazul.model.FuelCodeRequest
import br.com.dormerix.zonaazul.model.FuelOrderRequest
import br.com.dormerix.zonaazul.model.VehicleBody
import java.io.IOException
import java.io.InputStream
import java.util.Optional
import java.util.concurrent.ConcurrentHashMap
import okhttp3.ResponseBody
import api.FuelingService
import app.background.CoroutineStateMachine
import app.ui.callbacks2.CueTable
import capture.SessionController
import coroutines.CoroutineBuilders
import dbconnection.HelperConnection
import app.session2.SessionManager2
import org.greenrobot.eventbus.EventBus
import filter.FilterNode
import filter.NodeFilter
import flow.AtomicStateFlow
import kotlinx.coroutines.flow.MutableStateFlow
import fragments.FragmentCallback
import fragments.HostFragment
import futures.ResultCallback
import http.ContentConverter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import http.ResponseFuture
import imagecache.CacheKey
import imagecache.CacheValue
import imagecache.StrongCache
import imageheader.ByteReader
import imageheader.EndOfStreamException
import imageutils.BitmapSizes
import invalidation.VersionCollector
import app.builder.AttributeBuilder
import analytics.ServiceHub
import measurement.ConsentStatus
import measurement.ConsentStatuses
import measurement.ErrorReporter
import measurement.MeasurementConfig
import measurement.UploadCallback
import requests.ApiCall
import events.ApiErrorEvent
import requests.ApiRequester
import requests.ApiSuccessEvent
import app.api.callback.VehicleBodyHolder
import result.ApiResult
import result.ResultFailure
import session.FuelCodeResult
import app.session.FuelingCodeViewModel
import app.sheet.MapCallback
import app.ui.widgets.TripleStringCallback
import sqlite.SqlConnection
import sqlite.SqlDriver
import tasks.CodeListener
import util.ApiResponse
import util.CityLocationActivity
import weakcache.ImageLoading
import app.ui.widgets.DismissListener
import app.sheet.IndexCallback

class MultiTypeDelegate : k2_2, NodeFilter, ByteReader, CodeListener, UploadCallback, IndexCallback,
    Callback<Any?>, ContentConverter<ResponseBody, Optional<*>>, StrongCache, MapCallback, FragmentCallback,
    ResultCallback<Void>, SqlDriver, TripleStringCallback, DismissListener {
    // Selects which wrapped object the switch-based members treat the delegate as
    val kind: Int
    val delegate: Any?

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(kind: Int, id: Byte) {
        this.kind = kind
        when (kind) {
            23 -> {
                this.delegate = ConcurrentHashMap<Any, Any>()
            }
            29 -> {
                this.delegate = ArrayList<Any>()
            }
            else -> {
                // cacheByFirstKey relies on this map, and the LinkedHashMap keeps entries in
                // insertion order.
                this.delegate = LinkedHashMap<Any, Any>()
            }
        }
    }

    // The kind-25 constructor (a hash-based signature public key checked against its parameters:
    // a crypto library's internal, merged in here) is dropped; no app code builds it.

    constructor(config: MeasurementConfig?, runtime: AttributeBuilder) {
        this.kind = 7
        this.delegate = runtime
    }

    constructor(openHelper: SessionManager2) {
        this.kind = 21
        this.delegate = openHelper
    }

    /**
     * One version counter per table, all starting at 0. incrementTableVersions and collectVersions
     * expect a delegate built this way.
     */
    constructor(initSize: Int) {
        this.kind = 13
        this.delegate = MutableStateFlow(IntArray(initSize))
    }

    fun isDebugLoggable(): Boolean {
        val logger = (delegate as AttributeBuilder).getLogger()
        // The logger must be initialized before its tag is read.
        ServiceHub.requireInitialized(logger)
        return Log.isLoggable(logger.getLogTag(), Log.DEBUG)
    }

    override fun accept(node: FilterNode): Boolean {
        return node.matches(delegate as FilterNode)
    }

    override fun onCode(code: Int) {
    }

    // Keeps the first table seen for each start time
    fun cacheByFirstKey(item: CueTable) {
        val map = delegate as LinkedHashMap<Long, CueTable>
        val times = item.times
        // A table with no times is never stored, and a later table with the same start time never
        // replaces the first.
        if (times.size > 0 && !map.containsKey(times[0])) {
            map[item.times[0]] = item
        }
    }

    override fun reportError(page: String, errorCode: Int, error: Throwable?, response: ByteArray?, headers: Map<String, String>?) {
        (delegate as ErrorReporter).handleResponse(page, errorCode, error, response, headers)
    }

    override fun prepare(fileName: String): SqlConnection {
        return HelperConnection((delegate as SessionManager2).getWritableDatabase())
    }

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
        activity.fuelingRequest = ApiCall(activity.fueling?.getId())
        EventBus.getDefault().post(activity.fuelingRequest)
    }

    suspend fun getFueling(id: Long?): Any {
        // The cast sits inside the try, so a wrong delegate type comes back as a ResultFailure
        // too. Callers get a value instead of an exception for every failure.
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.getFueling(id), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getFuelingSummary(id: Long?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.getFuelingSummary(id), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getFuelingDetail(id: Long?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.getFuelingDetail(id), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getFuelingReceipt(id: Long?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.getFuelingReceipt(id), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun findFuelingByCode(code: String?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.findFuelingByCode(code), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun getAllFuelings(): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.getAllFuelings(), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun submitOrder(request: FuelOrderRequest?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.submitOrder(request), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun updateFuelings(id: Long?, body: HashMap<String, String>?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.updateFueling(id, body), FuelingCodeViewModel::class.java)
        } catch (t: Throwable) {
            ResultFailure(ApiResult(FuelingCodeViewModel::class.java, null, t))
        }
    }

    suspend fun requestFuelCode(request: FuelCodeRequest?): Any {
        return try {
            val service = delegate as api.FuelingService
            ApiResponse.parse(service.requestFuelCode(request), FuelCodeResult::class.java)
        } catch (t: Throwable) {
            // This failure is typed FuelCodeResult, matching the success path, not
            // FuelingCodeViewModel.
            ResultFailure(ApiResult(FuelCodeResult::class.java, null, t))
        }
    }

    // Never returns normally; the state flow is collected until cancellation
    suspend fun collectVersions(collector: VersionCollector): Nothing {
        val versions = delegate as AtomicStateFlow<IntArray>
        versions.collect(collector)
    }

    override fun onResult(result: HashMap<*, *>?) {
        val activity = delegate as FuelingReceiptActivity

        // A null result launches nothing.
        if (result != null) {
            val vm = activity.getReceiptViewModel()
            val id = activity.fuelingId

            CoroutineBuilders.launch(vm.viewModelScope, null, null, CoroutineStateMachine(vm, id, result, null, 2), 3)
        }
    }

    @Throws(IOException::class)
    override fun readUnsignedShort(): Int {
        val high = readShort().toInt()
        val low = readShort().toInt()
        return (high shl 8) or low
    }

    override fun convertBody(body: ResponseBody): Optional<*> {
        val value = (delegate as ContentConverter<ResponseBody, *>).convertBody(body)
        // A null converted value becomes an empty Optional rather than null.
        return Optional.ofNullable(value)
    }

    override fun l(menu: MenuModel, item: MenuItem) {
        val popup = delegate as CascadingMenu
        // Cancels only the hover callbacks posted with this menu as their token.
        popup.handler.removeCallbacksAndMessages(menu)
    }

    override fun findResult(key: CacheKey): CacheValue? {
        return null
    }

    override fun onBitmapLoaded(key: CacheKey, bitmap: Bitmap, extras: Map<String, String>) {
        val loader = delegate as ImageLoading
        // The bitmap's allocation byte count is passed along as its size.
        loader.put(key, bitmap, extras, BitmapSizes.allocationByteCount(bitmap))
    }

    override fun onStrings(renavam: String, docOwner: String, state: String) {
        val activity = delegate as VehicleLicensingActivity
        activity.loading.value = true

        val vehicleState = activity.vehicleState
        // When no vehicle is loaded yet, the selected vehicle is used.
        if (vehicleState.value == null) {
            vehicleState.value = CityLocationActivity.getSelectedVehicle(activity)
        }

        val current = vehicleState.value
        // The request is posted only for a vehicle with an id. Otherwise the entered values are
        // not applied to any vehicle.
        if (current != null && current.getId() != null) {
            vehicleState.value?.setRenavam(renavam)
            vehicleState.value?.setState(state)
            vehicleState.value?.setOwnersDocument(docOwner)

            val tempBody = VehicleBody(renavam, state, docOwner)
            val id = vehicleState.value?.getId()

            activity.vehicleRequest = VehicleBodyHolder(id, tempBody)

            EventBus.getDefault().post(activity.vehicleRequest)
        }
    }

    override fun onDismiss() {
        val activity = delegate as TollTagScanActivity
        activity.dialogShowing.set(false)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (kind) {
            10 -> (delegate as ApiRequester).eventBus.post(ApiErrorEvent(null, null, t))
            else -> (delegate as ResponseFuture).completeExceptionally(t)
        }
    }

    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (kind) {
            10 -> {
                val eventBus = (delegate as ApiRequester).eventBus
                // Only status 200 counts as success. Any other code, including other 2xx, posts an
                // error event carrying the response.
                if (response.raw().code != 200) {
                    eventBus.post(ApiErrorEvent(null, response, null))
                } else {
                    eventBus.post(ApiSuccessEvent(null, 9))
                }
            }
            else -> (delegate as ResponseFuture).complete(response)
        }
    }

    override fun onSuccess(result: Void?) {
    }

    // Opens the level after the hovered menu once the hover has lasted 200 ms
    override fun p(menu: MenuModel, item: MenuEntry) {
        val popup = delegate as CascadingMenu
        val handler = popup.handler

        // Any earlier pending hover is dropped before a new one is scheduled.
        handler.removeCallbacksAndMessages(null)

        val levels = popup.levels
        var index = -1
        for ((i, level) in levels.withIndex()) {
            if (menu === level.menu) {
                index = i
                break
            }
        }

        // A menu that is not among the open levels schedules nothing.
        if (index == -1) { return }

        val nextIndex = index + 1
        // When the hovered menu is the deepest level, the next level is null.
        val nextLevel = if (nextIndex < levels.size) levels[nextIndex] else null
        // The hovered menu is the token, so l() can cancel exactly this pending callback.
        handler.postAtTime(m1_2(5, this, nextLevel, item, menu, false), menu, SystemClock.uptimeMillis() + 200)
    }

    fun incrementTableVersions(tableIds: Set<Int>) {
        if (tableIds.isNotEmpty()) {
            val updateFn = delegate as AtomicStateFlow<IntArray>
            var oldState: IntArray
            var newState: IntArray
            // Each attempt builds a fresh array, so the array readers already hold is never
            // changed in place. The loop retries when another update replaced the array between
            // the read and the swap.
            do {
                oldState = updateFn.value
                val raw: IntArray = IntArray(oldState.size)
                for (i in oldState.indices) {
                    // Ids outside the array's range are ignored. With [0, 4, 7] and ids {1, 5},
                    // the new state is [0, 5, 7].
                    raw[i] = if (tableIds.contains(i)) oldState[i] + 1 else oldState[i]
                }
                newState = raw
            } while (!updateFn.compareAndSet(oldState, newState))
        }
    }

    override fun onFailure(t: Throwable) {
        val session = delegate as SessionController
        // The pending list is cancelled and cleared under the session lock, so a second failure
        // cannot cancel the same captures again.
        synchronized(session.lock) {
            val pending = session.pendingCaptures
            if (pending != null) {
                for (capture in pending) {
                    capture.cancel()
                }
                session.pendingCaptures = null
            }
        }
        // The opener is stopped and the registry notified outside the session lock. Only the
        // removal below holds the registry lock.
        session.opener.stop()
        val registry = session.registry
        registry.onSessionClosed(session)
        synchronized(registry.lock) {
            registry.sessions.remove(session)
        }
    }

    @Throws(IOException::class)
    override fun readShort(): Short {
        // Each read yields one unsigned byte in 0..255, so the short is never negative.
        val stream = delegate as InputStream
        val byte = stream.read()
        // End of stream throws instead of passing -1 on, so a truncated stream cannot be read as
        // 0xFF data.
        if (byte == -1) { throw EndOfStreamException() }
        return byte.toShort()
    }

    // Falls back to single-byte reads when the stream refuses to skip
    @Throws(IOException::class)
    override fun skip(n: Long): Long {
        val stream = delegate as InputStream
        // A negative count skips nothing and reports 0.
        if (n < 0) { return 0L }
        var remaining = n
        while (remaining > 0) {
            val skipped = stream.skip(remaining)
            // When skip() makes no progress, one read() either consumes a byte or shows the stream
            // has ended. That ends the loop, where retrying skip() alone could spin forever.
            if (skipped <= 0) {
                if (stream.read() == -1) { break }
                remaining--
            } else {
                remaining -= skipped
            }
        }
        // Reports the bytes actually passed. Asked for 10 with only 3 left, this returns 3.
        return n - remaining
    }

    override fun toString(): String {
        return when (kind) {
            18 -> super.toString() + "{fragment=" + (delegate as HostFragment) + "}"
            else -> super.toString()
        }
    }

    companion object {
        @JvmStatic
        fun ofSingleChar(str: String?): MultiTypeDelegate {
            // Only a one-character string is mapped through fromCode. Null, empty or longer
            // strings give UNINITIALIZED.
            val status = if (!TextUtils.isEmpty(str) && str!!.length <= 1) ConsentStatuses.fromCode(str[0]) else ConsentStatus.UNINITIALIZED
            return MultiTypeDelegate(status, 6)
        }
    }
}
