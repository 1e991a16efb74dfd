/*
 * Shares the unbound ContactInfo::email reference, the same one EmailProperty holds.
 */
package app.otp.view

import app.phone.ContactInfo

internal object EmailCopyProperty {
    val instance = ContactInfo::email
}
