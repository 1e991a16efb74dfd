/*
 * Property reference for AddressData's city: get casts its receiver to AddressData, so any other
 * object throws, and returns city; the companion holds one shared instance.
 */
package db

import kotlin.jvm.internal.PropertyReference1Impl

class AddressCityProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as AddressData).city

    companion object {
        @JvmField
        val instance = AddressCityProperty(AddressData::class.java, "city", "getCity()Ljava/lang/String;", 0)
    }
}
