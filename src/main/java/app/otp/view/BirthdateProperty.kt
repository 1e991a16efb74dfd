/*
 * Shares the unbound ContactInfo::birthdate property reference as one singleton.
 */
package app.otp.view

import app.phone.ContactInfo

internal object BirthdateProperty {
    val instance = ContactInfo::birthdate
}
