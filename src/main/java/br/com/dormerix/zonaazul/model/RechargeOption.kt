package br.com.dormerix.zonaazul.model

/** A preset toll-tag recharge amount the order form offers (value; none selected loads nothing). */
data class RechargeOption(val value: Float? = null)
