package br.com.dormerix.zonaazul.activity.help

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import analytics2.IntercomHelper
import android.app.Activity
import br.com.dormerix.zonaazul.signIn
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.helpcenter.api.HelpCenterArticleSearchResult
import io.intercom.android.sdk.helpcenter.api.SearchRequestCallback
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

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

    /** Mensagens opens Intercom's messages, which draw (offline: Intercom's own error) and the app runs on. */
    @Test
    fun mensagensOpensIntercomsMessages() {
        signIn()
        ComposeScreen.pauseFrames()
        server.answer("GET /help-center/helpcenter/categories", """{"items":[{"id":"12","title":"Pagamentos","type":"CATEGORY"}]}""")
        val screen = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Mensagens" in ComposeScreen.texts(screen) }
        ComposeScreen.click(screen, "Mensagens")
        val intent = shadowOf(screen).nextStartedActivity
        assertEquals("io.intercom.android.sdk.m5.IntercomRootActivity", intent.component?.className)
        @Suppress("UNCHECKED_CAST") // Intercom's screen is internal to its library
        val messages = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
        ComposeScreen.runUntil { "Messages" in ComposeScreen.texts(messages) }
    }

    /** A term typed in the search field asks Intercom's help center for "%term%"; the articles it finds replace the categories. */
    @Test
    @Config(shadows = [IntercomSearch::class], instrumentedPackages = ["io.intercom.android.sdk"])
    fun aTermTypedInTheSearchFieldIsSearchedInIntercomAndItsArticlesShown() {
        signIn()
        IntercomHelper.preferences!!.edit().putBoolean("KEY_LOGGED", true).commit() // signed in to the support chat
        ComposeScreen.pauseFrames()
        server.answer("GET /help-center/helpcenter/categories", """{"items":[{"id":"12","title":"Pagamentos","type":"CATEGORY"}]}""")
        val screen = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        ComposeScreen.runUntil { "Pagamentos" in ComposeScreen.texts(screen) }
        ComposeScreen.type(screen, 0, "pix")
        assertEquals("%pix%", IntercomSearch.term)
        IntercomSearch.callback!!.onComplete(listOf(HelpCenterArticleSearchResult("55", "Como pagar com Pix", "", "Passo a passo")))
        ComposeScreen.runUntil { ComposeScreen.texts(screen).containsAll(listOf("Resultado da pesquisa", "Como pagar com Pix", "Passo a passo")) }
    }

    /** Intercom's client, whose help center search (on Intercom's servers) keeps the term and callback it is given. */
    @Implements(Intercom::class)
    class IntercomSearch {
        @Implementation
        fun searchHelpCenter(term: String, callback: SearchRequestCallback) {
            Companion.term = term
            Companion.callback = callback
        }

        companion object {
            var term: String? = null
            var callback: SearchRequestCallback? = null
        }
    }
}
