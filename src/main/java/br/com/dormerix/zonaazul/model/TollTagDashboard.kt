package br.com.dormerix.zonaazul.model

import java.math.BigDecimal

/**
 * The toll-tag dashboard (TollTagApi, one statement page per call): the tag's balance and status,
 * its serial number, the delivery order until the tag is activated, the automatic-recharge
 * configuration (billingInfo) or the one the issuer rejected, an order still waiting for payment,
 * the statement page's items and the page count, whether the tag has any transaction, whether it
 * is being replaced, the terms' address, and whether the tag request offers the early recharge step
 * and automatic recharge. Passed between the tag screens as "tollTagDashboard" /
 * "DASHBOARD_EXTRA", parceled as its JSON.
 */
data class TollTagDashboard @JvmOverloads constructor(
    val balance: BigDecimal? = null,
    var items: List<TollTagDashboardItem>? = null,
    val tagStatus: String? = null,
    val billingInfo: TollTagBillingConfiguration? = null,
    val tagOrder: TagOrder? = null,
    val tagSerialNumber: String? = null,
    val pendingOrder: Order? = null,
    val rejectedBillingConfiguration: TollTagBillingConfiguration? = null,
    val totalPages: Long? = null,
    val hasTransactions: Boolean? = null,
    val termsUrl: String? = null,
    val tagReplacement: Boolean? = null,
    val earlyRechargeStepEnabled: Boolean? = null,
    val automaticRechargeEnabled: Boolean? = null,
) : JsonParcelable {

    companion object {
        @JvmField
        val CREATOR = jsonParcelCreator<TollTagDashboard>()
    }
}
