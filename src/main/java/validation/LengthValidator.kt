package validation

import app.ui.widgets.StringMatcher
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * A form field's rule (FormMaskedInputView's validator), by [kind]: 15 a person's name — a letter
 * and at least two characters (DialogUtils.isValidName), as the account form's name field.
 */
class LengthValidator(private val kind: Int) : StringMatcher {
    override fun matches2(promoCode: String?, value: String?): Boolean =
        promoCode != null && DialogUtils.isValidName(promoCode.trim())
}
