/*
 * Checks the balance screen's grouping of funds: the user's own funds form the first group and
 * each vehicle's funds follow. The funds answer becomes Vehicle items in the group adapter, the
 * user's own group with no plate. Each group row holds a nested list of balance rows, and both
 * levels are read through their data bindings.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import androidx.databinding.DataBindingUtil
import app.databinding.ItemBalanceBinding
import app.databinding.ItemUserBalanceGroupBinding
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

        // Every group is a Vehicle, the user's own included.
        val groups = screen.groupAdapter.items.map { it as Vehicle }
        assertEquals(listOf(null, "ABC1D23"), groups.map { it.registrationPlate })
        // The amounts 12.5 and 4.0 are read as floats.
        assertEquals(listOf(12.5f, 4.0f), groups.map { it.funds[0].amount })
        // Each group shows whose funds they are and their amounts.
        val list = screen.binding.recyclerView
        // row(i) is the binding of the i-th group view; amount(i) reads the label of the first
        // balance row in that group's nested list.
        fun row(i: Int) = DataBindingUtil.getBinding<ItemUserBalanceGroupBinding>(list.getChildAt(i))!!
        fun amount(i: Int) = DataBindingUtil.getBinding<ItemBalanceBinding>(row(i).balanceGroup.binding.recycler.getChildAt(0))!!.label.text.toString()
        // Both group rows and the single balance row inside each must exist before they are read.
        idleUntil { list.childCount == 2 && (0..1).all { row(it).balanceGroup.binding.recycler.childCount == 1 } }
        // The group with no plate is labeled "Saldo da conta", the others by plate.
        assertEquals(listOf("Saldo da conta", "ABC1D23"), (0..1).map { row(it).label.text.toString() })
        // 12.5 shows as "R$ 12,50": a comma as decimal separator and two decimals.
        assertEquals(listOf("R$ 12,50", "R$ 4,00"), (0..1).map { amount(it) })
    }
}
