package br.com.dormerix.zonaazul.activity

import android.view.View.MeasureSpec
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The address search: what is typed goes to Places, and each place found is listed by its name over its address. */
@RunWith(RobolectricTestRunner::class)
class SearchAddressActivityTest {
    @get:Rule val server = ApiServer()

    private fun rows(list: RecyclerView): List<String> {
        list.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1920, MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.label)?.text?.toString() }
    }

    @Test
    fun typingListsThePlacesThatHoldTheText() {
        signIn()
        server.answer("GET /places/autocomplete", """{"predictions":[{"placeId":"masp","primaryText":"MASP","secondaryText":"Av. Paulista, 1578 - Bela Vista, São Paulo - SP"}]}""")
        // The toll planner's start address opens the search.
        val planner = Robolectric.buildActivity(TollPlannerActivity::class.java).setup().get()
        rows(planner.binding.addressRecycler)
        planner.binding.addressRecycler.getChildAt(0).performClick()
        val search = Robolectric.buildActivity(SearchAddressActivity::class.java, shadowOf(planner).nextStartedActivity).setup().get()

        search.binding.searchInput.inputText.setText("paulista")
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        idleUntil { "MASP\nAv. Paulista, 1578 - Bela Vista, São Paulo - SP" in rows(search.binding.resultsList) }
        assertEquals("paulista", server.calls("GET /places/autocomplete").single().url.queryParameter("input"))
    }
}
