package br.com.dormerix.zonaazul.activity.tag

import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.help.HelpCenterActivity
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagRequestActivityTest {
    @get:Rule val server = ApiServer()

    /** Opens the tag order of a user with two vehicles, and gives the personal data of its first step. */
    private fun givePersonalData(): TagRequestActivity {
        signIn(fields = """"vehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"id":8,"registrationPlate":"XYZ9A87"}]""")
        ComposeScreen.pauseFrames()
        // As the tag dashboard's request action opens it.
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagRequestActivity::class.java).putExtra("ORIGIN", "TAG_REQUEST")
        val activity = Robolectric.buildActivity(TagRequestActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { ComposeScreen.fields(activity).size == 2 }

        ComposeScreen.fields(activity)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("Maria Silva"))
        ComposeScreen.runUntil { true }
        ComposeScreen.fields(activity)[1].config[SemanticsActions.SetText].action!!(AnnotatedString("11987654321"))
        ComposeScreen.runUntil { ComposeScreen.button(activity, "Continuar") != null }
        ComposeScreen.click(activity, "Continuar")
        return activity
    }

    /** Ordering a tag: once the personal data is given, the vehicles step lists the user's vehicles to order it for. */
    @Test
    fun thePersonalDataLeadsToTheUsersVehicles() {
        val activity = givePersonalData()
        ComposeScreen.runUntil { layOutPending(activity); ComposeScreen.texts(activity).containsAll(listOf("ABC1D23", "XYZ9A87")) }
    }

    /** Ordering a tag: picking the vehicle on the vehicles step moves the order on to the address step. */
    @Test
    fun pickingAVehicleLeadsToTheAddressStep() {
        val activity = givePersonalData()
        ComposeScreen.runUntil { layOutPending(activity); "XYZ9A87" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "XYZ9A87")
        ComposeScreen.runUntil { layOutPending(activity); ComposeScreen.texts(activity).none { it == "ABC1D23" || it == "XYZ9A87" } }
    }

    /** The toolbar's help opens the help center on the tag's questions. */
    @Test
    fun theToolbarHelpOpensTheTagHelp() {
        signIn()
        ComposeScreen.pauseFrames()
        val activity = Robolectric.buildActivity(TagRequestActivity::class.java).setup().get()
        ComposeScreen.runUntil { "HELP" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "HELP")
        ComposeScreen.runUntil { true }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, next.component!!.className)
        assertEquals("TAG", next.getBundleExtra("bundle")!!.getString("category"))
    }
}
