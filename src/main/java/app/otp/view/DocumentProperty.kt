/*
 * Shares the unbound ContactInfo::document property reference as one singleton.
 */
package app.otp.view

import app.phone.ContactInfo

internal object DocumentProperty {
    val instance = ContactInfo::document
}
