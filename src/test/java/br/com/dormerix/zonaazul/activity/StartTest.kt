package br.com.dormerix.zonaazul.activity

import android.Manifest
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import androidx.core.view.GravityCompat
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.activity.user.AccountUserActivity
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * The start: the manifest's launcher hands on to the home, which shows the user's dashboard cards from the server, lets its
 * loading view go once its city is refreshed, and asks for the location to find the city in its city sheet; a user who
 * is not signed in gets the sign-in from the home's menu button, and a card opens its job.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
class StartTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theLauncherOpensTheHomeWithTheDashboardCards() {
        signIn()
        // A returning user: asked for location on an earlier start (without it the home waits for the answer).
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true)
        server.answer("POST /dashboard/dashboard", """[{"id":"FUEL_CONTROL","title":"Controle de combustível","subtitle":"Seus abastecimentos"}]""")
        server.answer("GET /dashboard/cities/detail", """{"id":"c1","city":"São Paulo","cityCode":"SAO","state":"SP"}""")
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // The splash waits for the remote configuration (3 x 600 ms) before it hands on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val next = shadowOf(app).nextStartedActivity
        assertEquals(MainPlusActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val home = Robolectric.buildActivity(MainPlusActivity::class.java, next).setup().get()
        idleUntil { "Controle de combustível" in ComposeScreen.texts(home) }
        assertTrue(server.calls("POST /dashboard/dashboard").isNotEmpty())
        // No city chosen yet: the city refresh after the cards asks without one, and its answer lets the loading view go.
        idleUntil { home.loadingView!!.visibility == View.GONE }
        assertEquals(0, server.calls("GET /dashboard/cities/detail")[0].url.querySize)
        // Nor any city found for the location: the sheet shows no empty title or city rows, only the location request.
        val sheet = home.cityComboList!!
        assertFalse(sheet.binding.title.isShown)
        assertEquals(1, (0 until sheet.binding.recyclerView.childCount).count { sheet.binding.recyclerView.getChildAt(it).isShown })
        assertEquals(listOf("Permitir a localização para encontrar sua cidade"), ComposeScreen.shown(sheet).flatMap { ComposeScreen.texts(it) })
    }

    @Test
    fun aUserWhoChoseTheCityIsNotAskedForItAgainAfterLoggingIn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = -23.55; longitude = -46.63; accuracy = 10f })
        // The city as the server gives it, with all the settings that the home checks.
        val city = """{"id":"1","city":"São Paulo","cityCode":"SAO","state":"SP","boundsFormat":"[]","publicParkingConfig":{
            "shortName":"Zona Azul SP","trafficCompanyName":"CET","parkingServiceName":"Zona Azul","accentColor":{},"activationTemplate":"DEFAULT",
            "smsActivationNeedsRule":false,"showsOrderProductDetail":false,"showsCityFooterBar":false,"hasOrderFunds":true,
            "shouldHighlightActivationButtons":false,"activationDetailButtonBordered":false,"supportsExtension":true,
            "supportsCancelation":true,"supportsActivationStop":true,"registrationPlateDefaultsToMercosulStandard":true}}"""
        server.answer("GET /dashboard/cities", "[$city]")
        server.answer("POST /dashboard/cities/change", city)
        server.answer("POST /dashboard/dashboard", "[]")
        AppUtils.saveLong(app, "CITY_UPDATE_INTERVAL", Long.MAX_VALUE) // the city's own refresh is not due
        // A new user's home finds the city for the location in its sheet, and the user chooses it.
        val first = Robolectric.buildActivity(MainPlusActivity::class.java).setup()
        idleUntil { "São Paulo" in ComposeScreen.shown(first.get().cityComboList!!).flatMap { ComposeScreen.texts(it) } }
        ComposeScreen.click(first.get(), "São Paulo")
        idleUntil { server.calls("POST /dashboard/cities/change").isNotEmpty() && first.get().currentCity != null }
        // The user logs in over the home; the home that opens next keeps the city and asks for none, also when its
        // location check is due and finds the same city.
        first.pause().stop()
        signIn()
        AppUtils.saveLong(app, "CITY_LAST_CHECK_DATE", 1L)
        val home = Robolectric.buildActivity(MainPlusActivity::class.java).setup().get()
        idleUntil { home.cityComboList!!.isShown || AppUtils.getPrefLong(app, "CITY_LAST_CHECK_DATE") > 1L }
        assertFalse(home.cityComboList!!.isShown)
    }

    @Test
    fun theSignedOutHomesMenuButtonOpensTheSignIn() {
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true)
        server.answer("POST /dashboard/dashboard", "[]")
        val home = Robolectric.buildActivity(MainPlusActivity::class.java).setup().get()
        ComposeScreen.click(home, home.getString(R.string.drawer_open))
        shadowOf(Looper.getMainLooper()).idle()
        // Not the drawer: the sign-in sheet, whose e-mail entry opens the account screen to log in.
        assertFalse(home.drawerLayout!!.isDrawerOpen(GravityCompat.START))
        ComposeScreen.click(home, "Entrar com e-mail")
        val next = shadowOf(home).nextStartedActivity
        assertEquals(AccountUserActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("shouldForceLogin", false))
    }

    @Test
    fun aDashboardCardOpensItsJob() {
        signIn()
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true)
        server.answer("POST /dashboard/dashboard", """[{"id":"ZONA_AZUL","title":"Zona Azul","subtitle":"Estacionar na rua","type":"NATIVE"}]""")
        val home = Robolectric.buildActivity(MainPlusActivity::class.java).setup().get()
        idleUntil { "Estacionar na rua" in ComposeScreen.texts(home) }
        // The tap on the card's text goes through the card to its row, which opens street parking.
        ComposeScreen.click(home, "Estacionar na rua")
        assertEquals(MainActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun anInboxCardMarksItsMessageReadAndOpensIt() {
        signIn()
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true)
        server.answer("POST /dashboard/dashboard", """[{"id":"INBOX_m1","title":"Licenciamento","subtitle":"Mensagem nova",
            "type":"EXTERNAL","url":"estaciona-mais://inbox/m1","inboxId":"m1"}]""")
        server.answer("PUT /inbox/inbox/m1/read", "", 205)
        val home = Robolectric.buildActivity(MainPlusActivity::class.java).setup().get()
        idleUntil { "Mensagem nova" in ComposeScreen.texts(home) }
        ComposeScreen.click(home, "Mensagem nova")
        val open = shadowOf(home).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, open.component!!.className)
        assertEquals("m1", open.getStringExtra("inbox_id"))
        idleUntil { server.calls("PUT /inbox/inbox/m1/read").isNotEmpty() }
        assertEquals("""{"readType":"INBOX"}""", server.calls("PUT /inbox/inbox/m1/read").single().body!!.utf8())
    }
}
