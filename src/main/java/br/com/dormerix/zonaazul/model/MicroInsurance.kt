package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The micro-insurance that goes with a purchase or an activation: the product, whether the user
 * opted in and has an address on file, the ticket (receipt title and help), the offer banner,
 * the product's coverages, the insurance's balance and its help and terms pages.
 */
data class MicroInsurance(
    var product: MicroInsuranceProduct? = null,
    var hasOptedIn: Boolean? = null,
    var hasAddress: Boolean? = null,
    var ticket: Ticket? = null,
    var banner: MicroInsuranceBanner? = null,
    var productCoverages: List<String>? = null,
    var balanceValue: Float? = null,
    var helpUrl: String? = null,
    var termsUrl: String? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readValue(LOADER) as MicroInsuranceProduct?,
        source.readValue(LOADER) as Boolean?,
        source.readValue(LOADER) as Boolean?,
        source.readValue(LOADER) as Ticket?,
        source.readValue(LOADER) as MicroInsuranceBanner?,
        source.createStringArrayList(),
        source.readValue(LOADER) as Float?,
        source.readString(),
        source.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(product)
        dest.writeValue(hasOptedIn)
        dest.writeValue(hasAddress)
        dest.writeValue(ticket)
        dest.writeValue(banner)
        dest.writeStringList(productCoverages)
        dest.writeValue(balanceValue)
        dest.writeString(helpUrl)
        dest.writeString(termsUrl)
    }

    companion object CREATOR : Parcelable.Creator<MicroInsurance> {
        private val LOADER = MicroInsurance::class.java.classLoader
        override fun createFromParcel(source: Parcel): MicroInsurance = MicroInsurance(source)
        override fun newArray(size: Int): Array<MicroInsurance?> = arrayOfNulls(size)
    }
}
