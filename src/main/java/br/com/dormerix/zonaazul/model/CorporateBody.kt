package br.com.dormerix.zonaazul.model

/**
 * Pays an order with the company account (CorporateApi.joinCorporate): the amount.
 */
class CorporateBody(val total: Float?)
