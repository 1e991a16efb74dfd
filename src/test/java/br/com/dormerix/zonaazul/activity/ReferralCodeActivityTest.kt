package br.com.dormerix.zonaazul.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.App
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReferralCodeActivityTest {

    /** The Compose nodes on screen (merged as a user sees them), by their text. */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> view.semanticsOwner.getAllSemanticsNodes(true)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    @Test
    fun sharingSendsTheUsersReferralLinkThroughTheChooser() {
        signIn(fields = """"referral":{"code":"MARIA10","title":"Ganhe R$ 10","shareUrl":"https://zul.example/r/MARIA10"}""")
        val app = ApplicationProvider.getApplicationContext<App>()
        // As the menu's "Indique e ganhe" opens it (BaseActivity2.openReferralCode(false, true)).
        val intent = Intent(app, ReferralCodeActivity::class.java).putExtra("push", false).putExtra("menu", true)
        val activity = Robolectric.buildActivity(ReferralCodeActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val screen = nodes(activity.window.decorView)
        assertTrue(screen.any { it.text() == "MARIA10" })
        assertTrue(screen.any { it.text() == "Ganhe R$ 10" })
        screen.first { it.text() == "Compartilhar" }.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://zul.example/r/MARIA10"))
    }
}
