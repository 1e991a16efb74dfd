/*
 * One test feeds a press and a release to TouchAlphaListener(2), expecting alpha 0.9 on press,
 * then 1, and false from onTouch both times so the touch is not consumed.
 */
package app.ui.widgets

import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TouchAlphaListenerTest {
    /**
     * Each event has zero times and position, so only the action differs.
     */
    private fun touch(listener: TouchAlphaListener, view: View, action: Int) =
        listener.onTouch(view, MotionEvent.obtain(0, 0, action, 0f, 0f, 0))

    @Test
    fun pressDimsTheViewAndReleaseRestoresItWithoutConsumingTheTouch() {
        val view = View(ApplicationProvider.getApplicationContext())
        val listener = TouchAlphaListener(2)
        assertFalse(touch(listener, view, MotionEvent.ACTION_DOWN))
        assertEquals(0.9f, view.alpha)
        assertFalse(touch(listener, view, MotionEvent.ACTION_UP))
        assertEquals(1f, view.alpha)
    }
}
