/*
 * Shares the unbound ContactInfo::password property reference as one singleton.
 */
package app.otp.view

import app.phone.ContactInfo

internal object PasswordProperty {
    val instance = ContactInfo::password
}
