// Stand-in for the dotLottie player's animation source (the dotLottie Android player is
// JitPack-only, not served by a registry here): an asset path such as "loading/splash.lottie".
package lottie

class LottieSource(val assetPath: String)
