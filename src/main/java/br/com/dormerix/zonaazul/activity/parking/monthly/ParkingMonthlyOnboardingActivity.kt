/*
 * Runs a paged onboarding for the monthly parking product and records which users have finished
 * it. onCreate builds three fixed pages and hands them to a Compose onboarding screen under a
 * toolbar. The screen's action calls completeOnboarding, which saves a per-user preference flag,
 * closes this activity and opens the monthly parking dashboard. Leaving through the toolbar or
 * system back closes the activity without saving that flag.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import app.dispatch.AnalyticsTracker
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.jalravo.R
import androidx.activity.compose.setContent
import screens.ParkingMonthlyOnboarding
import theme.AppTheme
import app.ui.ToolBar
import analytics2.DashboardLauncher
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.utils.AppUtils

class ParkingMonthlyOnboardingActivity : BaseActivity2() {

    /**
     * Assigned in onCreate before setContent reads it. Any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onBoardingPages: List<BasicOption>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        screenName = AnalyticsTracker.screenName(null, R.string.screen_estapar_parking_monthly_onboarding, this)

        intent.getBundleExtra("routeNotification")

        // The pages are shown in list order, with title, description and image taken from each
        // BasicOption.
        onBoardingPages = listOf(
            BasicOption(
                title = "Acesso facilitado e\ntotalmente digital",
                description = "Com o cartão de acesso digital, via QR \nCode, localizado no app Vagas+.",
                imageRes = R.drawable.booking_car_with_bg,
            ),
            BasicOption(
                title = "Contratação rápida,\ndireto no app",
                description = "É só escolher estacionamento, plano e a \nforma de pagamento ideal para você.",
                imageRes = R.drawable.estapar_woman_with_phone,
            ),
            BasicOption(
                title = "Seu veículo em segurança \ntodos os dias",
                description = "Com o Parkly Mensal, aproveite \no melhor dos estacionamentos Parkly.",
                imageRes = R.drawable.estapar_car_with_man,
            )
        )

        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(title = stringResource(R.string.zul_parking_monthly_title), onBackClick = { finish() })
                    },
                    backgroundColor = Color.Transparent,
                ) { innerPadding ->
                    ParkingMonthlyOnboarding(
                        modifier = Modifier
                            .padding(innerPadding),
                        items = onBoardingPages,
                        actionClick = { completeOnboarding() }
                    )
                }
            }
        }

        // Closes the activity without calling completeOnboarding, so the onboarding flag stays
        // unset.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Sends the screen view on each resume.
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName)
    }


    /** The last page's action: onboarding is done for this user, and the monthly dashboard opens in its place. */
    private fun completeOnboarding() {
        // Uses currentUser if it is set and otherwise asks SessionManager2. Either one may still
        // be null.
        val user = currentUser ?: SessionManager2.getCurrentUser()
        // Builds the key from the user id, so id 42 gives "PARKING_MONTHLY_ONBOARDING_42". With no
        // user, Kotlin string concatenation writes "null" in place of the id.
        AppUtils.setPrefBoolean(this, "PARKING_MONTHLY_ONBOARDING_" + user?.id, true)
        // This activity starts finishing before the dashboard is launched, so it does not stay in
        // the back stack under the dashboard.
        finishAfterTransition()
        // The flags are set on the launcher before launch(0) is called with the
        // "ESTAPAR_MONTHLY_PARKING" target.
        DashboardLauncher(this, "ESTAPAR_MONTHLY_PARKING").apply { flags = 67108864 }.launch(0)
    }
}
