package br.com.dormerix.zonaazul.model.form

import android.os.Parcel
import android.os.Parcelable

/**
 * A bottom sheet's content (read with Gson from remote config, or built by the insurance screens
 * and handed on as "sheet"): an icon, a title with its subtitle or text, and the button's title
 * (callToAction in the insurance flow, buttonTitle in the payment information sheet).
 */
data class QuoteSheet(
    val icon: String? = null,
    val title: String? = null,
    val subTitle: String? = null,
    val callToAction: String? = null,
    val text: String? = null,
    val buttonTitle: String? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(),
        source.readString(), source.readString(), source.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        for (value in listOf(icon, title, subTitle, callToAction, text, buttonTitle)) {
            dest.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<QuoteSheet> {
        override fun createFromParcel(source: Parcel): QuoteSheet = QuoteSheet(source)
        override fun newArray(size: Int): Array<QuoteSheet?> = arrayOfNulls(size)
    }
}
