package br.com.dormerix.zonaazul.model

import io.realm.RealmObject

/**
 * A city's public (street) parking settings as the server sends them with the city: its names,
 * accent colour, activation template and the features its parking supports. A city whose stored
 * copy lacks any of these is fetched again.
 */
open class PublicParkingConfig(
    var shortName: String? = null,
    var trafficCompanyName: String? = null,
    var parkingServiceName: String? = null,
    var accentColor: ThemeColor? = null,
    var activationTemplate: String? = null,
    var smsActivationNeedsRule: Boolean? = null,
    var showsOrderProductDetail: Boolean? = null,
    var showsCityFooterBar: Boolean? = null,
    var hasOrderFunds: Boolean? = null,
    var shouldHighlightActivationButtons: Boolean? = null,
    var activationDetailButtonBordered: Boolean? = null,
    var supportsExtension: Boolean? = null,
    var supportsCancelation: Boolean? = null,
    var supportsActivationStop: Boolean? = null,
    var registrationPlateDefaultsToMercosulStandard: Boolean? = null,
) : RealmObject()
