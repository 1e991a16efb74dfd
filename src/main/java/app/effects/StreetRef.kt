/*
 * Singleton property reference reading AddressData.street by casting the receiver passed to get.
 */
package app.effects

import db.AddressData

import kotlin.jvm.internal.PropertyReference1Impl

object StreetRef : PropertyReference1Impl(AddressData::class.java, "street", "getStreet()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as AddressData).street
}
