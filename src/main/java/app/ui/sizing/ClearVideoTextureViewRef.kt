/*
 * Detaches the player's video output from a TextureView, but only when that exact view, compared
 * by identity, is the player's current one. A null or different view leaves the player untouched.
 */
package app.ui.sizing

import android.view.TextureView
import app.activity.results.ExoPlayerImpl
import player.MediaSourceHolder

class ClearVideoTextureViewRef private constructor() : Function2<MediaSourceHolder, TextureView?, Unit> {
    override fun invoke(mediaSourceHolder: MediaSourceHolder, textureView: TextureView?) {
        val player = mediaSourceHolder as ExoPlayerImpl
        player.checkState()
        // Only clear when this texture view is the one currently in use.
        if (textureView != null && textureView === player.textureView) {
            player.clearSurface()
        }
    }

    companion object {
        val instance = ClearVideoTextureViewRef()
    }
}
