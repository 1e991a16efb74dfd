/*
 * Parcelable so that a question and its answer can be put in a Parcel, written and read back as
 * two strings.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One question of a FAQ screen with its answer.
 */
data class Faq(
    val question: String? = null,
    val answer: String? = null
) : Parcelable {
    /**
     * Reads in the same order as writeToParcel; swapping the two reads would show each answer as
     * its question.
     */
    private constructor(source: Parcel) : this(source.readString(), source.readString())

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(question)
        dest.writeString(answer)
    }

    companion object CREATOR : Parcelable.Creator<Faq> {
        override fun createFromParcel(source: Parcel): Faq = Faq(source)
        override fun newArray(size: Int): Array<Faq?> = arrayOfNulls(size)
    }
}
