package app.base

import com.lottiefiles.dotlottie.core.util.DotLottieEventListener
import br.com.dormerix.zonaazul.activity.SplashActivity

/**
 * Listener of the splash animation: once it has played, the splash stops holding the launch and
 * checkReady goes on to the next screen.
 */
class SplashLottieAction(private val activity: SplashActivity) : DotLottieEventListener {
    override fun onComplete() {
        activity.splashScreenIsPlaying.value = false
        activity.checkReady()
    }
}
