/*
 * Drives the profile edit screen for a signed-in user through saving, a refused e-mail and the
 * options of its options sheet. The open helper signs in with a birthdate and waits until the name
 * field holds the user's name, so each test starts from a filled form. Banners are found by
 * walking the view tree, and option texts through ComposeScreen.shown. Each server answer is
 * registered before the screen opens, and the tests wait on recorded server calls or on shown
 * views, the banner's 300 ms being the only fixed wait.
 */
package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.widgets.NotificationView
import app.session2.SessionManager2
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.ComposeScreen
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import br.com.dormerix.zonaazul.slide
import br.com.dormerix.zonaazul.utils.DialogUtils
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserEditActivityTest {
    @get:Rule val server = ApiServer()

    // As ProfileDataRequirementActivity starts it, for the signed-in user (a CPF: the birthdate is asked too).
    private fun open(): UserEditActivity {
        signIn(fields = "\"birthdate\":\"10/05/1990\"")
        val screen = Robolectric.buildActivity(UserEditActivity::class.java,
            Intent(ApplicationProvider.getApplicationContext(), UserEditActivity::class.java)).setup().get()
        // The form counts as loaded once the name field holds the signed-in user's name.
        idleUntil { screen.nameInput!!.text == "Maria Silva" }
        return screen
    }

    /**
     * Collects NotificationViews depth-first; the children of a NotificationView are not searched.
     */
    private fun banners(view: View): List<NotificationView> = when (view) {
        is NotificationView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { banners(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theEditedNameIsSavedAndConfirmed() {
        server.answer("POST /api/user", """{"id":1,"name":"Maria Souza","email":"maria@example.com"}""")
        val screen = open()
        screen.nameInput!!.editText.setText("Maria Souza")
        screen.binding.saveButton.performClick()
        // The confirmation banner comes 300 ms after the answer.
        idleUntil { banners(screen.window.decorView).isNotEmpty() }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        // A banner can be in the tree before it shows, so its visibility is awaited on its own,
        // and exactly one must then be visible.
        idleUntil { banners(screen.window.decorView).any { it.visibility == View.VISIBLE } }

        assertEquals(screen.getString(R.string.profile_save_confirmation_text),
            banners(screen.window.decorView).single { it.visibility == View.VISIBLE }.binding.messageView.text.toString())

        val body = server.calls("POST /api/user").single().body!!.utf8()
        // The unchanged e-mail is sent along with the edited name.
        assertTrue(body, body.contains("\"name\":\"Maria Souza\"") && body.contains("\"email\":\"maria@example.com\""))
    }

    @Test
    fun anEmailAlreadyRegisteredIsRefusedWithItsMessage() {
        // The 412 answer carries only "conflict", so the message asserted below is the screen's
        // own text, not the server's.
        server.answer("POST /api/user", """{"message":"conflict"}""", 412)
        val screen = open()
        screen.emailInput!!.editText.setText("joao@example.com")
        screen.binding.saveButton.performClick()
        idleUntil { DialogUtils.currentAlert?.binding?.messageView?.text?.isNotEmpty() == true }

        assertEquals("E-mail já existe na base de dados.", DialogUtils.currentAlert.binding.messageView.text.toString())
        // A refused save leaves the screen open.
        assertEquals(false, screen.isFinishing)
    }

    /**
     * Returns the first shown TextView whose text equals the given one, or null if none does.
     */
    private fun shown(view: View, text: String): View? =
        ComposeScreen.shown(view).filterIsInstance<TextView>().firstOrNull { it.text.toString() == text }

    @Test
    fun theOptionsSheetAsksANewPasswordForTheAccount() {
        server.answer("POST /api/password/forgot", "{}")
        val screen = open()
        screen.binding.optionsButton.performClick()
        idleUntil { shown(screen.window.decorView, "Redefinir senha") != null }
        shown(screen.window.decorView, "Redefinir senha")!!.performClick()
        idleUntil { server.calls("POST /api/password/forgot").isNotEmpty() }

        val body = server.calls("POST /api/password/forgot").single().body!!.utf8()
        // The request is form-encoded, with the @ as %40, and carries the signed-in user's e-mail,
        // though none was typed.
        assertTrue(body, body.contains("value=maria%40example.com"))
    }

    @Test
    fun deletingTheAccountIsAskedOnlyAfterItsPanelsSlide() {
        server.answer("GET /api/user/request-delete", "", 204)
        val screen = open()
        screen.binding.optionsButton.performClick()
        idleUntil { shown(screen.window.decorView, "Excluir conta") != null }
        shown(screen.window.decorView, "Excluir conta")!!.performClick()
        idleUntil { shown(screen.window.decorView, screen.getString(R.string.profile_delete_account_text)) != null }
        // Choosing the option only shows the confirmation; no request is sent yet.
        assertTrue(server.calls("GET /api/user/request-delete").isEmpty())

        // Only the slide of the confirm view, given 1f here, sends the deletion request.
        slide(screen.cancelSlideConfirmBottomSheet.binding.slideConfirmView, 1f)
        idleUntil { server.calls("GET /api/user/request-delete").isNotEmpty() }
    }

    @Test
    fun leavingTheAccountClearsTheSessionAndOpensTheWelcome() {
        server.answer("POST /api/logout", "", 204)
        val screen = open()
        screen.binding.optionsButton.performClick()
        idleUntil { shown(screen.window.decorView, "Sair") != null }
        shown(screen.window.decorView, "Sair")!!.performClick()
        idleUntil { shadowOf(screen).peekNextStartedActivity()?.component?.className == WelcomeActivity::class.java.name }

        // Leaving clears the current user and finishes the screen.
        assertEquals(null, SessionManager2.getCurrentUser())
        assertTrue(screen.isFinishing)
    }
}
