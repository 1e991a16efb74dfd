package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * Where a vehicle's ad stands (status, e.g. PENDING_AD_ANSWER or COMPLETED), with the message
 * (title, text) and link that the upload screen shows once it is complete.
 */
open class AdInformation(
    var status: String? = null,
    var message: Banner? = null,
    var url: String? = null,
) : RealmObject(), Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else Banner(source.readString(), source.readString()),
        source.readString(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(status)
        val message = message
        dest.writeInt(if (message == null) 0 else 1)
        if (message != null) {
            dest.writeString(message.title)
            dest.writeString(message.text)
        }
        dest.writeString(url)
    }

    companion object CREATOR : Parcelable.Creator<AdInformation> {
        override fun createFromParcel(source: Parcel): AdInformation = AdInformation(source)
        override fun newArray(size: Int): Array<AdInformation?> = arrayOfNulls(size)
    }
}
