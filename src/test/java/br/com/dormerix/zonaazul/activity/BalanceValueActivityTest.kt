/*
 * Drives the custom-value screen under Robolectric: typed digits must show as a formatted amount,
 * and the continue button must finish with RESULT_OK and hand the amount back as a float "total"
 * extra.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BalanceValueActivityTest {
    @Test
    fun aTypedValueGoesBackToTheProductListAsTheTotal() {
        // The product list's custom-value footer opens this screen for result 121.
        val activity = Robolectric.buildActivity(BalanceValueActivity::class.java).setup().get()
        activity.binding.valueInput.setText("2550")
        // The last two typed digits become the cents, so 2550 shows as 25,50 and is returned as
        // 25.5.
        assertEquals("25,50", activity.binding.valueInput.text.toString())
        activity.binding.continueButton.performClick()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(25.5f, shadowOf(activity).resultIntent.getFloatExtra("total", 0f))
    }
}
