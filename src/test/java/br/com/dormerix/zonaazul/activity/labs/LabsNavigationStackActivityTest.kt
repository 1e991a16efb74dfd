package br.com.dormerix.zonaazul.activity.labs

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.layOutPending
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The Labs navigation stack moves on to its next screen. It has a class of its own: a Compose screen that an earlier
 * test of the same run leaves in the middle of a frame keeps the thread's frame clock waiting, so later screens of
 * that run never compose again.
 */
@RunWith(RobolectricTestRunner::class)
class LabsNavigationStackActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theNextStepShowsTheNextScreen() {
        ComposeScreen.pauseFrames()
        val screen = Robolectric.buildActivity(LabsNavigationStackActivity::class.java).setup().get()
        // The first screen shows once the screen's loading is over.
        ComposeScreen.runUntil { layOutPending(screen); "Tela A" in ComposeScreen.texts(screen) && screen.loadingState.value == false }
        ComposeScreen.click(screen, "Próximo")

        // The next screen slides in over the first one, which then leaves.
        ComposeScreen.runUntil { layOutPending(screen); ComposeScreen.texts(screen).let { "Tela B" in it && "Tela A" !in it } }
        assertEquals(1, screen.selectedIndex.value)
    }
}
