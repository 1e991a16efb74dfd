package br.com.dormerix.zonaazul.activity.clube

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Join the club: the details screen's call to action sends the lead for the offer the screen was opened with. */
@RunWith(RobolectricTestRunner::class)
class ClubeDetailsTest {
    @get:Rule val server = ApiServer()

    @Test
    fun subscribingSendsTheLeadForTheOffer() {
        signIn()
        server.answer("POST /clube/leads", """{"message":"ok"}""")
        val intent = Intent(ApplicationProvider.getApplicationContext(), ClubeDetailsActivity::class.java).putExtra("content", "FAKE_DOOR_B")
        val screen = Robolectric.buildActivity(ClubeDetailsActivity::class.java, intent).setup().get()
        clickable(screen.window.decorView, "Quero assinar")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idleUntil { server.calls("POST /clube/leads").isNotEmpty() }
        assertEquals("""{"input":"FAKE_DOOR_B"}""", server.calls("POST /clube/leads").single().body!!.utf8())
    }

    private fun clickable(view: View, label: String): SemanticsNode? = when (view) {
        is ViewRootForTest -> find(view.semanticsOwner.unmergedRootSemanticsNode, label)
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickable(view.getChildAt(it), label) }
        else -> null
    }

    private fun find(node: SemanticsNode, label: String): SemanticsNode? =
        if (SemanticsActions.OnClick in node.config && texts(node).contains(label)) node
        else node.children.firstNotNullOfOrNull { find(it, label) }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
