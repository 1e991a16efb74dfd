package input

import app.ui.widgets.ItemSelectionCallback
import br.com.dormerix.zonaazul.activity.RegisterUserPasswordActivity
import br.com.jalravo.R

/**
 * The text a form field hands on as it changes (FormMaskedInputView's receiver), by [kind]: 24 the
 * registration password step — the typed password goes into the user being registered.
 */
class InputReceiver(private val kind: Int, private val target: Any) : ItemSelectionCallback {
    override fun onItemSelected(label: String?, position: Int, sectionTabId: String?, isProviderSelected: Boolean) {
        val activity = target as RegisterUserPasswordActivity
        if (position == R.id.password_input) activity.user?.password = label
    }
}
