package app.otp.view

import app.phone.ContactInfo

/**
 * Holds the unbound property reference ContactInfo::phone.
 */
internal object TelephoneProperty2 {
    val instance = ContactInfo::phone
}
