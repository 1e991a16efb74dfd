/*
 * Shares the unbound ContactInfo::name reference, the same one NameProperty holds.
 */
package app.otp.view

import app.phone.ContactInfo

internal object NameFieldProperty {
    val instance = ContactInfo::name
}
