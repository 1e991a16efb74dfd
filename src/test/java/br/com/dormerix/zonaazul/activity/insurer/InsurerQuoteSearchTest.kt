/*
 * Each test builds one search activity from the intent its caller would send and waits for the
 * list to fill, either from the answered server call or from the options extra. It then taps a row
 * and checks how the pick comes back. The bank search posts it as an InsurerQuoteInputUpdateEvent
 * on the default EventBus, which the test subscribes to for its duration. The other screens finish
 * with RESULT_OK and extras. A typed filter needs the main looper advanced 300 ms before the list
 * reflects it.
 */
package br.com.dormerix.zonaazul.activity.insurer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Insurer
import br.com.dormerix.zonaazul.model.form.FormOption
import br.com.dormerix.zonaazul.model.form.VehicleModelValue
import br.com.dormerix.zonaazul.signIn
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The quote form's search screens: each lists what its server call answers and hands the pick back. */
@RunWith(RobolectricTestRunner::class)
class InsurerQuoteSearchTest {
    @get:Rule val server = ApiServer()
    private val app = ApplicationProvider.getApplicationContext<App>()

    /**
     * The list is laid out at a fixed 720 by 1400 so the holder at position exists. Without a
     * layout pass, findViewHolderForAdapterPosition returns null and the !! throws, so the
     * position must lie inside the first screenful.
     */
    private fun tapRow(list: RecyclerView, position: Int) {
        list.measure(0, 0); list.layout(0, 0, 720, 1400)
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun bankSearchListsThePreCheckoutBanksAndPostsThePick() {
        signIn()
        server.answer("GET /insurer/insurance/checkout/pre-checkout/direct-debit/banks", """[{"name":"Banco do Brasil"},{"name":"Itaú"}]""")
        val picks = mutableListOf<InsurerQuoteInputUpdateEvent>()
        // EventBus accepts an anonymous object with a @Subscribe method. picks collects every
        // event, so single() also fails if more than one pick arrived.
        val subscriber = object { @Subscribe fun onEvent(e: InsurerQuoteInputUpdateEvent) { picks += e } }
        EventBus.getDefault().register(subscriber)
        // As the direct-debit form opens it.
        val intent = Intent(app, InsurerQuoteSearchBankActivity::class.java).putExtra("PRE_CHECKOUT_ID_EXTRA", 42).putExtra("title", null as String?)
        val screen = Robolectric.buildActivity(InsurerQuoteSearchBankActivity::class.java, intent).setup().get()

        idleUntil { screen.binding.bankList.adapter?.itemCount == 2 }
        // The int extra 42 goes out as the precheckoutId query parameter.
        assertEquals("42", server.calls("GET /insurer/insurance/checkout/pre-checkout/direct-debit/banks")[0].url.queryParameter("precheckoutId"))
        tapRow(screen.binding.bankList, 1)
        assertEquals("Itaú", picks.single().value)
        EventBus.getDefault().unregister(subscriber)
    }

    @Test
    fun companySearchListsTheInsurersAndReturnsThePick() {
        signIn()
        server.answer("GET /insurer/insurer", """[{"id":1,"name":"Porto Seguro"},{"id":2,"name":"Allianz"}]""")
        val intent = Intent(app, InsurerQuoteSearchCompanyActivity::class.java).putExtra("comboId", "insurer")
        val screen = Robolectric.buildActivity(InsurerQuoteSearchCompanyActivity::class.java, intent).setup().get()

        idleUntil { screen.binding.recyclerView.adapter?.itemCount == 2 }
        tapRow(screen.binding.recyclerView, 1)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val result = shadowOf(screen).resultIntent
        // The pick comes back as the whole Insurer parcelable, with the comboId from the intent
        // echoed beside it.
        assertEquals("Allianz", result.getParcelableExtra<Insurer>("INSURER_EXTRA")!!.name)
        assertEquals("insurer", result.getStringExtra("comboId"))
    }

    @Test
    fun vehicleModelSearchListsTheModelsOfTheQueryAndReturnsThePick() {
        signIn()
        server.answer("GET /insurer/insurer/fipe/brand/models/search", """[{"id":"m1","name":"Fiat Uno","model":"Uno Mille 1.0","manufactureYear":2015,"modelYear":2015,"zeroKm":false}]""")
        // As the insurer dashboard opens it with the vehicle's model.
        val intent = Intent(app, InsurerQuoteSearchVehicleModelActivity::class.java).putExtra("MODEL_QUERY", "Uno").putExtra("REQUEST_CODE", 1)
        val screen = Robolectric.buildActivity(InsurerQuoteSearchVehicleModelActivity::class.java, intent).setup().get()

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))   // the search field waits 300 ms after typing
        idleUntil { screen.binding.recyclerView.adapter?.itemCount == 1 }
        // The first search uses the MODEL_QUERY extra "Uno" as its query without any typing.
        assertEquals("Uno", server.calls("GET /insurer/insurer/fipe/brand/models/search")[0].url.queryParameter("query"))
        tapRow(screen.binding.recyclerView, 0)   // a model with no versions to pick goes straight back
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // MODEL_EXTRA carries the VehicleModelValue of the tapped row, whose model is "Uno Mille
        // 1.0" from the answer.
        assertEquals("Uno Mille 1.0", shadowOf(screen).resultIntent.getParcelableExtra<VehicleModelValue>("MODEL_EXTRA")!!.model)
    }

    @Test
    fun valueSearchFiltersTheFieldOptionsAndReturnsThePick() {
        signIn()
        // As the quote form opens it for a combo field.
        val options = arrayListOf(FormOption("SP", "São Paulo"), FormOption("RJ", "Rio de Janeiro"), FormOption("RS", "Rio Grande do Sul"))
        val intent = Intent(app, InsurerQuoteSearchValueActivity::class.java).putExtra("title", "Estado").putExtra("comboId", "state")
            .putParcelableArrayListExtra("options", options).putExtra("REQUEST_CODE", 201)
        val screen = Robolectric.buildActivity(InsurerQuoteSearchValueActivity::class.java, intent).setup().get()

        // "rio g" leaves only Rio Grande do Sul, which shows the match ignores case. Rio de
        // Janeiro fails at the "g", and São Paulo fails at the start.
        screen.binding.searchInput.inputText.setText("rio g")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // The count is read with no further wait, so this filter has already applied once the 300
        // ms have run.
        assertEquals(1, screen.binding.recyclerView.adapter!!.itemCount)
        tapRow(screen.binding.recyclerView, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // FormOption is compared by equality, so both id and text must come back. RESULT_TITLE
        // echoes the intent's title "Estado".
        assertEquals(FormOption("RS", "Rio Grande do Sul"), shadowOf(screen).resultIntent.getParcelableExtra<FormOption>("RESULT_OPTION"))
        assertEquals("Estado", shadowOf(screen).resultIntent.getStringExtra("RESULT_TITLE"))
    }

    @Test
    fun vehicleBrandSearchFiltersTheAutomakersAndReturnsThePickedName() {
        signIn()
        server.answer("GET /dealership/automakers", """[{"name":"Fiat"},{"name":"Ford"},{"name":"Volkswagen"}]""")
        // As the quote form opens a combo field's search.
        val intent = Intent(app, InsurerQuoteSearchVehicleBrandActivity::class.java).putExtra("comboId", "brand")
        val screen = Robolectric.buildActivity(InsurerQuoteSearchVehicleBrandActivity::class.java, intent).setup().get()
        // This screen's views are looked up by id, not through a binding.
        val list = screen.findViewById<RecyclerView>(br.com.jalravo.R.id.recycler_view)!!

        idleUntil { list.adapter?.itemCount == 3 }
        // "FO" against the three automakers keeps only Ford. The match ignores case, Fiat and
        // Volkswagen fail, and the count below drops from 3 to 1.
        screen.findViewById<br.com.dormerix.zonaazul.view.SearchTextView>(br.com.jalravo.R.id.search_view)!!.inputText.setText("FO")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        idleUntil { list.adapter!!.itemCount == 1 }   // the list differ works off the main thread
        tapRow(list, 0)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The pick comes back as a plain name string under VALUE_STRING_EXTRA, with the comboId
        // "brand" echoed.
        assertEquals("Ford", shadowOf(screen).resultIntent.getStringExtra("VALUE_STRING_EXTRA"))
        assertEquals("brand", shadowOf(screen).resultIntent.getStringExtra("comboId"))
    }
}
