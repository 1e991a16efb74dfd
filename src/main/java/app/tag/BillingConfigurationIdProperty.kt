/*
 * Exposes AddressData.billingConfigurationId as a property reference whose get casts its receiver
 * to AddressData.
 */
package app.tag

import db.AddressData
import kotlin.jvm.internal.PropertyReference1Impl

object BillingConfigurationIdProperty : PropertyReference1Impl(AddressData::class.java, "billingConfigurationId", "getBillingConfigurationId()J", 0) {
    override fun get(receiver: Any?): Long = (receiver as AddressData).billingConfigurationId
}
