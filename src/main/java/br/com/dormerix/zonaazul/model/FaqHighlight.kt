/*
 * Holds a highlighted FAQ block made of a title, string items, label-value rows and a disclaimer,
 * parcelled in declaration order.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

data class FaqHighlight(

    val title: String? = null,
    val items: List<String>? = null,
    val list: List<LabelValue>? = null,
    val disclaimer: String? = null
) : Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        source.createStringArrayList(),
        if (source.readInt() == 0) null else ArrayList<LabelValue>().apply { repeat(source.readInt()) { add(LabelValue.CREATOR.createFromParcel(source)) } },
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        dest.writeString(title)
        dest.writeStringList(items)
        if (list == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(list.size)
            for (item in list) item.writeToParcel(dest, flags)
        }
        writeString(disclaimer)
    }

    companion object CREATOR : Parcelable.Creator<FaqHighlight> {
        override fun createFromParcel(source: Parcel): FaqHighlight = FaqHighlight(source)
        override fun newArray(size: Int): Array<FaqHighlight?> = arrayOfNulls(size)
    }
}
