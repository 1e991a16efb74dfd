package br.com.dormerix.zonaazul.model

/**
 * A toll tag's automatic recharge whose charge was refused (from the tag dashboard): its id and
 * the value to charge again.
 */
data class RejectedBillingConfiguration(
    val id: Long? = null,
    val chargeValue: Float = 0F,
)
