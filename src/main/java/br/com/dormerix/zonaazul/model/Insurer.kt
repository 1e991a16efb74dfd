package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An insurer (InsuranceService: the insurer list, insurer/{plate}, insurer/save): the company
 * (id, name, logo) and, for a plate's saved insurer, its texts, categories, policy file, bonus
 * class and expiration month. Passed between the insurer screens as the "insurer" parcelable.
 */
class Insurer() : Parcelable {
    var id: Long? = null
    var insurerId: Long? = null
    var name: String? = null
    var imageUrl: String? = null
    var title: String? = null
    var description: String? = null
    var subDescription: String? = null
    var categories: List<InsurerCategory>? = null
    var insurancePolicyUrl: String? = null
    var expirationMonth: Int? = null
    var bonus: Int? = null
    var hasInsurer: Boolean = false

    /** The same insurer with another policy file (the saved screen clears it once the policy is removed). */
    fun copy(insurancePolicyUrl: String? = this.insurancePolicyUrl): Insurer = Insurer().also {
        it.id = id; it.insurerId = insurerId; it.name = name; it.imageUrl = imageUrl; it.title = title
        it.description = description; it.subDescription = subDescription; it.categories = categories
        it.insurancePolicyUrl = insurancePolicyUrl; it.expirationMonth = expirationMonth; it.bonus = bonus
        it.hasInsurer = hasInsurer
    }

    private constructor(source: Parcel) : this() {
        id = source.readValue(Long::class.java.classLoader) as Long?
        insurerId = source.readValue(Long::class.java.classLoader) as Long?
        name = source.readString()
        imageUrl = source.readString()
        title = source.readString()
        description = source.readString()
        subDescription = source.readString()
        @Suppress("UNCHECKED_CAST")
        categories = source.readValue(Insurer::class.java.classLoader) as List<InsurerCategory>?
        insurancePolicyUrl = source.readString()
        expirationMonth = source.readValue(Int::class.java.classLoader) as Int?
        bonus = source.readValue(Int::class.java.classLoader) as Int?
        hasInsurer = source.readInt() != 0
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(id)
        dest.writeValue(insurerId)
        dest.writeString(name)
        dest.writeString(imageUrl)
        dest.writeString(title)
        dest.writeString(description)
        dest.writeString(subDescription)
        dest.writeValue(categories)
        dest.writeString(insurancePolicyUrl)
        dest.writeValue(expirationMonth)
        dest.writeValue(bonus)
        dest.writeInt(if (hasInsurer) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Insurer> {
            override fun createFromParcel(source: Parcel) = Insurer(source)
            override fun newArray(size: Int) = arrayOfNulls<Insurer>(size)
        }
    }
}
