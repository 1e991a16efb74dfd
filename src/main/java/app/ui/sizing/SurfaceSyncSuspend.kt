/*
 * Adds a SurfaceView's root surface control to a new SurfaceSyncGroup, publishes the group in
 * shared Compose state, then forces a redraw. SyncSurfaceView's dispatchDraw later marks the group
 * ready.
 */
package app.ui.sizing

import android.view.SurfaceControl
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import callbacks.SyncCallback
import androidx.compose.runtime.MutableState

suspend fun SurfaceView.surfaceSyncSuspend(surfaceSyncGroupState: MutableState<SurfaceSyncGroup?>) {
    // Returns without syncing when the view has no root surface control.
    val surfaceControl = this@surfaceSyncSuspend.rootSurfaceControl ?: return
    val name = "exo-sync-b-334901521"
    val surfaceSyncGroup = SurfaceSyncGroup(name)
    val added = surfaceSyncGroup.add(surfaceControl, SyncCallback(19))
    if (!added) {
        throw IllegalStateException("Failed to add rootSurfaceControl to SurfaceSyncGroup")
    } else {
        // The group is stored before invalidate so the next dispatchDraw can find and release it.
        surfaceSyncGroupState.value = surfaceSyncGroup
        this@surfaceSyncSuspend.invalidate()

        // Applies an empty transaction on the next draw, tying the sync to that frame.
        surfaceControl.applyTransactionOnDraw(SurfaceControl.Transaction())
    }
}
