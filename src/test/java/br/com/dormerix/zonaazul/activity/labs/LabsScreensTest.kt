package br.com.dormerix.zonaazul.activity.labs

import android.app.Activity
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.activity.SubMenuLabsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Labs menu opens its animation screen; the Labs form closes with its confirm button. */
@RunWith(RobolectricTestRunner::class)
class LabsScreensTest {
    @Test
    fun theMenuOpensTheAnimationScreen() {
        ComposeScreen.pauseFrames()
        val menu = Robolectric.buildActivity(SubMenuLabsActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Labs - Animations" in ComposeScreen.texts(menu) }
        ComposeScreen.click(menu, "Labs - Animations")

        val next = shadowOf(menu).nextStartedActivity
        assertEquals(LabsAnimationActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(LabsAnimationActivity::class.java, next).setup().get()
        ComposeScreen.runUntil { "Labs - Animations" in ComposeScreen.texts(screen) }
    }

    @Test
    fun theFormConfirms() {
        val form = Robolectric.buildActivity(LabsComponentsActivity::class.java).setup().get()
        form.binding.firstActionButton.performClick()

        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }
}
