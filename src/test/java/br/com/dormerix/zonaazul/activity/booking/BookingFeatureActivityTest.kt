/*
 * Checks the back action in the booking places screen's toolbar, which has no label to click by.
 * It finds the first clickable semantics node without text, invokes its click action directly, and
 * expects the activity to be finishing.
 */
package br.com.dormerix.zonaazul.activity.booking

import br.com.dormerix.zonaazul.ComposeScreen
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BookingFeatureActivityTest {
    @get:Rule val server = ApiServer()

    /** The toolbar's back arrow (its first, unlabelled button) leaves the booking places screen. */
    @Test
    fun theToolbarBackLeaves() {
        signIn()
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), BookingFeatureActivity::class.java)
            .putExtra("TYPE", "GARAGE").putExtra("TITLE", "Estacionamentos")
        val activity = Robolectric.buildActivity(BookingFeatureActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Estacionamentos" in ComposeScreen.texts(activity) }

        // first throws when nothing matches, so a toolbar without such a node fails here.
        val back = ComposeScreen.nodes(activity).first { SemanticsActions.OnClick in it.config && ComposeScreen.texts(it).isEmpty() }
        // The action is invoked directly rather than by a simulated touch, so no layout or
        // hit-testing is involved.
        back.config[SemanticsActions.OnClick].action!!.invoke()
        ComposeScreen.runUntil { true }
        assertTrue(activity.isFinishing)
    }
}
