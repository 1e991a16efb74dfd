package br.com.dormerix.zonaazul

import app.api.callback.CitiesByLocationLoadedEvent
import app.api.callback.LocationFix
import br.com.dormerix.zonaazul.model.City
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The app's start: App.onCreate (as HostApp starts it) registers its API handlers on the bus, so a
 * screen's request event reaches the server and the answer comes back as an event. The city
 * handler stands for them: the home screen's city lookup by location.
 */
@RunWith(RobolectricTestRunner::class)
class AppTest {
    @get:Rule val server = ApiServer()
    private val answers = CopyOnWriteArrayList<Any>()

    @Subscribe fun onEvent(event: CitiesByLocationLoadedEvent) { answers += event }

    @Before fun listen() = EventBus.getDefault().register(this)

    @After fun stop() {
        EventBus.getDefault().unregister(this)
        EventBus.getDefault().removeAllStickyEvents()
    }

    @Test
    fun theStartedAppAnswersTheCityLookupByLocation() {
        server.answer("GET /dashboard/cities", """[{"id":"1","city":"São Paulo","cityCode":"SAO","state":"SP"}]""")
        val lookup = LocationFix(-23.55, -46.63, 12f)

        EventBus.getDefault().post(lookup)
        // The first call of the process starts OkHttp, Chucker and Gson: it may take seconds here.
        idleUntil(20_000) { answers.isNotEmpty() }

        val cities = answers.single() as CitiesByLocationLoadedEvent
        assertSame(lookup, cities.request)
        assertEquals("SAO", (cities.items.single() as City).cityCode)
        val call = server.calls("GET /dashboard/cities").single().url
        assertEquals("ANDROID", call.queryParameter("device"))
        assertEquals("-23.55", call.queryParameter("lat"))
    }
}
