/*
 * Property reference for AddressData's number: get casts the receiver to AddressData, so any other
 * object throws, and returns number; the companion keeps one shared instance.
 */
package db

import kotlin.jvm.internal.PropertyReference1Impl

class AddressNumberProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as AddressData).number

    companion object {
        @JvmField
        val instance = AddressNumberProperty(AddressData::class.java, "number", "getNumber()Ljava/lang/String;", 0)
    }
}
