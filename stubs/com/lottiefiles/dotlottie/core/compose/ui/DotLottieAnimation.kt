// Stand-in for the dotLottie player's composable (JitPack-only, not served by a registry here;
// a renderer is not rebuilt). It takes the player's place in the layout and draws nothing; an
// autoplayed animation that doesn't loop plays through at once, so its listeners hear
// onComplete as they would at the real animation's end.
package com.lottiefiles.dotlottie.core.compose.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.dotlottie.dlplayer.Mode
import com.lottiefiles.dotlottie.core.util.DotLottieEventListener
import com.lottiefiles.dotlottie.core.util.DotLottieSource

@Composable
fun DotLottieAnimation(
    modifier: Modifier = Modifier,
    source: DotLottieSource,
    autoplay: Boolean = false,
    loop: Boolean = false,
    useFrameInterpolation: Boolean = true,
    speed: Float = 1f,
    playMode: Mode = Mode.FORWARD,
    eventListeners: List<DotLottieEventListener> = emptyList(),
) {
    Box(modifier)
    LaunchedEffect(source, autoplay, loop) {
        if (autoplay && !loop) eventListeners.forEach { it.onComplete() }
    }
}
