/*
 * Property reference for AddressData's district: get casts the receiver to AddressData, so any
 * other object throws, and returns district; the companion keeps a single shared instance.
 */
package db

import kotlin.jvm.internal.PropertyReference1Impl

class AddressDistrictProperty(
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : PropertyReference1Impl(owner, name, signature, flags) {

    override fun get(receiver: Any?): Any? = (receiver as AddressData).district

    companion object {
        @JvmField
        val instance = AddressDistrictProperty(AddressData::class.java, "district", "getDistrict()Ljava/lang/String;", 0)
    }
}
