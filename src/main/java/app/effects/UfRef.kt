package app.effects

import db.AddressData

import kotlin.jvm.internal.PropertyReference1Impl

object UfRef : PropertyReference1Impl(AddressData::class.java, "state", "getState()Ljava/lang/String;", 0) {
    /**
     * Reads state (the UF); any receiver that is not AddressData throws ClassCastException.
     */
    override fun get(receiver: Any?): Any? = (receiver as AddressData).state
}
