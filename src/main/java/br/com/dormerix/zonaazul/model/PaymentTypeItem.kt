package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A way to pay that the server offers for a product: its type (CREDIT, DEBIT, BANKSLIP, PIX,
 * BALANCE), the wallet for a wallet card (GOOGLEPAY), whether it may be used and is connected, its
 * label, the section it is listed in, the balance for BALANCE and a promotional code. A screen may
 * hand one on to open that way directly ("paymentTypeItem").
 */
data class PaymentTypeItem(
    val type: String? = null,
    val wallet: String? = null,
    val enabled: Boolean? = null,
    val connected: Boolean? = null,
    val name: String? = null,
    val sectionIndex: Int? = null,
    val balance: Float? = null,
    val redeem: Redeem? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readValue(LOADER) as Boolean?,
        source.readValue(LOADER) as Boolean?,
        source.readString(),
        source.readValue(LOADER) as Int?,
        source.readValue(LOADER) as Float?,
        source.readParcelable(LOADER),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(wallet)
        dest.writeValue(enabled)
        dest.writeValue(connected)
        dest.writeString(name)
        dest.writeValue(sectionIndex)
        dest.writeValue(balance)
        dest.writeParcelable(redeem, flags)
    }

    companion object CREATOR : Parcelable.Creator<PaymentTypeItem> {
        private val LOADER = PaymentTypeItem::class.java.classLoader
        override fun createFromParcel(source: Parcel): PaymentTypeItem = PaymentTypeItem(source)
        override fun newArray(size: Int): Array<PaymentTypeItem?> = arrayOfNulls(size)
    }
}
