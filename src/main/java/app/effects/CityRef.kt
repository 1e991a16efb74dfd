/*
 * Singleton property reference to AddressData.city; get casts its receiver to AddressData and
 * reads city.
 */
package app.effects

import db.AddressData

import kotlin.jvm.internal.PropertyReference1Impl

object CityRef : PropertyReference1Impl(AddressData::class.java, "city", "getCity()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as AddressData).city
}
