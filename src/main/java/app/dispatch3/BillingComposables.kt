package app.dispatch3

import br.com.dormerix.zonaazul.activity.SendMailActivity
import br.com.dormerix.zonaazul.activity.zulform.ZulFormInputActivity
import br.com.dormerix.zonaazul.utils.DialogUtils

import android.util.Log

import app.base.BaseActivity2
import app.ui.widgets.StringMatcher

// `tag` selects which of the bundled callback behaviours this instance performs.
class BillingComposables(val tag: Int) : StringMatcher {
    // Dropped kinds (library copies that no app code creates): media3's ID3 frame-id match, an event
    // holder consumer, the performance SDK's feature switches and modules, Firebase datatransport's
    // registrars, AppCompat's colour-mode/back-dispatcher helpers; the Places autocomplete success and
    // failure listeners are written in GeoLocationManager.searchPlaces' own lambdas.

    /**
     * Kind 13 falls to the default branch of matches2: the phone check.
     */
    constructor(activity: BaseActivity2) : this(13) {

    }

    /**
     * valid starts false, so a tag branch whose length checks all fail returns false.
     */
    override fun matches2(text: String, value: String?): Boolean {
        var valid = false
        when (tag) {
            14 -> {
                valid = DialogUtils.isValidEmail(value)
            }
            15 -> {
                Log.i("HERE>>>", "validateText: " + text)
                valid = DialogUtils.isValidPlate(text)
            }
            16 -> {
                valid = DialogUtils.isValidPhone(value)
            }
            17 -> {
                // value!! throws on null here. 14 and 18 are the lengths of a CPF and a CNPJ
                // written with their punctuation. Any other length is rejected without validating.
                if (value!!.length == 14) {
                    valid = DialogUtils.isValidCpf(value)
                } else if (value.length == 18) {
                    valid = DialogUtils.isValidCnpj(value)
                }
            }
            18 -> {
                // Only the length is checked: any 11-character value passes, and null or empty
                // fails.
                if (value != null && !value.isEmpty() && value.length == 11) {
                    valid = true
                }
            }
            19 -> {
                val DEFAULT_RESULT: Int = SendMailActivity.DEFAULT_RESULT
                valid = DialogUtils.isValidEmail(value)
            }
            20 -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                valid = DialogUtils.isValidEmail(value)
            }
            21 -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                // The length of text chooses the validator, but the validator is run on value.
                // Lengths other than 11 or 14 give false.
                if (text.length == 11) {
                    valid = DialogUtils.isValidCpf(value)
                } else if (text.length == 14) {
                    valid = DialogUtils.isValidCnpj(value)
                }
            }

            22 -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                valid = DialogUtils.isValidTime(value)
            }

            else -> {
                val defaultFlag: Int = ZulFormInputActivity.DEFAULT_FLAG
                valid = DialogUtils.isValidPhone(value)
            }
        }
        return valid
    }

}
