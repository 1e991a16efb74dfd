/*
 * Exercises the car maker picker. It loads the makers from the server into automakerAdapter and
 * filters them by the search field's text after the field's pause. It shows the empty view when
 * nothing matches. When an item is tapped it finishes with RESULT_OK and the chosen Automaker
 * under DEALERSHIP_BRAND_EXTRA.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Automaker
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DealershipsBrandActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun listsTheCarMakersFiltersThemByTheTypedNameAndHandsThePickedOneBack() {
        server.answer("GET /dealership/automakers", """[{"name":"Fiat"},{"name":"Ford"},{"name":"Volkswagen"}]""")
        val activity = Robolectric.buildActivity(DealershipsBrandActivity::class.java).setup().get()
        // Waiting for all three makers ensures the list is complete before any filtering is typed.
        idleUntil { activity.automakerAdapter.itemCount == 3 }

        // "F" leaves Fiat and Ford, in the server's order, and drops Volkswagen.
        type(activity, "F")
        assertEquals(listOf("Fiat", "Ford"), activity.automakerAdapter.items.map { (it as Automaker).name })
        type(activity, "Toyota")
        assertEquals(View.VISIBLE, activity.binding.emptyView.visibility)
        // "Ford" narrows the list to a single item, so position 0 below is Ford.
        type(activity, "Ford")

        // The row's tap, as the list hands it to the screen's item listener.
        val row = activity.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView
        activity.automakerAdapter.itemClickListener!!.onItemClick(row, activity.automakerAdapter.items[0], 0)
        // The screen finishes some time after the tap, so the looper is advanced 400 ms before the
        // result is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertEquals(true, activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("Ford", shadowOf(activity).resultIntent.getParcelableExtra<Automaker>("DEALERSHIP_BRAND_EXTRA")!!.name)
    }

    /** Types into the search field; the field hands the text on after its 300 ms pause. */
    private fun type(activity: DealershipsBrandActivity, text: String) {
        activity.binding.searchField.getInputText().setText(text)
        // 350 ms clears the 300 ms pause with some margin, so the filter has run by the time this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350))
    }
}
