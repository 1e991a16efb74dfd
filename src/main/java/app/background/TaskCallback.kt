/*
 * Bundles several small callbacks in one class, choosing among them by an integer `kind` and using
 * `receiver` and `argument` as that kind's captured values. As a function of one argument it
 * serves as a coroutine cancellation handler, a UI listener or a forwarding callback. As an OkHttp
 * Callback it resumes a suspended caller, with `argument` holding the continuation. Callers must
 * pair each kind with receiver and argument types that match its casts.
 */
package app.background

import androidx.compose.runtime.MutableState

import br.com.dormerix.zonaazul.activity.ConfigurationAlertsActivity
import br.com.dormerix.zonaazul.model.RegularizationItem
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehiclePlate
import br.com.dormerix.zonaazul.model.booking.Booked
import br.com.dormerix.zonaazul.model.form.InsurerDetailSection

import com.google.common.util.concurrent.ListenableFuture

import java.io.IOException
import java.util.HashMap

import app.api.callback.MapHolder
import org.greenrobot.eventbus.EventBus
import viewmodel.SelectCarViewModel
import androidx.work.ListenableWorker
import androidx.work.impl.WorkerStoppedException

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

/**
 * The meaning of `receiver` and `argument` depends entirely on `kind`. For the OkHttp callbacks,
 * `argument` must be a CancellableContinuation<Response>.
 */
class TaskCallback(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?,
) : (Any?) -> Any?, Callback {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Cancellation handler: a WorkerStoppedException first stops the worker with its reason,
                // then the future is cancelled with cancel(false), so a thread already running it
                // is not interrupted.
                val e = p1 as Throwable?
                if (e is WorkerStoppedException) {
                    (receiver as ListenableWorker).stop(e.reason)
                }
                (argument as ListenableFuture<*>).cancel(false)
                return Unit
            }

            1 -> {
                val e = p1 as Throwable?
                try {
                    (receiver as Call).cancel()
                } catch (ignored: Throwable) {
                }
                return Unit
            }

            2 -> {
                val section = p1 as InsurerDetailSection?
                @Suppress("UNCHECKED_CAST")
                val showSection: ((InsurerDetailSection?) -> Unit)? =
                    receiver as ((InsurerDetailSection?) -> Unit)?
                return showSection?.invoke(argument as InsurerDetailSection?)
            }

            3 -> {
                val isChecked = p1 as Boolean
                val showLoading = receiver as ConfigurationAlertsActivity
                // The loading flag is set and the local setting is recorded before the request is
                // posted. The same single-entry map is stored as alertsRequest and then posted on
                // the default EventBus.
                showLoading.loadingState.value = true
                showLoading.alertSettings.put(argument as String?, isChecked)
                val data = HashMap<String?, Boolean>()
                data.put(argument as String?, isChecked)
                showLoading.alertsRequest = MapHolder(data)
                EventBus.getDefault().post(showLoading.alertsRequest)
                return Unit
            }

            4 -> {
                val p0 = p1 as VehiclePlate
                @Suppress("UNCHECKED_CAST")
                val callback = receiver as ((VehiclePlate, Long?) -> Unit)?
                return callback?.invoke(p0, (argument as Booked).id)
            }

            5 -> {
                val map = p1 as HashMap<*, *>?
                @Suppress("UNCHECKED_CAST")
                val state = receiver as MutableState<Boolean>
                // The flag is flipped before the callback runs; for example, false becomes true
                // and the callback then receives the map.
                state.value = !state.value
                @Suppress("UNCHECKED_CAST")
                val callback = argument as ((HashMap<*, *>?) -> Unit)?
                return callback?.invoke(map)
            }

            6 -> {
                val p0 = p1 as Vehicle?
                val callback = receiver as SelectCarViewModel
                callback.onVehicleSelected(p0, argument as Int?)
                return Unit
            }

            else -> {
                // Kinds 7 and above all land here, and p1 and argument are forwarded as the string
                // and the item.
                @Suppress("UNCHECKED_CAST")
                val callback = receiver as ((String?, RegularizationItem?) -> Unit)?
                return callback?.invoke(p1 as String?, argument as RegularizationItem?)
            }
        }
    }

    override fun onFailure(call: Call, e: IOException) {
        // A failure on a call that was already cancelled is not resumed into the continuation.
        if (!call.isCanceled()) {
            @Suppress("UNCHECKED_CAST")
            (argument as CancellableContinuation<Response>).resumeWith(Result.failure(e))
        }
    }

    /**
     * A response always resumes the continuation successfully, whatever its HTTP status.
     */
    override fun onResponse(call: Call, response: Response) {
        @Suppress("UNCHECKED_CAST")
        (argument as CancellableContinuation<Response>).resumeWith(Result.success(response))
    }
}
