/*
 * Describes one fine appeal entry with its id, date, plate, status, title, snippet and order,
 * parcelled field by field so it can travel inside FineAppealDashboard.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

data class FineAppealItem(

    val id: Long?,
    val date: String?,
    val registrationPlate: String?,
    val status: String?,
    val title: String?,
    val snippet: Snippet?,
    val order: Order?

) : Parcelable {

    /**
     * Known status strings; status is a plain String, so values outside these are not rejected.
     */
    object STATUS {
        const val PROCESSING = "PROCESSING"
        const val PENDING = "PENDING"
        const val AVAILABLE = "AVAILABLE"

        const val DRAFT = "DRAFT"
    }

    private constructor(source: Parcel) : this(
        if (source.readInt() == 0) null else source.readLong(),
        source.readString(),
        source.readString(),
        source.readString(),
        source.readString(),
        if (source.readInt() == 0) null else Snippet.CREATOR.createFromParcel(source),
        source.readParcelable(FineAppealItem::class.java.classLoader)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The Long? id is written as a flag and then the value, so 42 becomes 1, 42 and null
        // becomes 0.
        if (id == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeLong(id)
        }
        writeString(date)
        writeString(registrationPlate)
        writeString(status)
        writeString(title)
        if (snippet == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            snippet.writeToParcel(dest, flags)
        }
        // order goes through writeParcelable, which stores its class name, so the reader needs
        // this class's ClassLoader to rebuild it.
        writeParcelable(order, flags)
    }

    companion object CREATOR : Parcelable.Creator<FineAppealItem> {
        override fun createFromParcel(source: Parcel): FineAppealItem = FineAppealItem(source)
        override fun newArray(size: Int): Array<FineAppealItem?> = arrayOfNulls(size)
    }
}
