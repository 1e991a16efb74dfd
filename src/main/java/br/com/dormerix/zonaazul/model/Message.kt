package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A title and a body that the server sends with an error or a confirmation, and that dialogs show.
 */
data class Message @JvmOverloads constructor(
    var title: String? = null,
    var body: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(body)
    }

    companion object CREATOR : Parcelable.Creator<Message> {
        override fun createFromParcel(source: Parcel): Message = Message(source)
        override fun newArray(size: Int): Array<Message?> = arrayOfNulls(size)
    }
}
