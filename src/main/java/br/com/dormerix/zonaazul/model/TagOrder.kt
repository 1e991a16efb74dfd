package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A toll-tag order. The order form sends the plates, who receives the tag (name, phone), where
 * (address, none when no zip code was given) and, for a tag already in hand, its code (tagUuid);
 * the server's copy adds the delivery tracking status, whether the plates must be moved from
 * another issuer by hand (manualPortabilityNeeded) or may be (manualPortabilityEnabled), and the
 * order's vehicles. It rides in the purchase's bundle and the release screen's intent ("tagOrder").
 */
data class TagOrder(
    var plates: List<String>? = null,
    var name: String? = null,
    var phone: String? = null,
    var address: UserAddress? = null,
    var tagUuid: String? = null,
    var manualPortabilityEnabled: Boolean? = null,
    var manualPortabilityNeeded: Boolean? = null,
    var trackingStatus: String? = null,
    var tagOrderVehicles: List<TagOrderVehicle>? = null,
) : Parcelable {
    /** Who receives the tag (name), under the older order form's name. */
    val recipient: String? get() = name

    private constructor(source: Parcel) : this(
        source.createStringArrayList(),
        source.readString(),
        source.readString(),
        source.readParcelable(UserAddress::class.java.classLoader),
        source.readString(),
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readValue(Boolean::class.java.classLoader) as Boolean?,
        source.readString(),
        source.createTypedArrayList(TagOrderVehicle.CREATOR),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(plates)
        dest.writeString(name)
        dest.writeString(phone)
        dest.writeParcelable(address, flags)
        dest.writeString(tagUuid)
        dest.writeValue(manualPortabilityEnabled)
        dest.writeValue(manualPortabilityNeeded)
        dest.writeString(trackingStatus)
        dest.writeTypedList(tagOrderVehicles)
    }

    companion object CREATOR : Parcelable.Creator<TagOrder> {
        override fun createFromParcel(source: Parcel): TagOrder = TagOrder(source)
        override fun newArray(size: Int): Array<TagOrder?> = arrayOfNulls(size)
    }
}
