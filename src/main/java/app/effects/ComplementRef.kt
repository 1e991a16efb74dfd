/*
 * Singleton property reference to AddressData.complement; get casts the receiver to AddressData,
 * so other receivers fail.
 */
package app.effects

import db.AddressData

import kotlin.jvm.internal.PropertyReference1Impl

object ComplementRef : PropertyReference1Impl(AddressData::class.java, "complement", "getComplement()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as AddressData).complement
}
