/*
 * showError adds one ErrorMessageView to a RelativeLayout, showing the message with its tags
 * removed, and adds nothing to a FrameLayout.
 */
package app.ui.widgets

import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ErrorMessageViewTest {
    @Test
    fun showErrorAddsTheBannerWithTheMessageOnlyToARelativeLayout() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val host = RelativeLayout(context)
        // The bold tags must not reach the banner's text.
        ErrorMessageView.showError(host, "Sem <b>conexão</b>")
        assertEquals(1, host.childCount)
        val banner = host.getChildAt(0) as ErrorMessageView
        assertEquals("Sem conexão", banner.binding.message.text.toString())

        val other = FrameLayout(context)
        ErrorMessageView.showError(other, "Sem conexão")
        assertEquals(0, other.childCount)
    }
}
