/*
 * Inflates activity_welcome through DataBindingUtil, sets variable 85 to true and runs the
 * bindings at once. It then checks that the login container is shown, the primary button is gone,
 * and both texts match their string resources.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.test.core.app.ApplicationProvider
import br.com.jalravo.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WelcomeBindingTest {

    @Test
    fun hasAccountShowsTheLoginViewsInsteadOfThePrimaryButton() {
        // Material widgets in the layout need a Material theme to inflate, which a bare
        // application context does not give.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        // As WelcomeActivity does: activity_welcome's binding through AppDataBinderMapper.
        val binding: WelcomeBaseBinding =
            DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.activity_welcome, null, false)

        // setVariable only records the value and schedules a rebind. executePendingBindings
        // applies it now; without it, the asserts would see the views as inflated.
        binding.setVariable(85, true)
        binding.executePendingBindings()

        assertEquals(View.VISIBLE, binding.loginContainer.visibility)
        assertEquals(View.GONE, binding.primaryButton.visibility)
        assertEquals(context.getString(R.string.welcome_other_account_button_title), binding.loginButtonText.text.toString())
        assertEquals(context.getString(R.string.welcome_zul_plus_title), binding.titleView.text.toString())
    }
}
