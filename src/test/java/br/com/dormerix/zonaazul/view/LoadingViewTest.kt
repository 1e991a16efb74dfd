/*
 * Builds a LoadingView from the application context and checks that its binding holds the content
 * and background views. It also checks that hide and show change isVisibleNow, and that the white
 * theme sets the binding flag and clears the background.
 */
package br.com.dormerix.zonaazul.view

import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LoadingViewTest {

    @Test
    fun inflatesItsLayoutThroughDataBindingAndShowsAndHides() {
        val view = LoadingView(ApplicationProvider.getApplicationContext())
        // DataBindingUtil found the layout's binding, with the views that the overlay uses.
        val binding = view.binding
        assertTrue(binding.content != null && binding.background != null)

        view.hide()
        assertFalse(view.isVisibleNow)
        view.show()
        assertTrue(view.isVisibleNow)
        assertEquals(View.VISIBLE, view.visibility)

        view.setWhite(true)
        assertTrue(binding.whiteTheme)
        // With the white theme on, the background view has no drawable.
        assertNull(binding.background.background)
    }
}
