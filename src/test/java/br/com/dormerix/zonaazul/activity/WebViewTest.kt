package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import br.com.dormerix.zonaazul.ApiServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A page in the app's web view (the menu's terms of use): the page loads under its title; back closes it, cancelled. */
@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    // Online: the screen loads the page only when the network is there.
    @get:Rule val server = ApiServer()

    @Test
    fun theTermsPageLoadsUnderItsTitle() {
        // As BaseActivity2.openWebView(title, url, "Terms", null, false) builds it from the menu.
        val url = "http://localhost/webview/termos-de-uso.html"
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
            .putExtra("title", "Termos de uso").putExtra("EXTRA_TRACKING_SCREEN_NAME", "Terms")
            .putExtra("ACCENT_BACKGROUND", false).putExtra("url", url)
        val screen = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(url, shadowOf(screen.binding.webView).lastLoadedUrl)
        assertEquals("Termos de uso", screen.binding.toolbar.titleView.text.toString())

        screen.onBackPressed()
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
