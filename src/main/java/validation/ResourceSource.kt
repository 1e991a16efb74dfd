package validation

import app.ui.widgets.StringMatcher
import br.com.dormerix.zonaazul.activity.CreatePaymentMethodActivity

/**
 * The card number's check of CreatePaymentMethodActivity (kind 7): its digits, spaces of the mask
 * left out, are 8 (the shortest card number the gateway takes) to maxDigits (16 for a credit card,
 * 19 for a debit card) long.
 */
class ResourceSource(val activity: CreatePaymentMethodActivity, val maxDigits: Int, val kind: Int) : StringMatcher {

    override fun matches2(promoCode: String?, value: String?): Boolean {
        val digits = value?.replace(" ", "") ?: return false
        return digits.all { it.isDigit() } && digits.length in 8..maxDigits
    }
}
