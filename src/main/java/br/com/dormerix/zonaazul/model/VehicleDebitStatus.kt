package br.com.dormerix.zonaazul.model

/**
 * What a vehicle-debits screen (IPVA, licensing, fines, toll tag credit) shows for one vehicle:
 * the debit type and vehicle, the checkout amounts and its order, whether payment is enabled,
 * and a status (OK for a checkout with debits; SOON, NO_RENAVAM, ERROR, EXCEPTION...) with
 * its title, message, action label and code. [isForce] rebinds without tracking the status again.
 */
class VehicleDebitStatus(
    val type: String?,
    val vehicle: Vehicle?,
    val itemCount: Int,
    val total: Float?,
    val subtotal: Float?,
    val totalDisplay: Float?,
    val transactionCost: Float?,
    val serviceFee: Float?,
    val minimumAmount: Float?,
    val discount: Float?,
    var taxDebitOrder: TaxDebitOrder?,
    val footerText: String?,
    val isPaymentEnabled: Boolean,
    val isForce: Boolean,
    status: String?,
    val title: String?,
    val message: String?,
    val actionLabel: String?,
    val code: String?,
    val successMessage: Message?,
) {
    /** The status; a checkout that names none is one with its debits: OK. */
    val status: String? = status ?: "OK"

    /** A checkout with its debits: status OK (the screens' has-debits analytics read it). */
    constructor(
        type: String?, vehicle: Vehicle?, itemCount: Int, total: Float?, subtotal: Float?, totalDisplay: Float?,
        transactionCost: Float?, serviceFee: Float?, taxDebitOrder: TaxDebitOrder?, footerText: String?,
        isPaymentEnabled: Boolean, isForce: Boolean, code: String?, successMessage: Message?,
    ) : this(
        type, vehicle, itemCount, total, subtotal, totalDisplay, transactionCost, serviceFee, null, null,
        taxDebitOrder, footerText, isPaymentEnabled, isForce, "OK", null, null, null, code, successMessage,
    )

    /** A status without debits (a failure, a missing document...), with its texts. */
    constructor(
        type: String?, vehicle: Vehicle?, status: String?, title: String?, message: String?, actionLabel: String?,
        code: String?, isPaymentEnabled: Boolean,
    ) : this(
        type, vehicle, 0, null, null, null, null, null, null, null, null, null, isPaymentEnabled, false, status,
        title, message, actionLabel, code, null,
    )
}
