/*
 * Reacts to PasswordSheet's keyboard and input changes. On window insets it lifts confirmHolder
 * above the keyboard or navigation bar and slides confirmButton in or out; on input changes it
 * enables confirmButton once the password is long enough.
 */
package app.sheet

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.widgets.ItemSelectionCallback
import br.com.jalravo.R

class PasswordInsetsListener(
    private val sheet: PasswordSheet,
) : ItemSelectionCallback, OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        val navInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())

        val confirmView = sheet.binding.confirmHolder
        val containerView = sheet.binding.confirmButton
        val params = confirmView.layoutParams as ViewGroup.MarginLayoutParams
        // With the keyboard open the margin is its bottom inset, for example 800 px. With it
        // closed, the margin falls back to the navigation bar inset, for example 48 px.
        params.bottomMargin = if (imeVisible) imeInsets.bottom else navInsets.bottom
        confirmView.layoutParams = params

        containerView.animate()
            .translationY(if (imeVisible) 0f else containerView.height.toFloat())
            .alpha(if (imeVisible) 1f else 0f)
            .setDuration(200L)
            .start()

        return insets
    }

    override fun onItemSelected(view: String?, menuId: Int, text: String?, selected: Boolean) {
        if (menuId == R.id.input_password) {
            val confirmButton = sheet.binding.confirmButton
            val inputLength = sheet.input?.text?.length ?: 0
            // At least two characters are required: "a" leaves the button disabled and "ab"
            // enables it. Null text counts as 0.
            confirmButton.isEnabled = inputLength > 1
        }
    }
}
