package br.com.dormerix.zonaazul.model

/** The toll tag's recharge values (GET checkout/recharge-options). */
data class RechargeOptions(
    val options: List<RechargeOption>? = null,
)
