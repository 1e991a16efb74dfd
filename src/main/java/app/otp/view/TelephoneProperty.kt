package app.otp.view

import app.phone.ContactInfo
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for ContactInfo.phone, passed to updateField as the target field.
 */
internal object TelephoneProperty: PropertyReference1Impl(ContactInfo::class.java, "phone", "getPhone()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ContactInfo).phone
    }
}
