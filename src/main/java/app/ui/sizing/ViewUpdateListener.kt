package app.ui.sizing

import android.view.View
import androidx.media3.common.Player
import androidx.media3.common.VideoSize

/**
 * Listens to a video player for its video's size (ScreenContentLambda kind 12 adds it, and
 * DisposableCleanup variant 1 removes it): each new size hands the player's [view] to [update],
 * which lays it out again.
 */
class ViewUpdateListener(private val update: Function1<*, *>, private val view: View) : Player.Listener {

    @Suppress("UNCHECKED_CAST")
    override fun onVideoSizeChanged(videoSize: VideoSize) {
        (update as (View) -> Any?)(view)
    }
}
