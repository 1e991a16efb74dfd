package app.otp.view

import app.phone.ContactInfo

/**
 * Holds the unbound property reference ContactInfo::phone (the phone field of the sign-up form).
 */
internal object PhoneInputProperty {
    val instance = ContactInfo::phone
}
