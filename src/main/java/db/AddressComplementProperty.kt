/*
 * Property reference for AddressData's complement: get casts the receiver to AddressData, so any
 * other object throws, and returns complement; the companion keeps one shared instance.
 */
package db

import kotlin.jvm.internal.PropertyReference1Impl

class AddressComplementProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as AddressData).complement

    companion object {
        @JvmField
        val instance = AddressComplementProperty(AddressData::class.java, "complement", "getComplement()Ljava/lang/String;", 0)
    }
}
