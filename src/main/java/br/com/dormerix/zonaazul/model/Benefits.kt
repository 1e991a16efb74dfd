package br.com.dormerix.zonaazul.model

/**
 * The tax benefits offered for a vehicle (IPVA benefits screen): the confirm button, whose target
 * the screen follows.
 */
data class Benefits(val button: ButtonTarget? = null)
