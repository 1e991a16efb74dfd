/*
 * Routes an edited text value to SignUpViewModel.updateField, together with the property that
 * names the field to change. Selectors 0 to 9 each map to one property, and any other value,
 * including negatives, falls to EmailProperty.
 */
package app.otp.view

import app.phone.ContactInfo
import app.phone.SignUpViewModel
import kotlin.Unit
import kotlin.jvm.functions.Function1

/** Forwards edited text to the view model, choosing the target field by [selector]. */
class FieldChangeHandler(
    private val callback: SignUpViewModel,
    private val selector: Int,
) : Function1<String, Unit> {
    override fun invoke(text: String) {
        when (selector) {
            0 -> callback.updateField(text, PhoneInputProperty.instance)
            1 -> callback.updateField(text, BirthdateProperty.instance)
            2 -> callback.updateField(text, UnspecifiedProperty.instance)
            3 -> callback.updateField(text, ConfirmPasswordProperty.instance)
            4 -> callback.updateField(text, NameFieldProperty.instance)
            5 -> callback.updateField(text, EmailCopyProperty.instance)
            6 -> callback.updateField(text, PasswordFieldProperty.instance)
            7 -> callback.updateField(text, PasswordProperty.instance)
            // TelephoneProperty is a property reference, which is also a one-argument function, so
            // it can be passed as a function from ContactInfo to String.
            8 -> callback.updateField(text, TelephoneProperty as (ContactInfo) -> String)
            9 -> callback.updateField(text, NameProperty.instance)
            else -> callback.updateField(text, EmailProperty.instance)
        }
    }
}
