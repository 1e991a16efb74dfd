package app.base

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import app.ui.widgets.ItemSelectionCallback
import br.com.dormerix.zonaazul.activity.RegisterInfoActivity

/**
 * The CPF / CRLV screen's input and insets: the continue button is enabled while the typed value
 * is valid, and its bottom margin follows the keyboard while it shows, else the navigation bar
 * (as the unknown model screen's).
 */
class RegisterInfoInsetsListener(val activity: RegisterInfoActivity) : OnApplyWindowInsetsListener,
    ItemSelectionCallback {

    override fun onApplyWindowInsets(v: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = windowInsets.isVisible(WindowInsetsCompat.Type.ime())
        val imeHeight = windowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val navigationHeight = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
        val submit = activity.binding.primaryButton
        val layoutParams = submit.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = if (imeVisible) imeHeight else navigationHeight
        submit.layoutParams = layoutParams
        return windowInsets
    }

    override fun onItemSelected(label: String?, position: Int, sectionTabId: String?, isProviderSelected: Boolean) {
        activity.binding.primaryButton.isEnabled = isProviderSelected
    }
}
