package br.com.dormerix.zonaazul.model.form

import android.os.Parcel
import android.os.Parcelable

/**
 * The "more info" page of a Porto card quote (handed on as "moreInfo"): a title, the bullet points
 * and the footer notes shown under it.
 */
data class FormPortoMoreInfoDetail(
    val title: String? = null,
    val bullets: List<String>? = null,
    val footerNotes: List<String>? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(), source.createStringArrayList(), source.createStringArrayList(),
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeStringList(bullets)
        dest.writeStringList(footerNotes)
    }

    companion object CREATOR : Parcelable.Creator<FormPortoMoreInfoDetail> {
        override fun createFromParcel(source: Parcel): FormPortoMoreInfoDetail = FormPortoMoreInfoDetail(source)
        override fun newArray(size: Int): Array<FormPortoMoreInfoDetail?> = arrayOfNulls(size)
    }
}
