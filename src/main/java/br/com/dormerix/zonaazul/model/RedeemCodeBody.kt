package br.com.dormerix.zonaazul.model

/**
 * A promotional code the user redeems.
 */
class RedeemCodeBody(val code: String?)
