/*
 * Singleton property reference reading AddressData.district; a receiver that is not AddressData
 * fails the cast.
 */
package app.effects

import db.AddressData

import kotlin.jvm.internal.PropertyReference1Impl

object DistrictRef : PropertyReference1Impl(AddressData::class.java, "district", "getDistrict()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as AddressData).district
}
