/*
 * Tracks whether work with a required network request may run by turning connectivity callbacks
 * for that request into a flow of met and not-met states. The polling check
 * isCurrentlyConstrained2 refuses such work, so callers must collect the flow from
 * observeConstraints instead.
 */
package app.support

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.constraints.ConstraintController
import androidx.work.impl.model.WorkSpec
import app.work.WorkConstraints
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

/**
 * [ConstraintController] for work whose constraints carry a required network request.
 */
class NetworkRequestConstraintController(
    val connectivityManager: ConnectivityManager
) : ConstraintController {

    override fun isCurrentlyConstrained2(workSpec: WorkSpec): Boolean {
        // Throws IllegalStateException when the work carries a network request; work without one
        // is reported as not constrained.
        check(!hasNetworkRequest(workSpec)) {
            "isCurrentlyConstrained() must never be called onNetworkRequestConstraintController. isCurrentlyConstrained() is called only on older platforms where NetworkRequest isn't supported"
        }

        return false
    }

    override fun hasNetworkRequest(workSpec: WorkSpec): Boolean {
        return workSpec.constraints.requiredNetworkRequest != null
    }

    override fun observeConstraints(constraints: WorkConstraints): Flow<ConstraintsState> {
        // The flow stays open until the collector cancels, and awaitClose then unregisters the
        // callback so that the registration does not outlive the collection.
        return callbackFlow {
            val callback = object : ConnectivityManager.NetworkCallback() {
                override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
                    // Any capability change on a network that satisfies the request counts as met;
                    // trySend does not suspend, so a value is dropped if the channel cannot take
                    // it.
                    trySend(ConstraintsState.ConstraintsMet)
                }

                override fun onLost(network: Network) {
                    trySend(ConstraintsState.ConstraintsNotMet)
                }
            }

            // requireNotNull throws IllegalArgumentException when the constraints have no request,
            // so only observe constraints for which hasNetworkRequest is true.
            connectivityManager.registerNetworkCallback(
                requireNotNull(constraints.requiredNetworkRequest),
                callback
            )

            awaitClose {
                connectivityManager.unregisterNetworkCallback(callback)
            }
        }
    }
}
