/*
 * Shares the unbound ContactInfo::email property reference as one singleton.
 */
package app.otp.view

import app.phone.ContactInfo

internal object EmailProperty {
    val instance = ContactInfo::email
}
