/*
 * Property reference to a contact's name that carries the JVM getter signature. get casts its
 * receiver, so any receiver other than a ContactInfo throws.
 */
package app.ui.callbacks

import app.phone.ContactInfo
import kotlin.jvm.internal.PropertyReference1Impl

object NamePropertyReference : PropertyReference1Impl(
    ContactInfo::class.java,
    "name",
    "getName()Ljava/lang/String;",
    0,
) {
    override fun get(receiver: Any?): Any? = (receiver as ContactInfo).name
}
