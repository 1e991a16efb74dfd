package app.validation

import app.ui.widgets.StringMatcher
import br.com.dormerix.zonaazul.utils.DialogUtils

/**
 * The validator of a FormMaskedInputView; [kind] says what the field holds. matches2 gets the raw
 * text and the masked value.
 * - 2, 23: a vehicle plate (the vehicle number sheet, the vehicle detail form)
 * - 3, 17, 22: a CPF or CNPJ written with its mask (14 or 18 characters)
 * - 18: an 11-digit number (the register form without the CPF mask)
 * - any other (27: the tag register form's phone): a phone
 */
class InputValidator(val kind: Int) : StringMatcher {

    override fun matches2(promoCode: String, value: String?): Boolean = when (kind) {
        2, 23 -> DialogUtils.isValidPlate(promoCode)
        3, 17, 22 -> when (value?.length) {
            14 -> DialogUtils.isValidCpf(value)
            18 -> DialogUtils.isValidCnpj(value)
            else -> false
        }
        18 -> value != null && value.length == 11
        else -> DialogUtils.isValidPhone(value)
    }
}
