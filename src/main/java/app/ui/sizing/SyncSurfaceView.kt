/*
 * A SurfaceView that, after each draw on API 34 only, marks the pending SurfaceSyncGroup from
 * shared state as ready. It then clears the state, so each group is marked at most once.
 */
package app.ui.sizing

import android.content.Context
import android.graphics.Canvas
import android.os.Build
import android.view.SurfaceView
import android.window.SurfaceSyncGroup
import androidx.compose.runtime.MutableState

class SyncSurfaceView(context: Context, val syncState: MutableState<SurfaceSyncGroup?>) :
    SurfaceView(context) {
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            syncState.value?.markSyncReady()

            syncState.value = null
        }
    }
}
