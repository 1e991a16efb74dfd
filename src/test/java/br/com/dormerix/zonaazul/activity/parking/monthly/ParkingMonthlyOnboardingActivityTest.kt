/*
 * Pages through the monthly-parking onboarding under Robolectric with Compose frames paused,
 * stepping the main looper by hand so the pager's page changes advance. Two Continuar taps show
 * the second and third pages. A third tap opens the dashboard, finishes the onboarding and stores
 * a per-user flag in the PREFS_UTILS preferences.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ParkingMonthlyOnboardingActivityTest {
    @Test
    fun theLastPageIsRememberedForTheUserAndOpensTheMonthlyDashboard() {
        // signIn returns the user whose id is part of the key of the remembered flag.
        val user = signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        ComposeScreen.pauseFrames()
        val onboarding = Robolectric.buildActivity(ParkingMonthlyOnboardingActivity::class.java,
            Intent(app, ParkingMonthlyOnboardingActivity::class.java)).setup().get()
        // Each page is laid out, and the pager moves to the next, over a hundred frames.
        val frames = { repeat(100) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)) } }
        // One hundred 16 ms steps advance the main looper clock by 1.6 seconds each time frames()
        // runs.
        frames()
        for (title in listOf("Contratação rápida,\ndireto no app", "Seu veículo em segurança \ntodos os dias")) {
            ComposeScreen.click(onboarding, "Continuar")
            frames()
            // The titles include their line breaks, because each one is matched against a whole
            // text element.
            assertTrue(title in ComposeScreen.texts(onboarding))
        }
        ComposeScreen.click(onboarding, "Continuar")
        assertEquals(ParkingMonthlyDashboardActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component?.className)
        // The flag's key ends with the signed-in user's id, so each user has a flag of their own.
        assertTrue(AppUtils.getPrefs(app, "PREFS_UTILS").getBoolean("PARKING_MONTHLY_ONBOARDING_${user.id}", false))
        assertTrue(onboarding.isFinishing)
    }
}
