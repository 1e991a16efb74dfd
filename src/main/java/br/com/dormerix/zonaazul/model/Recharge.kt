package br.com.dormerix.zonaazul.model

/** The credit to load on a toll tag with its order or checkout (Gson body part): the amount. */
data class Recharge(val amount: Float? = null)
