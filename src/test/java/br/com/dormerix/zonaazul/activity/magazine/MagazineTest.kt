package br.com.dormerix.zonaazul.activity.magazine

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The magazine: the home lists the server's articles, a tap opens the article; a category link lists that category. */
@RunWith(RobolectricTestRunner::class)
class MagazineTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theHomeListsTheArticlesAndOpensOne() {
        ComposeScreen.pauseFrames()
        server.answer("GET /editorial/article/search", """{"results":[{"title":"O novo SUV","slug_url":"novo-suv"}],"categories":[{"name":"Motos","slug":"motos"}]}""")
        server.answer("GET /editorial/article", """{"post":{"title":"O novo SUV chegou","excerpt":"Primeiras impressões"}}""")
        val home = Robolectric.buildActivity(MagazineHomeActivity::class.java).setup().get()
        ComposeScreen.runUntil { ComposeScreen.texts(home).containsAll(listOf("Motos", "O novo SUV")) }
        assertEquals("1", server.calls("GET /editorial/article/search").first().url.queryParameter("page"))

        ComposeScreen.click(home, "O novo SUV")
        val open = shadowOf(home).nextStartedActivity
        assertEquals(MagazineArticleActivity::class.java.name, open.component!!.className)
        val article = Robolectric.buildActivity(MagazineArticleActivity::class.java, open).setup().get()
        ComposeScreen.runUntil { ComposeScreen.texts(article).containsAll(listOf("O novo SUV chegou", "Primeiras impressões")) }
        assertEquals("novo-suv", server.calls("GET /editorial/article").single().url.queryParameter("slug"))
    }

    @Test
    fun aCategoryLinkListsTheArticlesOfThatCategory() {
        ComposeScreen.pauseFrames()
        server.answer("GET /editorial/article/search", """{"results":[{"title":"Motos elétricas","slug_url":"motos-eletricas"}]}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), MagazineSearchResultActivity::class.java)
            .putExtra("type", "CATEGORY").putExtra("slug", "Motos").putExtra("searchable", false)
        val results = Robolectric.buildActivity(MagazineSearchResultActivity::class.java, intent).setup().get()
        ComposeScreen.runUntil { "Motos elétricas" in ComposeScreen.texts(results) }
        assertEquals("motos", server.calls("GET /editorial/article/search").single().url.queryParameter("category"))

        ComposeScreen.click(results, "Motos elétricas")
        assertEquals("motos-eletricas", shadowOf(results).nextStartedActivity.getStringExtra("slug"))
    }
}
