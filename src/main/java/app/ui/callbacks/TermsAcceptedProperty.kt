/*
 * A property reference for ContactInfo.termsAccepted, whose get reads that property from a
 * ContactInfo receiver.
 */
package app.ui.callbacks

import app.phone.ContactInfo
import kotlin.jvm.internal.PropertyReference1Impl

object TermsAcceptedProperty : PropertyReference1Impl(
    ContactInfo::class.java,
    "termsAccepted",
    "getTermsAccepted()Ljava/lang/String;",
    0,
) {
    /**
     * A receiver of any other type fails the cast with ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as ContactInfo).termsAccepted
}
