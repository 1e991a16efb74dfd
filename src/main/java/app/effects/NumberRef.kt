/*
 * Singleton property reference reading AddressData.number, which the getter signature types as a
 * String.
 */
package app.effects

import db.AddressData

import kotlin.jvm.internal.PropertyReference1Impl

object NumberRef : PropertyReference1Impl(AddressData::class.java, "number", "getNumber()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as AddressData).number
}
