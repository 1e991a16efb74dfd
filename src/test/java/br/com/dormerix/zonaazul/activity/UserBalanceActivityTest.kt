package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserBalanceActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theUsersOwnFundsComeFirstThenEachVehiclesFunds() {
        signIn()
        server.answer("GET /api/order/funds", """{"funds":[{"amount":12.5}],"vehicles":[{"id":3,"registrationPlate":"ABC1D23","funds":[{"amount":4.0}]}]}""")
        val screen = Robolectric.buildActivity(UserBalanceActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), UserBalanceActivity::class.java)).setup().get()
        idleUntil { screen.groupAdapter.itemCount > 0 }

        val groups = screen.groupAdapter.items.map { it as Vehicle }
        assertEquals(listOf(null, "ABC1D23"), groups.map { it.registrationPlate })
        assertEquals(listOf(12.5f, 4.0f), groups.map { it.funds[0].amount })
    }
}
