package br.com.dormerix.zonaazul.model.form

import android.os.Parcel
import android.os.Parcelable

/**
 * One choice of an insurance form field (radio, check or search list): the value sent as the
 * answer ([id]) and the text shown. The form hands a field's options to the search screen in
 * the "options" extra.
 */
data class FormOption(
    val id: String? = null,
    val text: String? = null,
) : Parcelable {
    private constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(text)
    }

    companion object CREATOR : Parcelable.Creator<FormOption> {
        override fun createFromParcel(source: Parcel): FormOption = FormOption(source)
        override fun newArray(size: Int): Array<FormOption?> = arrayOfNulls(size)
    }
}
