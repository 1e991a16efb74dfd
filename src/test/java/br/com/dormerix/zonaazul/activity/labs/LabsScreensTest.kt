/*
 * Four independent tests of the Labs screens, each building its activity with Robolectric. The
 * three Compose tests pause frames and wait on the texts shown. The form test works on its view
 * binding and needs no waiting. The statement test checks both the list on screen and the page
 * size sent to the server. The animation test gets its content through Firebase Remote Config
 * defaults.
 */
package br.com.dormerix.zonaazul.activity.labs

import android.app.Activity
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.layOutPending
import br.com.dormerix.zonaazul.activity.SubMenuLabsActivity
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The Labs menu opens its animation screen; the Labs form closes with its confirm button; the Labs statement
 * lists the toll tag statement's entries under their day.
 */
@RunWith(RobolectricTestRunner::class)
class LabsScreensTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theStatementListsItsEntriesUnderTheirDay() {
        // A single CREDIT entry is enough: the screen shows it as "Recarga de crédito" under the
        // date part of its createdAt.
        server.answer("POST /toll-tag/account/statement", """{"totalPages":1,"items":[
            {"id":6,"type":"CREDIT","merchantName":"Zona Azul","createdAt":"2026-12-09T08:00:00"}]}""")
        ComposeScreen.pauseFrames()
        val screen = Robolectric.buildActivity(LabsJetpackCompose::class.java).setup().get()
        ComposeScreen.runUntil { layOutPending(screen); "Recarga de crédito" in ComposeScreen.texts(screen) }

        // The texts on screen are passed as the failure message, so a failed check prints what was
        // shown.
        assertTrue(ComposeScreen.texts(screen).toString(), "2026-12-09" in ComposeScreen.texts(screen))
        // The statement request must ask for pages of 20 entries.
        assertTrue(server.calls("POST /toll-tag/account/statement")[0].body!!.utf8().contains("\"size\":20"))
    }

    @Test
    fun theMenuOpensTheAnimationScreen() {
        ComposeScreen.pauseFrames()
        val menu = Robolectric.buildActivity(SubMenuLabsActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Labs - Animations" in ComposeScreen.texts(menu) }
        ComposeScreen.click(menu, "Labs - Animations")

        // The click starts another activity, so the test builds that activity itself from the
        // captured intent.
        val next = shadowOf(menu).nextStartedActivity
        assertEquals(LabsAnimationActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(LabsAnimationActivity::class.java, next).setup().get()
        ComposeScreen.runUntil { "Labs - Animations" in ComposeScreen.texts(screen) }
    }

    /** The loading items of the taxes loading setting show as the panel's bullets. */
    @Test
    fun theAnimationScreenShowsTheSettingsLoadingItems() {
        // The defaults are set before the activity is built, so they are in place when the screen
        // reads taxes_loading_info.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(mapOf("taxes_loading_info" to
            """{"items":[{"imageRef":"CALCULATOR","text":"Calculando os impostos"},{"imageRef":"PIX","text":"Gerando o Pix"}]}"""))
        ComposeScreen.pauseFrames()
        val screen = Robolectric.buildActivity(LabsAnimationActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Labs - Animations" in ComposeScreen.texts(screen) }
        // The first wait shows the screen is up. This one waits for the last item, after which the
        // first item is checked once.
        ComposeScreen.runUntil { "Gerando o Pix" in ComposeScreen.texts(screen) }
        assertTrue("Calculando os impostos" in ComposeScreen.texts(screen))
    }

    @Test
    fun theFormConfirms() {
        val form = Robolectric.buildActivity(LabsComponentsActivity::class.java).setup().get()
        // The form is driven through its binding, and the click finishes it at once, so no frame
        // pause or wait is needed.
        form.binding.firstActionButton.performClick()

        assertTrue(form.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
    }
}
