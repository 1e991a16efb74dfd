/*
 * Wraps the player's setVideoTextureView as a stateless two-argument function with one shared
 * instance. The argument must be an ExoPlayerImpl or the cast throws.
 */
package app.ui.sizing

import android.view.TextureView
import app.activity.results.ExoPlayerImpl
import player.MediaSourceHolder

class SetVideoTextureViewRef private constructor() : Function2<MediaSourceHolder, TextureView?, Unit> {
    override fun invoke(mediaSourceHolder: MediaSourceHolder, textureView: TextureView?) {
        (mediaSourceHolder as ExoPlayerImpl).setVideoTextureView(textureView)
    }

    companion object {
        val instance = SetVideoTextureViewRef()
    }
}
