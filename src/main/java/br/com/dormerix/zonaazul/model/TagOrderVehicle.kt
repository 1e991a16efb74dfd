package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One vehicle of a toll-tag order: its id (sent back when the portability document of that
 * vehicle is uploaded), its plate (how the release screen tells the vehicles apart) and the
 * documents it needs (where each goes and what the server takes).
 */
data class TagOrderVehicle(
    val id: Long? = null,
    val registrationPlate: String? = null,
    val tagOrderVehicleAttachments: List<TagOrderVehicleAttachment>? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readValue(Long::class.java.classLoader) as Long?,
        source.readString(),
        source.createTypedArrayList(TagOrderVehicleAttachment.CREATOR),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeString(registrationPlate)
        dest.writeTypedList(tagOrderVehicleAttachments)
    }

    companion object CREATOR : Parcelable.Creator<TagOrderVehicle> {
        override fun createFromParcel(source: Parcel): TagOrderVehicle = TagOrderVehicle(source)
        override fun newArray(size: Int): Array<TagOrderVehicle?> = arrayOfNulls(size)
    }
}
