package br.com.dormerix.zonaazul.model.form

import android.os.Parcel
import android.os.Parcelable

/**
 * One way to pay an insurance quote, as the quote's payment-options sheet lists it: its [type]
 * (EXISTING_PORTO_CARD, NEW_PORTO_CARD, PORTO_CARD, DIRECT_DEBIT...) picks what a tap opens, and a
 * PORTO_CARD option opens its [suboptions] under its [title]; a web-paid option (TOKIO_CREDIT_CARD)
 * carries its [webPaymentInfo].
 */
data class InsurerPaymentOption(
    val type: String? = null,
    val title: String? = null,
    val suboptions: List<InsurerPaymentOption>? = null,
    val webPaymentInfo: WebPaymentInfo? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.createTypedArrayList(CREATOR),
        source.readParcelable(WebPaymentInfo::class.java.classLoader),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(title)
        dest.writeTypedList(suboptions)
        dest.writeParcelable(webPaymentInfo, flags)
    }

    companion object CREATOR : Parcelable.Creator<InsurerPaymentOption> {
        override fun createFromParcel(source: Parcel): InsurerPaymentOption = InsurerPaymentOption(source)
        override fun newArray(size: Int): Array<InsurerPaymentOption?> = arrayOfNulls(size)
    }
}
