/*
 * Opens the gas station list with no location known, so its rows come from the scripted brands
 * reply with two image URLs. Once the adapter holds both rows, the RecyclerView is measured and
 * laid out by hand, and the second row is clicked. The result must be RESULT_OK with the second
 * URL's brand.
 */
package br.com.dormerix.zonaazul.activity.fuel.control

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.model.GasStationBrand
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FuelControlGasStationListActivityTest {
    @get:Rule val server = ApiServer()

    /** The fuel dashboard's stations with no location known: the server's station brands; a brand is handed back as the pick. */
    @Test
    fun listsTheBrandsWithoutLocationAndHandsThePickBack() {
        signIn()
        server.answer("GET /fuel/gas-stations/brands", """[{"imageUrl":"http://localhost:8080/a.png"},{"imageUrl":"http://localhost:8080/b.png"}]""")
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(FuelControlGasStationListActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)!!

        ComposeScreen.runUntil { list.adapter!!.itemCount >= 2 }
        // Without measure and layout the RecyclerView has no child views, and getChildAt would
        // return null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        list.getChildAt(1).performClick()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The brand sits inside a Bundle extra named bundle, not directly on the result Intent.
        val brand = shadowOf(activity).resultIntent.getBundleExtra("bundle")!!.getParcelable<GasStationBrand>("gasStationBrand")!!
        assertEquals("http://localhost:8080/b.png", brand.imageUrl)
    }
}
