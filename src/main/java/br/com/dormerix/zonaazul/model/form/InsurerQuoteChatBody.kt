package br.com.dormerix.zonaazul.model.form

/**
 * Asks for an insurance quote by chat for a vehicle.
 */
class InsurerQuoteChatBody(val registrationPlate: String?)
