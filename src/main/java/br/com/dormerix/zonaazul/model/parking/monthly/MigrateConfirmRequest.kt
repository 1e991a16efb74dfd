package br.com.dormerix.zonaazul.model.parking.monthly

/**
 * Confirms the migration of a monthly-parking contract whose summary has the given id; Pix sends
 * only the payment type, any other method only its id.
 */
class MigrateConfirmRequest(val id: Long) {
    var paymentType: String? = null
    var paymentMethodId: Long? = null
}
