package br.com.dormerix.zonaazul.model

import android.graphics.drawable.Drawable

/**
 * A row of the payment method list built from a PaymentTypeItem: the view id that says which flow
 * it opens, its icon and label, whether it may be used and is connected, its promotional code,
 * whether the row shows an arrow, the balance (BALANCE only) and the section it sorts into.
 */
data class PaymentType(
    val id: Int,
    val icon: Drawable? = null,
    val name: String? = null,
    val enabled: Boolean? = null,
    val connected: Boolean? = null,
    val redeem: Redeem? = null,
    val showArrow: Boolean? = null,
    val balance: Float? = null,
    val sectionIndex: Int? = null,
)
