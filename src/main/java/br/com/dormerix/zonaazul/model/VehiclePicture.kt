package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import io.realm.RealmObject

/**
 * A picture of a vehicle for its ad: the slot it fills (position, e.g. FRONT or INSIDE), its image
 * and its status (PROCESSING while the server works on it).
 */
open class VehiclePicture(
    var position: String? = null,
    var imageUrl: String? = null,
    var status: String? = null,
) : RealmObject(), Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(position)
        dest.writeString(imageUrl)
        dest.writeString(status)
    }

    companion object CREATOR : Parcelable.Creator<VehiclePicture> {
        override fun createFromParcel(source: Parcel): VehiclePicture = VehiclePicture(source)
        override fun newArray(size: Int): Array<VehiclePicture?> = arrayOfNulls(size)
    }
}
