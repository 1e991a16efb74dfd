package app.otp.view

import app.phone.ContactInfo

/**
 * Holds the unbound property reference ContactInfo::login.
 */
internal object UnspecifiedProperty {
    val instance = ContactInfo::login
}
