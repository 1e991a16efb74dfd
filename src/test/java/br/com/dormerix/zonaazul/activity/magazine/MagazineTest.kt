/*
 * Drives the magazine screens against registered answers for the article search and article
 * endpoints. It checks both what each screen shows and the query parameters each sent. Screens are
 * chained by reading the intent one starts and building the next activity from it. The search test
 * swaps the search answer partway through, so the last recorded search call is the one for the
 * typed text.
 */
package br.com.dormerix.zonaazul.activity.magazine

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.composeNode
import br.com.dormerix.zonaazul.tap
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import app.magazine.model.MagazineSearchViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The magazine: the home lists the server's articles, a tap opens the article; a category link lists that category;
 * the search asks for what is typed. */
@RunWith(RobolectricTestRunner::class)
class MagazineTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theHomeListsTheArticlesAndOpensOne() {
        ComposeScreen.pauseFrames()
        // One answer feeds both parts of the home: results become the article list and categories
        // become the links.
        server.answer("GET /editorial/article/search", """{"results":[{"title":"O novo SUV","slug_url":"novo-suv"}],"categories":[{"name":"Motos","slug":"motos"}]}""")
        server.answer("GET /editorial/article", """{"post":{"title":"O novo SUV chegou","excerpt":"Primeiras impressões"}}""")
        val home = Robolectric.buildActivity(MagazineHomeActivity::class.java).setup().get()
        ComposeScreen.runUntil { ComposeScreen.texts(home).containsAll(listOf("Motos", "O novo SUV")) }
        // The first search call asks for page 1.
        assertEquals("1", server.calls("GET /editorial/article/search").first().url.queryParameter("page"))

        ComposeScreen.click(home, "O novo SUV")
        val open = shadowOf(home).nextStartedActivity
        assertEquals(MagazineArticleActivity::class.java.name, open.component!!.className)
        val article = Robolectric.buildActivity(MagazineArticleActivity::class.java, open).setup().get()
        ComposeScreen.runUntil { ComposeScreen.texts(article).containsAll(listOf("O novo SUV chegou", "Primeiras impressões")) }
        // The article is fetched by the tapped result's slug_url, sent as slug. single() also
        // fails if the article was requested more than once.
        assertEquals("novo-suv", server.calls("GET /editorial/article").single().url.queryParameter("slug"))
    }

    @Test
    fun aCategoryLinkListsTheArticlesOfThatCategory() {
        ComposeScreen.pauseFrames()
        server.answer("GET /editorial/article/search", """{"results":[{"title":"Motos elétricas","slug_url":"motos-eletricas"}]}""")
        // The slug extra is "Motos" while the request must carry "motos", so the category sent is
        // the slug in lower case.
        val intent = Intent(ApplicationProvider.getApplicationContext(), MagazineSearchResultActivity::class.java)
            .putExtra("type", "CATEGORY").putExtra("slug", "Motos").putExtra("searchable", false)
        val results = Robolectric.buildActivity(MagazineSearchResultActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Motos elétricas" in ComposeScreen.texts(results) }
        assertEquals("motos", server.calls("GET /editorial/article/search").single().url.queryParameter("category"))

        ComposeScreen.click(results, "Motos elétricas")
        // A tapped result opens with its slug_url as the slug extra.
        assertEquals("motos-eletricas", shadowOf(results).nextStartedActivity.getStringExtra("slug"))
    }

    @Test
    fun theSearchListsTheArticlesOfWhatIsTyped() {
        ComposeScreen.pauseFrames()
        server.answer("GET /editorial/article/search", """{"results":[{"title":"O novo SUV","slug_url":"novo-suv"}]}""")
        val home = Robolectric.buildActivity(MagazineHomeActivity::class.java).setup().get()
        ComposeScreen.runUntil { "O novo SUV" in ComposeScreen.texts(home) }
        // The node tagged SEARCH starts the search result activity when tapped, and the test
        // builds that activity from the started intent.
        composeNode(home.window.decorView, "SEARCH").tap()
        val search = Robolectric.buildActivity(MagazineSearchResultActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        ComposeScreen.runUntil { "O novo SUV" in ComposeScreen.texts(search) }

        // A new answer is registered so the typed search gets a list different from the first one.
        server.answer("GET /editorial/article/search", """{"results":[{"title":"Motos elétricas","slug_url":"motos-eletricas"}]}""")
        // Types "motos" by running the first text field's SetText semantics action directly, with
        // no keyboard events.
        ComposeScreen.fields(search)[0].config[SemanticsActions.SetText].action!!(AnnotatedString("motos"))
        // The list that the screen shows (its view model's articles) is now the answer for the text typed.
        val shown = ViewModelProvider(search)[MagazineSearchViewModel::class.java].articles
        // Each article is a map, so its title is read by key; the wait ends when the list holds
        // only the new answer's article.
        ComposeScreen.runUntil { shown.map { (it as Map<*, *>)["title"] } == listOf("Motos elétricas") }
        // last() skips the first search call, made before anything was typed; the typed text goes
        // out as q.
        assertEquals("motos", server.calls("GET /editorial/article/search").last().url.queryParameter("q"))
    }
}
