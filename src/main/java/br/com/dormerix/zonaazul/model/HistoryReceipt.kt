package br.com.dormerix.zonaazul.model

import java.util.Date

/**
 * The receipt of one history entry (HistoryApi, PaymentApi.getDetail), as the history detail
 * screen shows it: what was bought, when and where, the amounts and how it was paid; the parts
 * that only some types have (parking, pre-booking, univates, micro-insurance) are null otherwise.
 */
class HistoryReceipt(
    val type: History.Type? = null,
    val title: String? = null,
    val description: String? = null,
    val date: Date? = null,
    val cityName: String? = null,
    val registrationPlate: String? = null,
    val actCode: String? = null,
    val value: String? = null,
    val subtotal: String? = null,
    val icon: Map<String, String>? = null,
    val mapUrl: String? = null,
    val referenceNumber: String? = null,
    val referenceNumberLabel: String? = null,
    val actionMessage: String? = null,
    val actionNeeded: Boolean? = null,
    val cancelButtonVisible: Boolean? = null,
    val footerNotes: String? = null,
    val discounts: List<Discount>? = null,
    val summary: HistorySummary? = null,
    val paymentProfile: PaymentProfile? = null,
    val item: HistoryReceiptItem? = null,
    val invoiceInfo: InvoiceInfo? = null,
    val microInsurance: MicroInsurance? = null,
    val parking: ParkingReceipt? = null,
    val prebooking: PrebookingReceipt? = null,
    val univates: UnivatesReceipt? = null,
    /** The fines, IPVA and taxes paid (vehicle debt receipts); an IPVA list takes the fines' place. */
    val fines: List<HistoryFine>? = null,
    val ipvas: List<HistoryFine>? = null,
    val taxes: List<HistoryFine>? = null,
    /** Further lines of the receipt, each shown as one row. */
    val additionalInfos: List<String>? = null,
)
