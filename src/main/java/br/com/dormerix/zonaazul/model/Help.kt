package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The help text that a micro-insurance ticket gives (shown on the WhatsApp landing screen), and the
 * page its button opens; type is the channel ("WHATSAPP" opens the WhatsApp landing);
 * needsPhoneNumber asks for the user's phone before the page opens.
 */
data class Help(
    var text: String? = null,
    var url: String? = null,
    var type: String? = null,
    var needsPhoneNumber: Boolean? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.readValue(Boolean::class.java.classLoader) as Boolean?,
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(text)
        dest.writeString(url)
        dest.writeString(type)
        dest.writeValue(needsPhoneNumber)
    }

    companion object CREATOR : Parcelable.Creator<Help> {
        override fun createFromParcel(source: Parcel): Help = Help(source)
        override fun newArray(size: Int): Array<Help?> = arrayOfNulls(size)
    }
}
