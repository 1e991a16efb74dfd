/*
 * Tracks a one-time map initialization in Compose state and starts the work on the main
 * dispatcher. initialize skips the mutex when the work is already running or done, otherwise moves
 * the state from UNINITIALIZED to INITIALIZING under the lock, then launches InitBlock with the
 * context and this instance.
 */
package maps

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import com.google.android.gms.common.GooglePlayServicesMissingManifestValueException

import coroutines.CoroutineElement
import coroutines.CoroutineLauncher

import dispatch.MainDispatcherHolder

import scheduling.IoDispatcherHolder

import startup.InitBlock

import kotlinx.coroutines.sync.Mutex

class MapInitializer {

    @JvmField
    val ioDispatcher: CoroutineElement = IoDispatcherHolder.instance

    @JvmField
    val mainDispatcher: CoroutineElement = MainDispatcherHolder.dispatcher

    @JvmField
    val initState: MutableState<InitStatus> = mutableStateOf<InitStatus>(InitStatus.UNINITIALIZED)

    /**
     * Refers to the same MutableState object as initState, so both always read the same value.
     */
    @JvmField
    val state: MutableState<InitStatus> = initState

    @JvmField
    val store: Mutex = Mutex()

    @JvmField
    val versionTag: String = "gmp_git_androidmapscompose_v7.0.0"

    suspend fun initialize(context: Context?) {
        try {
            val status = this.initState.getValue()
            // FAILURE passes this fast check, but the recheck below returns for any state other
            // than UNINITIALIZED, so a failed run is never retried.
            if (status === InitStatus.INITIALIZING || status === InitStatus.SUCCESS) {
                return
            }
            this.store.lock()
            try {
                // Checked again under the lock so that only one caller starts the initialization.
                val guarded = this.initState.getValue()
                if (guarded !== InitStatus.UNINITIALIZED) {
                    return
                }
                this.initState.setValue(InitStatus.INITIALIZING)
            } finally {
                this.store.unlock(null)
            }
            CoroutineLauncher.runOn(this.mainDispatcher, InitBlock(context, this, null, 3))
        } catch (error: GooglePlayServicesMissingManifestValueException) {
            this.initState.setValue(InitStatus.FAILURE)
            throw error
        } catch (error: Exception) {
            this.initState.setValue(InitStatus.UNINITIALIZED)
            throw error
        }
    }
}
