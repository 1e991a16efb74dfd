/*
 * Wraps the player's setVideoSurfaceView as a stateless two-argument function with one shared
 * instance. The argument must be an ExoPlayerImpl or the cast throws.
 */
package app.ui.sizing

import android.view.SurfaceView
import app.activity.results.ExoPlayerImpl
import player.MediaSourceHolder

class SetVideoSurfaceViewRef private constructor() : Function2<MediaSourceHolder, SurfaceView?, Unit> {
    override fun invoke(mediaSourceHolder: MediaSourceHolder, surfaceView: SurfaceView?) {
        (mediaSourceHolder as ExoPlayerImpl).setVideoSurfaceView(surfaceView)
    }

    companion object {
        val instance = SetVideoSurfaceViewRef()
    }
}
