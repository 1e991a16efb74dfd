/*
 * Shares the unbound ContactInfo::password reference, the same one PasswordProperty holds.
 */
package app.otp.view

import app.phone.ContactInfo

internal object PasswordFieldProperty {
    val instance = ContactInfo::password
}
