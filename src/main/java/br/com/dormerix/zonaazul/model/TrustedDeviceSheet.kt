package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * What the server sends (an error body or a response's meta) when a login or a sensitive call
 * needs this device validated: the sheet's title, text and action label, and the email and the
 * masked email / phone the code can be sent to. Passed to the validation screens as the
 * "trustedDeviceSheet" parcelable.
 */
data class TrustedDeviceSheet(
    val title: String? = null,
    val text: String? = null,
    val email: String? = null,
    var maskedEmail: String? = null,
    val maskedPhoneNumber: String? = null,
    val actionLabel: String? = null,
) : Parcelable {
    constructor(title: String?, text: String?, email: String?, actionLabel: String?) :
        this(title, text, email, null, null, actionLabel)

    private constructor(source: Parcel) : this(
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(text)
        dest.writeString(email)
        dest.writeString(maskedEmail)
        dest.writeString(maskedPhoneNumber)
        dest.writeString(actionLabel)
    }

    companion object CREATOR : Parcelable.Creator<TrustedDeviceSheet> {
        override fun createFromParcel(source: Parcel): TrustedDeviceSheet = TrustedDeviceSheet(source)
        override fun newArray(size: Int): Array<TrustedDeviceSheet?> = arrayOfNulls(size)
    }
}
