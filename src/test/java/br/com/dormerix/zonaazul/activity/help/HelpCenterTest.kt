package br.com.dormerix.zonaazul.activity.help

import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import android.view.View
import android.view.ViewGroup
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The help center lists the server's help categories, greeting the user by first name. */
@RunWith(RobolectricTestRunner::class)
class HelpCenterTest {
    @get:Rule val server = ApiServer()

    @Test
    fun theHelpCenterListsTheCategoriesFromTheServer() {
        signIn()
        server.answer("GET /help-center/helpcenter/categories",
            """{"header":{"line1":"Olá, %firstName%","line2":"Como podemos ajudar?"},"items":[{"id":"12","title":"Pagamentos","type":"CATEGORY"}]}""")
        val screen = Robolectric.buildActivity(HelpCenterActivity::class.java).setup().get()
        idleUntil { texts(screen.window.decorView).containsAll(listOf("Olá, Maria", "Pagamentos")) }
    }

    private fun texts(view: View): List<String> = when {
        view is ViewRootForTest -> semantics(view.semanticsOwner.unmergedRootSemanticsNode)
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun semantics(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { semantics(it) }
}
