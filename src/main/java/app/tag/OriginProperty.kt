/*
 * Property reference for AddressData.origin; get casts the receiver to AddressData and returns its
 * nullable origin.
 */
package app.tag

import db.AddressData
import kotlin.jvm.internal.PropertyReference1Impl

object OriginProperty : PropertyReference1Impl(AddressData::class.java, "origin", "getOrigin()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): String? = (receiver as AddressData).origin
}
