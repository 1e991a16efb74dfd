package br.com.dormerix.zonaazul.activity.user

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.test.core.app.ApplicationProvider
import app.session2.SessionManager2
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.model.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer

@RunWith(RobolectricTestRunner::class)
class AccountUserActivityTest {
    @get:Rule val server = ApiServer()

    /** Opens the login as BaseActivity2.openLogin does, types the login and password and taps "Entrar". */
    private fun logIn(login: String, password: String): AccountUserActivity {
        val app = ApplicationProvider.getApplicationContext<App>()
        SessionManager2.getInstance(app) // WelcomeActivity creates it before the login
        val intent = Intent(app, AccountUserActivity::class.java).putExtra("USER_EXTRA", null as User?)
            .putExtra("shouldForceLogin", true).putExtra("isRegister", false)
        val screen = Robolectric.buildActivity(AccountUserActivity::class.java, intent).setup().get()
        val root = screen.window.decorView
        idleUntil { nodes(root).count { SemanticsProperties.EditableText in it.config } == 2 }
        val fields = nodes(root).filter { SemanticsProperties.EditableText in it.config }
        fields[0].config[SemanticsActions.SetText].action!!(AnnotatedString(login))
        fields[1].config[SemanticsActions.SetText].action!!(AnnotatedString(password))
        // The keyboard is open while the user types: the button is enabled only then.
        ViewCompat.dispatchApplyWindowInsets(composeView(root)!!, WindowInsetsCompat.Builder()
            .setInsets(WindowInsetsCompat.Type.ime(), Insets.of(0, 0, 0, 600)).setVisible(WindowInsetsCompat.Type.ime(), true).build())
        idleUntil { button(root) != null }
        // The loading spinner animates without end: from here frames wait for the clock, as on a device.
        ShadowChoreographer.setPaused(true)
        button(root)!!.config[SemanticsActions.OnClick].action!!()
        return screen
    }

    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> flatten(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun composeView(view: View): View? = if (view is ViewRootForTest) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { composeView(g.getChildAt(it)) } }

    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    private fun button(root: View) = nodes(root).firstOrNull { n ->
        SemanticsActions.OnClick in n.config && SemanticsProperties.Disabled !in n.config &&
            flatten(n).any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Entrar" } == true }
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aLoginAcceptedByTheServerKeepsTheUsersSession() {
        server.answer("POST /api/login", """{"id":5,"name":"Maria Silva","email":"maria@example.com","document":"52998224725"}""")
        logIn("maria@example.com", "segredo1")
        idleUntil { SessionManager2.getCurrentUser() != null }

        assertEquals("email=maria%40example.com&password=segredo1", server.calls("POST /api/login").single().body?.utf8())
        assertEquals(5L, SessionManager2.getCurrentUser()!!.id)
        assertEquals("Maria Silva", SessionManager2.getCurrentUser()!!.name)
    }

    @Test
    fun aWrongPasswordShowsTheInvalidLoginMessageAndKeepsNoSession() {
        server.answer("POST /api/login", """{"message":"Senha incorreta"}""", 406)
        val screen = logIn("maria@example.com", "errada12")
        val message = screen.getString(br.com.jalravo.R.string.global_login_error_406)
        idleUntil { message in texts(screen.window.decorView) }

        assertNull(SessionManager2.getCurrentUser())
    }
}
