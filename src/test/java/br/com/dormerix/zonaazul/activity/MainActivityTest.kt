package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.utils.AppUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Street parking's screen: the warning of parking notices to regularize. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theRegularizeWarningsRegularizeButtonOpensTheNotices() {
        signIn(fields = """"vehicles":[{"id":10,"registrationPlate":"ABC1D23","type":"CAR"}]""")
        server.answer("POST /api/login/token", """{"supportsRegularization":true}""")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.parkingLogin != null }
        activity.promoDialog!!.show()
        // The sheet's button that says "Regularizar" opens the notices; its other one only closes it.
        button(activity.promoDialog!!, "Regularizar").performClick()
        assertEquals(RegularizeActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** A link to a web page (route "https"), routed on the main screen as the link kept for after the login: the page opens. */
    @Test
    fun aWebPageLinkRoutedOnTheMainScreenOpensThePage() {
        signIn()
        AppUtils.saveBoolean(ApplicationProvider.getApplicationContext(), "REQUEST_LOCATION_PERMISSION", true) // asked on an earlier start
        AppUtils.saveString(ApplicationProvider.getApplicationContext(), "PREFS_UTILS", "ROUTE_WHEN_LOGIN", "zonaazul://https?url=https://example.com/page")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val opened = mutableListOf<Intent>()
        idleUntil { opened += generateSequence { shadowOf(activity).nextStartedActivity }; opened.any { it.data?.toString() == "https://example.com/page" } }
    }

    private fun button(view: View, text: String): Button {
        if (view is Button && view.text.toString().equals(text, ignoreCase = true)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return button(view.getChildAt(i), text) }
        throw AssertionError("no button $text")
    }
}
