package br.com.dormerix.zonaazul.activity.help

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The help center lists the server's help categories, greeting the user by first name; a category shows its articles. */
@RunWith(RobolectricTestRunner::class)
class HelpCenterTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theHelpCenterListsTheCategoriesFromTheServerAndOpensOne() {
        signIn()
        // The spinner shown while a request runs is an endless animation: frames come with the clock.
        ComposeScreen.pauseFrames()
        server.answer("GET /help-center/helpcenter/categories",
            """{"header":{"line1":"Olá, %firstName%","line2":"Como podemos ajudar?"},"items":[{"id":"12","title":"Pagamentos","type":"CATEGORY"}]}""")
        server.answer("GET /help-center/helpcenter/categories/12",
            """{"id":"12","title":"Pagamentos","header":{"line1":"Pagamentos"},"items":[{"id":"55","title":"Como pagar com Pix","description":"Passo a passo"}]}""")
        val screen = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        ComposeScreen.runUntil { ComposeScreen.texts(screen).containsAll(listOf("Olá, Maria", "Pagamentos")) }

        ComposeScreen.click(screen, "Pagamentos")
        ComposeScreen.runUntil { ComposeScreen.texts(screen).containsAll(listOf("Como pagar com Pix", "Passo a passo")) }
    }
}
