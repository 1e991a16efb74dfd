/*
 * Shares the unbound ContactInfo::name property reference as one singleton.
 */
package app.otp.view

import app.phone.ContactInfo

internal object NameProperty {
    val instance = ContactInfo::name
}
