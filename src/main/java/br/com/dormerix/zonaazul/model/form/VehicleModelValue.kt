package br.com.dormerix.zonaazul.model.form

import android.os.Parcel
import android.os.Parcelable

/**
 * A vehicle model picked in the insurance quote (search list, dashboard, quote form): its id and
 * name, the model text shown, the years, whether it is new, and forId, the key of the vehicle
 * search that a model with versions opens. Handed between the screens as "MODEL_EXTRA" and sent
 * with the quote's form answers.
 */
data class VehicleModelValue(
    val id: String?,
    val name: String?,
    val model: String?,
    val manufactureYear: Int,
    val modelYear: Int,
    val zeroKm: Boolean,
    val forId: String?,
    val brand: String?,
    val version: String?,
    val fuel: String?,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(), source.readString(), source.readString(), source.readInt(), source.readInt(),
        source.readInt() != 0, source.readString(), source.readString(), source.readString(), source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeString(model)
        dest.writeInt(manufactureYear)
        dest.writeInt(modelYear)
        dest.writeInt(if (zeroKm) 1 else 0)
        dest.writeString(forId)
        dest.writeString(brand)
        dest.writeString(version)
        dest.writeString(fuel)
    }

    companion object CREATOR : Parcelable.Creator<VehicleModelValue> {
        override fun createFromParcel(source: Parcel): VehicleModelValue = VehicleModelValue(source)
        override fun newArray(size: Int): Array<VehicleModelValue?> = arrayOfNulls(size)
    }
}
