package br.com.dormerix.zonaazul.model

/** One balance entry of the balance screens; its title is what a click logs. */
class Balance(val title: String?)
