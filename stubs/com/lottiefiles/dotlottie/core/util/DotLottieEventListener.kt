// Stand-in for the dotLottie player's event listener (not served by a registry here): told when
// the animation has played to its end.
package com.lottiefiles.dotlottie.core.util

interface DotLottieEventListener {
    fun onComplete()
}
