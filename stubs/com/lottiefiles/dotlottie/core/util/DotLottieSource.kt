// Stand-in for the dotLottie player's animation source (the dotLottie Android player is
// JitPack-only, not served by a registry here): Asset, an asset path such as "loading/splash.lottie".
package com.lottiefiles.dotlottie.core.util

sealed class DotLottieSource {
    class Asset(val assetPath: String) : DotLottieSource()
}
