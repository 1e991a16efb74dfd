package validation

import app.ui.widgets.StringMatcher
import br.com.dormerix.zonaazul.utils.PasswordRules

/**
 * A form field's rule (FormMaskedInputView's validator), by [kind]: 21 a password — at least six
 * characters with a letter and a digit (the account form's PasswordRules).
 */
class FormValidator(private val kind: Int) : StringMatcher {
    override fun matches2(promoCode: String?, value: String?): Boolean {
        val text = promoCode ?: return false
        return PasswordRules(text.matches(".*[a-zA-Z].*".toRegex()), text.matches(".*[0-9].*".toRegex()), text.length >= 6).isValid()
    }
}
