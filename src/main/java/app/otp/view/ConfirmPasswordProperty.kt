/*
 * Shares the unbound ContactInfo::confirmPassword property reference as one singleton.
 */
package app.otp.view

import app.phone.ContactInfo

internal object ConfirmPasswordProperty {
    val instance = ContactInfo::confirmPassword
}
