package app.otp.view

import app.phone.ContactInfo
import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Property reference for ContactInfo.telephone, passed to updateField as the target field.
 */
internal object TelephoneProperty: PropertyReference1Impl(ContactInfo::class.java, "telephone", "getTelephone()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? {
        return (receiver as ContactInfo).telephone
    }
}
