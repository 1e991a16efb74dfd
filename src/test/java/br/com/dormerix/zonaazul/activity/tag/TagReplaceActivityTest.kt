/*
 * Checks that the tag replace screen lists the reasons from the stubbed replaceReasons call. On a
 * pick, the screen must finish with RESULT_OK and return that reason's action and text as extras.
 * Each reason pairs an action with a label, so picking "Tag roubada" must return BLOCK and not the
 * first entry's REPLACE.
 */
package br.com.dormerix.zonaazul.activity.tag

import android.app.Activity
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TagReplaceActivityTest {
    @get:Rule val server = ApiServer()

    /** Replacing a tag: the server's reasons are listed, and the one picked goes back with its action. */
    @Test
    fun listsTheReasonsAndHandsThePickedOneBack() {
        signIn()
        server.answer("GET /toll-tag/tag/replaceReasons", """[{"action":"REPLACE","reason":"Tag danificada"},{"action":"BLOCK","reason":"Tag roubada"}]""")
        ComposeScreen.pauseFrames()
        val intent = Intent(ApplicationProvider.getApplicationContext(), TagReplaceActivity::class.java)
        val activity = Robolectric.buildActivity(TagReplaceActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Tag roubada" in ComposeScreen.texts(activity) }

        ComposeScreen.click(activity, "Tag roubada")
        // The result is read only once the activity is finishing, so it is the one set by the
        // pick.
        ComposeScreen.runUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("BLOCK", shadowOf(activity).resultIntent.getStringExtra("action"))
        assertEquals("Tag roubada", shadowOf(activity).resultIntent.getStringExtra("reason"))
    }
}
