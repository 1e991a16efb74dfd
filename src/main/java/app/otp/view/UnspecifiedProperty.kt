package app.otp.view

import app.phone.ContactInfo

/**
 * Holds the unbound property reference ContactInfo::unspecified.
 */
internal object UnspecifiedProperty {
    val instance = ContactInfo::unspecified
}
