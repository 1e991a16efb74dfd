package listeners

import android.view.View
import adapters.FormInputListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlRegisterActivity

/**
 * The fueling register screen's callbacks. A tap on an answer pill goes back to where that answer
 * was given (pill 0 is the fuel type, pill n the answer of page n - 1), as Back does one page at a
 * time; the insets keep the content (and its submit button) above the keyboard.
 */
class RegisterCallbacks(private val activity: FuelControlRegisterActivity) : FormInputListener, OnApplyWindowInsetsListener {

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        repeat(activity.currentPage - position + 1) { activity.onBackPressed() }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
        return insets
    }
}
