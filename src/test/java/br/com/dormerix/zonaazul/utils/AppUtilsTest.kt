/*
 * The activation and login-form rules of AppUtils are checked on vehicles parsed from JSON with
 * Gson, each with only its activation set. The first case walks the canExtend and isFreeCheckout
 * outcomes across status, remaining time and tolerance. It then sets a city whose parking config
 * disallows extension and resets the city afterwards. The second case checks isEmail, isCpf and
 * isCnpj against formatted inputs.
 */
package br.com.dormerix.zonaazul.utils

import app.core.SessionManager3
import br.com.dormerix.zonaazul.model.City
import br.com.dormerix.zonaazul.model.PublicParkingConfig
import br.com.dormerix.zonaazul.model.Vehicle
import com.google.gson.Gson
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the home screen's activation card and the login form rest on. */
@RunWith(RobolectricTestRunner::class)
class AppUtilsTest {
    /**
     * Parses a Vehicle whose only JSON field is its activation.
     */
    private fun vehicle(activation: String) = Gson().fromJson("""{"activation":$activation}""", Vehicle::class.java)

    @Test
    fun anActivationExtendsWhileItRunsAndClosesFreeWithinItsTolerance() {
        val running = vehicle("""{"status":"ACTIVE","remainingTime":600}""")
        assertTrue(AppUtils.canExtend(running))
        assertFalse(AppUtils.isFreeCheckout(running))
        val pending = vehicle("""{"status":"PENDING","remainingTime":600}""")
        assertFalse(AppUtils.canExtend(pending))
        assertFalse(AppUtils.isActivationRunning(pending))
        // Remaining time is 60 s overdue against a 300 s tolerance: it can no longer be extended,
        // yet closes free; at 600 s overdue, past the 300, it does not.
        val tolerated = vehicle("""{"status":"ACTIVE","remainingTime":-60,"extensionToleranceTime":300}""")
        assertFalse(AppUtils.canExtend(tolerated))
        assertTrue(AppUtils.isFreeCheckout(tolerated))
        assertFalse(AppUtils.isFreeCheckout(vehicle("""{"status":"ACTIVE","remainingTime":-600,"extensionToleranceTime":300}""")))

        // A city whose parking doesn't allow extending.
        SessionManager3.setCity(City("1", "Recife", "REC", "PE", PublicParkingConfig(supportsExtension = false)))
        // With this city set, even the running activation that could be extended above can no
        // longer be.
        assertFalse(AppUtils.canExtend(running))
        // The city is app-wide session state, so it is reset for the cases that follow.
        SessionManager3.setCity(null)
    }

    @Test
    fun theLoginFormTellsAnEmailFromACpfOrCnpj() {
        // Surrounding spaces do not stop an address from counting as an email.
        assertTrue(AppUtils.isEmail(" ana@example.com "))
        assertFalse(AppUtils.isEmail("ana@"))
        assertTrue(AppUtils.isCpf("123.456.789-01"))
        // One digit short of the CPF mask is refused.
        assertFalse(AppUtils.isCpf("123.456.789-0"))
        assertFalse(AppUtils.isCpf("ana12345678901"))
        assertTrue(AppUtils.isCnpj("12.345.678/0001-90"))
        // A CPF-shaped number is not taken as a CNPJ, which is a 14-digit mask with a slash.
        assertFalse(AppUtils.isCnpj("123.456.789-01"))
    }
}
