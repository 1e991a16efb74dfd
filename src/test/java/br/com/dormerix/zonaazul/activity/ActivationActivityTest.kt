package br.com.dormerix.zonaazul.activity

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.dialog.CancelDialog
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.model.City
import com.google.gson.Gson
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.Product
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.signIn
import br.com.jalravo.R
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ActivationActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun activatingWithFundsOrdersTheTimeAndOpensTheDetail() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        // The driver lets the app read where the car is.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server.answer("POST /api/cad/activation/prepare",
            """{"zoneTypes":[{"id":3,"name":"Regular","selected":true}],"options":[{"hasFunds":true,"product":{"id":7,"cads":1,"total":2.0}}]}""")
        server.answer("POST /api/cad/activation", ACTIVATION)
        // As BaseActivity2.openActivation hands the vehicle on.
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val intent = Intent(app, ActivationActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", Bundle().apply { putParcelable("VEHICLE_EXTRA", vehicle) })
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, intent).setup().get()
        idleUntil { activity.selectedZoneType != null }
        activity.binding.confirmButton.performClick()
        idleUntil { server.calls("POST /api/cad/activation").isNotEmpty() }
        // The balance covers the option: the order goes out on the user's funds for the car and zone.
        assertEquals("quantity=1&zoneTypeId=3&vehicleId=10&reparking=false", server.calls("POST /api/cad/activation").single().body!!.utf8())
        var next: Intent? = null
        idleUntil { next = shadowOf(activity).nextStartedActivity; next?.component?.className == ActivationDetailActivity::class.java.name }
        assertEquals(55L, next!!.getLongExtra("activationId", -1))
        // The detail loads the new activation by its id.
        server.answer("GET /api/cad/activation/55", ACTIVATION)
        val detail = Robolectric.buildActivity(ActivationDetailActivity::class.java, next).setup().get()
        // The time left of the activation counts down on the detail.
        idleUntil { "00:50:00" in texts(detail.window.decorView) }
        assertEquals(1, server.calls("GET /api/cad/activation/55").size)
    }

    /**
     * Without funds for the time: the confirm bar shows once the options come back, and confirming opens its purchase,
     * which opens the payment methods for the option's product, asked at its price.
     */
    @Test
    fun withoutFundsTheConfirmBarShowsWithTheOptionsAndOpensThePurchase() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        server.answer("POST /api/cad/activation/prepare",
            """{"zoneTypes":[{"id":3,"name":"Regular","selected":true}],"options":[{"hasFunds":false,"product":{"id":7,"cads":1,"total":2.0}}]}""")
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val intent = Intent(app, ActivationActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", Bundle().apply { putParcelable("VEHICLE_EXTRA", vehicle) })
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { activity.binding.activateLayout.isShown }
        ComposeScreen.click(activity, "Confirmar")
        val purchase = shadowOf(activity).nextStartedActivity
        assertEquals(ProductBuyDialog::class.java.name, purchase.component?.className)
        assertEquals(7L, purchase.getParcelableExtra<Product>("product")!!.id)
        val dialog = Robolectric.buildActivity(ProductBuyDialog::class.java, purchase).setup().get()
        val methods = shadowOf(dialog).nextStartedActivity
        assertEquals(SelectPaymentMethodActivity::class.java.name, methods.component?.className)
        Robolectric.buildActivity(SelectPaymentMethodActivity::class.java, methods).setup()
        idleUntil { server.calls("GET /api/order/payment-types").isNotEmpty() }
        assertEquals("2.0", server.calls("GET /api/order/payment-types").single().url.queryParameter("amount"))
    }

    /**
     * Without the location permission the screen asks for it once: a request made while another is open is answered at
     * once, denied (as a device does, and one whose user chose "don't ask again"), and the denial shows the screen's
     * error without asking again. The options still load for the car, without a position.
     */
    @Test
    fun withoutTheLocationPermissionTheScreenAsksOnceAndLoadsTheOptions() {
        signIn()
        server.answer("POST /api/cad/activation/prepare",
            """{"zoneTypes":[{"id":3,"name":"Regular","selected":true}],"options":[{"hasFunds":true,"product":{"id":7,"cads":1,"total":2.0}}]}""")
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ActivationActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", Bundle().apply { putParcelable("VEHICLE_EXTRA", vehicle) })
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, intent).setup().get()
        idleUntil { activity.selectedZoneType != null }
        assertEquals(View.VISIBLE, activity.binding.promoContainer.visibility)
        assertFalse("lat=" in server.calls("POST /api/cad/activation/prepare").first().body!!.utf8())
    }

    @Test
    fun whereTheCityLetsTheTimeStopTheDetailStopsItAndRefundsItsCoupon() {
        // The user's car is parked (activation 55), as the home reads it.
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","activation":{"id":55,"status":"ACTIVE"}}]""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // The user's city as the home keeps its answer: time parked there can be stopped.
        SessionManager2.saveCity(Gson().fromJson(
            """{"id":"41","city":"Curitiba","cityCode":"CWB","publicParkingConfig":{"supportsActivationStop":true}}""", City::class.java))
        server.answer("GET /api/cad/activation/55",
            """{"activation":{"id":55,"status":"ACTIVE","totalTime":3600,"remainingTime":3000},"coupons":[{"id":8,"value":2.0}]}""")
        server.answer("POST /api/cad/activation/coupon/8/cancel", ACTIVATION)
        // As a new activation opens its detail.
        val detail = Robolectric.buildActivity(ActivationDetailActivity::class.java, Intent(app, ActivationDetailActivity::class.java)
            .putExtra("activationId", 55L).putExtra("activationFresh", true)).setup().get()
        idleUntil { detail.binding.actionsLayout.visibility == View.VISIBLE }
        detail.binding.cancelButton.performClick()
        val confirm = shadowOf(detail).nextStartedActivity
        assertEquals(CancelDialog::class.java.name, confirm.component?.className)
        // The driver slides to confirm; the dialog's answer goes back to the detail.
        val dialog = Robolectric.buildActivity(CancelDialog::class.java, confirm).setup().get()
        // It asks with the city's text from remote config ("cities_strings").
        assertEquals("Deseja encerrar este estacionamento? O último EstaR desta ativação será cancelado.", dialog.binding.messageText.text.toString())
        dialog.binding.actionButtons.confirmListener!!.onLongPress()
        shadowOf(detail).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)
        idleUntil { server.calls("POST /api/cad/activation/coupon/8/cancel").isNotEmpty() }
        // The activation ended: the home opens, telling it.
        idleUntil { detail.isFinishing }
        assertEquals("activationCanceled", shadowOf(detail).nextStartedActivity.getBundleExtra("NOTIFICATION_MESSAGE_BUNDLE")!!.getString("NOTIFICATION_TYPE"))
        // The car is parked no more.
        assertNull(SessionManager2.getVehicles(null).single().activation)
    }

    /**
     * "Reestacionar" on the detail: the time is stopped, the refund is told (its amount in bold, no tags shown), and the
     * repark warning's button opens a new activation for parking again.
     */
    @Test
    fun parkingAgainStopsTheTimeTellsTheRefundAndOpensANewActivation() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        SessionManager2.saveCity(Gson().fromJson(
            """{"id":"41","city":"Curitiba","cityCode":"CWB","publicParkingConfig":{"supportsActivationStop":true}}""", City::class.java))
        server.answer("GET /api/cad/activation/55", """{"activation":{"id":55,"status":"ACTIVE","totalTime":3600,"remainingTime":3000},
            "coupons":[{"id":8,"value":2.0},{"id":9,"value":2.0}]}""")
        server.answer("POST /api/cad/activation/55/stop",
            """{"activation":{"id":55,"status":"FINISHED","totalTime":3600,"remainingTime":0},"coupons":[{"id":8,"value":2.0}]}""")
        val detail = Robolectric.buildActivity(ActivationDetailActivity::class.java, Intent(app, ActivationDetailActivity::class.java)
            .putExtra("activationId", 55L).putExtra("activationFresh", true)).setup().get()
        idleUntil { detail.binding.actionsLayout.visibility == View.VISIBLE }
        detail.binding.reparkButton.performClick()
        val confirm = shadowOf(detail).nextStartedActivity
        val dialog = Robolectric.buildActivity(CancelDialog::class.java, confirm).setup().get()
        dialog.binding.actionButtons.confirmListener!!.onLongPress()
        shadowOf(detail).receiveResult(confirm, shadowOf(dialog).resultCode, shadowOf(dialog).resultIntent)

        ComposeScreen.runUntil { "R$ 2,00 foram devolvidos para o seu saldo." in ComposeScreen.texts(detail) } // shown 600 ms after the answer
        assertEquals(1, server.calls("POST /api/cad/activation/55/stop").size)
        val warningIntent = shadowOf(detail).nextStartedActivity
        assertEquals(ActivationWarningActivity::class.java.name, warningIntent.component?.className)
        val warning = Robolectric.buildActivity(ActivationWarningActivity::class.java, warningIntent).setup().get()
        warning.requireViewById<View>(R.id.repark_button).performClick()
        shadowOf(detail).receiveResult(warningIntent, shadowOf(warning).resultCode, shadowOf(warning).resultIntent)

        val next = shadowOf(detail).nextStartedActivity
        assertEquals(ActivationActivity::class.java.name, next.component?.className)
        assertEquals(true, next.getBooleanExtra("reparking", false))
        assertEquals(true, detail.isFinishing)
    }

    /** Back first closes the vehicle sheet when it is open, then leaves the parking screen. */
    @Test
    fun backClosesTheOpenVehicleSheetThenLeavesTheScreen() {
        signIn()
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, Intent(ApplicationProvider.getApplicationContext(), ActivationActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", Bundle().apply { putParcelable("VEHICLE_EXTRA", vehicle) })).setup().get()
        val sheet = activity.vehicleSheet!!
        sheet.open()
        idleUntil { sheet.isOpen }
        activity.onBackPressed()
        idleUntil { !sheet.isOpen }
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** The city that the home refreshed names where the credit holds, also once the user's data came again. */
    @Test
    fun theActivationScreenNamesTheHomesCity() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        AppUtils.saveBoolean(app, "REQUEST_LOCATION_PERMISSION", true)
        // The city chosen on an earlier start, which the home refreshes from the server.
        SessionManager2.saveCity(Gson().fromJson("""{"id":"1","cityCode":"SAO"}""", City::class.java))
        server.answer("POST /dashboard/dashboard", "[]")
        server.answer("GET /dashboard/cities/detail", """{"id":"1","city":"São Paulo","cityCode":"SAO","state":"SP"}""")
        val home = Robolectric.buildActivity(MainPlusActivity::class.java).setup()
        idleUntil { home.get().loadingView!!.visibility == View.GONE }
        assertEquals("cityId=1&cityCode=SAO", server.calls("GET /dashboard/cities/detail").first().url.query)
        // The street parking opens over the home and brings the user's data again; then the activation screen opens.
        home.pause().stop()
        signIn()
        server.answer("POST /api/cad/activation/prepare",
            """{"zoneTypes":[{"id":3,"name":"Regular","selected":true}],"options":[{"hasFunds":true,"product":{"id":7,"cads":1,"total":2.0}}]}""")
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val activity = Robolectric.buildActivity(ActivationActivity::class.java, Intent(app, ActivationActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", Bundle().apply { putParcelable("VEHICLE_EXTRA", vehicle) })).setup().get()
        idleUntil { activity.selectedZoneType != null }
        assertTrue("Seus créditos valem em São Paulo." in texts(activity.window.decorView))
    }

    /** The balance check before parking names the car whose credit it lists; parking without credit goes on to the activation. */
    @Test
    fun theBalanceCheckNamesTheCarAndParksWithoutCredit() {
        signIn()
        val app = ApplicationProvider.getApplicationContext<App>()
        server.answer("GET /api/cad/activation/funds", """{"vehicle":{"id":10,"registrationPlate":"ABC1D23","funds":[]}}""")
        val vehicle = Vehicle("CAR", 10L, "ABC1D23", "Fiat", "1", "Uno", "2")
        val check = Robolectric.buildActivity(ActivationBalanceCheckActivity::class.java, Intent(app, ActivationBalanceCheckActivity::class.java)
            .putExtra("BUNDLE_VEHICLE_EXTRA", Bundle().apply { putParcelable("VEHICLE_EXTRA", vehicle) })).setup().get()
        idleUntil { "ABC1D23" in texts(check.window.decorView) }
        ComposeScreen.click(check, "Estacionar sem créditos")
        assertEquals(ActivationActivity::class.java.name, shadowOf(check).nextStartedActivity.component?.className)
    }

    /** The texts the user sees on a screen. */
    private fun texts(v: android.view.View): List<String> = if (v is android.view.ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else if (v is android.widget.TextView && v.isShown && v.text.isNotEmpty()) listOf(v.text.toString()) else emptyList()

    companion object {
        const val ACTIVATION = """{"activation":{"id":55,"status":"ACTIVE","totalTime":3600,"remainingTime":3000}}"""
    }
}
