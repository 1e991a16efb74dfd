package br.com.dormerix.zonaazul.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.core.view.WindowInsetsControllerCompat

import app.dispatch.AnalyticsTracker
import com.lottiefiles.dotlottie.core.compose.ui.DotLottieAnimation
import app.base.BaseActivity2
import app.base.SplashLottieAction
import cache.AppCache
import app.core.AddressManager
import app.session2.SessionManager2
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import org.greenrobot.eventbus.EventBus
import app.api.callback.SplashReadyEvent
import flags.FeatureFlags
import androidx.activity.compose.setContent
import com.lottiefiles.dotlottie.core.util.DotLottieSource
import theme.AppColors

import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.jalravo.R

import com.dotlottie.dlplayer.Mode
import com.microsoft.clarity.Clarity
import com.microsoft.clarity.ClarityConfig

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity2() {
    var retryCount = 0
    var alreadyEntered = false
    var schemeLauncherUrl: String? = null
    val clarityInitialized = mutableStateOf(false)

    val splashScreenIsPlaying = mutableStateOf(true)
    val keepSplashScreen = mutableStateOf(true)

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        // Mantém a splash do sistema enquanto keepSplashScreen for verdadeiro
        splashScreen.setKeepOnScreenCondition {
            keepSplashScreen.value
        }

        super.onCreate(savedInstanceState)

        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = false
        windowInsetsController.isAppearanceLightNavigationBars = false

        val route = intent.getStringExtra("route")
        val routeLen = route?.length ?: 0
        // The Lottie splash plays only when displayCity is "SAO", compared case-insensitively. In
        // that case the system splash is released at once so the animation can be seen.
        splashScreenIsPlaying.value = AddressManager.displayCity.equals("SAO", true)

        if (splashScreenIsPlaying.value) {
            keepSplashScreen.value = false
        }

        Log.i("LAUNCH>>>", "enter -> splashScreenIsPlaying:${splashScreenIsPlaying.value} - keepSplashScreen: ${keepSplashScreen.value}")

        // A route that does not start with "http" is opened as ACTION_VIEW, and this activity
        // finishes without content or checkReady. An "http" route is kept and handed on as
        // SCHEME_LAUNCHER_URL.
        if (route != null && routeLen > 0) {
            if (!route.startsWith("http")) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(route)))
                finishAfterTransition()
                keepSplashScreen.value = false
                return
            }
            schemeLauncherUrl = route
        }

        setContent {
            drawSplashScaffold(this)
        }

        // Once this flag is true, the remote config wait in checkReady is skipped. checkReady
        // writes the same key after its first full pass.
        alreadyEntered = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_BETA_PRO", false)
        checkReady()
        // The cache is cleared after checkReady, which may already have started the next screen.
        AppCache.cache.clear()
    }

    /**
     * Runs from onCreate and again from its own 600 ms retry. With no user and no earlier entry,
     * it waits for remote config at most 3 times, about 1.8 s in total, and then goes on without
     * it. retryCount is never reset.
     */
    fun checkReady() {
        Log.i("LAUNCH>>>", "checkReady $currentUser alreadyEnter:$alreadyEntered tryCounter:$retryCount splashScreenIsPlaying: ${splashScreenIsPlaying.value}")

        // Verifica o usuário atual nesta chamada
        currentUser = SessionManager2.getCurrentUser()

        // Se não há usuário e a configuração remota ainda não está pronta, e ainda não esgotamos as tentativas - retorna e agenda nova verificação em 600ms
        if (currentUser == null && !alreadyEntered) {
            val remoteConfigReady = AppUtils.remoteConfig != null && AppUtils.isRemoteConfigReady
            if (!remoteConfigReady && retryCount < 3) {
                DelayedTasks.postDelayed(this, { checkReady() }, 600L, false)
                retryCount++
                return
            }
        }

        // Inicializa o Microsoft Clarity apenas uma vez, quando disponível
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // This guard keeps Clarity from being initialized twice if checkReady reaches this
            // point again. Clarity is only set up on Android Q and later.
            if (!clarityInitialized.value) {
                clarityInitialized.value = true
                val projectId = getString(R.string.microsoft_clarity_id)
                val config = ClarityConfig(projectId)

                // Só define o custom user id se houver um currentUser com id
                currentUser?.id?.let { userId ->
                    Clarity.setCustomUserId(currentUser?.id?.toString())
                }

                // Inicializa o Clarity com applicationContext
                Clarity.initialize(applicationContext, config)
            }
        }

        // Analytics / Tracker com usuário (pode ser null)
        AnalyticsTracker.identifyUser(currentUser)

        if (currentUser == null) {
            val _flag0 = FeatureFlags.enabled
        }

        // Emite evento para outros componentes
        EventBus.getDefault().postSticky(SplashReadyEvent())

        // --- Lógica: decidir se passa para a próxima Activity OU se mantém a Splash ativa
        val stateInteractive = splashScreenIsPlaying.value
        Log.i("LAUNCH>>>", "STOP! ${splashScreenIsPlaying.value}")

        // While the Lottie splash plays, this call stops before starting the next screen. The
        // event post and user identification above have already run, and they run again on every
        // call that gets this far.
        if (stateInteractive) {
            return
        }

        Log.i("LAUNCH>>>", "PASS!")
        val _flag1 = FeatureFlags.enabled

        AppUtils.setPrefBoolean(this, "ROLE_BETA_PRO", true)

        // Cria o intent da próxima tela
        val intent = createMainIntent()

        schemeLauncherUrl?.let {
            intent.putExtra("SCHEME_LAUNCHER_URL", it)
        }

        // Assigning the flags replaces any flags already set by createMainIntent.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        startActivity(intent)

        // Transição
        overridePendingTransition(0, 0)
        finishAfterTransition()

        Log.i("LAUNCH>>>", "READY!!")
        // The system splash is released only after the next screen has been started.
        keepSplashScreen.value = false
    }

    companion object {
        @JvmStatic
        @Composable
        fun drawSplashScaffold(activity: SplashActivity) {
            Scaffold(
                backgroundColor = AppColors.splashBackground,
            ) { paddingValues ->
                drawLottieSplash(activity, paddingValues)
            }
        }

        @JvmStatic
        @Composable
        fun drawLottieSplash(activity: SplashActivity, paddingValues: PaddingValues) {
            val lottieSource = DotLottieSource.Asset("loading/splash.lottie")

            DotLottieAnimation(
                modifier = Modifier
                    .padding(paddingValues)
                    .fillMaxSize(),
                source = lottieSource,
                autoplay = true,
                loop = false,
                useFrameInterpolation = false,
                speed = 1.0f,
                playMode = Mode.FORWARD,
                eventListeners = listOf(SplashLottieAction(activity))
            )
        }
    }
}
