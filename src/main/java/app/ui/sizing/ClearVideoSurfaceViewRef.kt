/*
 * Detaches the player's video output from a SurfaceView, but only when that view's holder is the
 * one the player currently renders to. A single shared instance is exposed as a two-argument
 * function.
 */
package app.ui.sizing

import android.view.SurfaceHolder
import android.view.SurfaceView
import app.activity.results.ExoPlayerImpl
import player.MediaSourceHolder

class ClearVideoSurfaceViewRef private constructor() : Function2<MediaSourceHolder, SurfaceView?, Unit> {
    override fun invoke(mediaSourceHolder: MediaSourceHolder, surfaceView: SurfaceView?) {
        // The cast throws ClassCastException for any holder that is not an ExoPlayerImpl.
        val player = mediaSourceHolder as ExoPlayerImpl
        player.checkState()
        val holder: SurfaceHolder? = surfaceView?.holder
        player.checkState()
        // Only clear when the view's holder is the one currently in use.
        if (holder != null && holder === player.surfaceHolder) {
            player.clearSurface()
        }
    }

    companion object {
        val instance = ClearVideoSurfaceViewRef()
    }
}
