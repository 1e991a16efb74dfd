package br.com.dormerix.zonaazul.activity

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.activity.parking.regularize.RegularizeActivity
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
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

    private fun button(view: View, text: String): Button {
        if (view is Button && view.text.toString().equals(text, ignoreCase = true)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) runCatching { return button(view.getChildAt(i), text) }
        throw AssertionError("no button $text")
    }
}
