package br.com.dormerix.zonaazul.model

/** The early-recharge offer (GET checkout/early-recharge-options): its title and subtitle. */
data class TagEarlyRechargeOptions(
    val title: String? = null,
    val subtitle: String? = null,
)
