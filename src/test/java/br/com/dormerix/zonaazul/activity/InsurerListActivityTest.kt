/*
 * Runs the two-screen insurer pick by hand. InsurerListActivity is built with a vehicle and
 * carValuationFlow false, and a row tap's for-result intent is used to build
 * InsurerSelectMonthActivity separately. That screen's result is then fed back to the list through
 * receiveResult. The list's own result must carry the chosen insurer with its month set, along
 * with the vehicle it was opened with. tapRow lays a RecyclerView out so that view holders exist
 * before one is clicked.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The insurer choice: the list of insurers, then the insurer's expiry month, handed back to the list's caller. */
@RunWith(RobolectricTestRunner::class)
class InsurerListActivityTest {
    @get:Rule val server = ApiServer()
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * Measures and lays out at 720x1400 so findViewHolderForAdapterPosition can return a holder;
     * the !! fails the test if that position is not laid out.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(0, 0); list.layout(0, 0, 720, 1400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun pickingAnInsurerAndItsExpiryMonthHandsBothBack() {
        signIn()
        server.answer("GET /insurer/insurer", """[{"insurerId":1,"name":"Porto Seguro"},{"insurerId":2,"name":"Allianz"}]""")
        val vehicle = Vehicle().apply { registrationPlate = "ABC1D23" }
        // As the insurer screen opens it (request 125).
        val intent = Intent(app, InsurerListActivity::class.java).putExtra("VEHICLE_EXTRA", vehicle).putExtra("carValuationFlow", false)
        val list = Robolectric.buildActivity(InsurerListActivity::class.java, intent).setup().get()

        // The list fills asynchronously from the answer with two insurers.
        idleUntil { list.binding.recyclerView.adapter?.itemCount == 2 }
        // Position 1 is "Allianz", the second insurer in the answer.
        tapRow(list.binding.recyclerView, 1)
        val monthIntent = shadowOf(list).nextStartedActivityForResult
        // The month screen is started for result with request code 126.
        assertEquals(126, monthIntent.requestCode)
        assertEquals("Allianz", monthIntent.intent.getParcelableExtra<Insurer>("insurer")!!.name)

        // Building the month screen from the started intent gives it the chosen insurer as its
        // extra.
        val monthScreen = Robolectric.buildActivity(InsurerSelectMonthActivity::class.java, monthIntent.intent).setup().get()
        // One row per month, twelve in all.
        assertEquals(12, monthScreen.binding.recyclerView.adapter!!.itemCount)
        // Positions count from 0 and months from 1, so position 2 comes back as expirationMonth 3.
        tapRow(monthScreen.binding.recyclerView, 2)   // March
        assertEquals(Activity.RESULT_OK, shadowOf(monthScreen).resultCode)
        val picked = shadowOf(monthScreen).resultIntent

        // The month intent is passed as the request intent so that the shadow matches this result
        // to request 126.
        shadowOf(list).receiveResult(monthIntent.intent, Activity.RESULT_OK, picked)
        assertEquals(Activity.RESULT_OK, shadowOf(list).resultCode)
        val insurer = shadowOf(list).resultIntent.getParcelableExtra<Insurer>("insurer")!!
        assertEquals("Allianz", insurer.name)
        assertEquals(3, insurer.expirationMonth)
        // The vehicle from the list's own extras is put into its result next to the insurer.
        assertEquals("ABC1D23", shadowOf(list).resultIntent.getParcelableExtra<Vehicle>("VEHICLE_EXTRA")!!.registrationPlate)
    }
}
