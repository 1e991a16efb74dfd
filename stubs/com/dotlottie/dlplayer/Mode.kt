// Stand-in for dotLottie's play mode (com.dotlottie.dlplayer, JitPack-only, not served by a
// registry here): the direction SplashActivity asks the splash animation to play in.
package com.dotlottie.dlplayer

enum class Mode {
    FORWARD
}
