/*
 * Carries an FAQ screen's title, optional highlight block and FAQ list, and turns them to and from
 * an Android Parcel. The private Parcel constructor must read the fields in exactly the order
 * writeToParcel writes them, or every later value is misread.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

data class FaqConfig(

    val title: String?,
    val highlight: FaqHighlight?,
    val faq: List<Faq>?
): Parcelable {
    private constructor(source: Parcel) : this(
        source.readString(),
        if (source.readInt() == 0) null else FaqHighlight.CREATOR.createFromParcel(source),
        if (source.readInt() == 0) null else ArrayList<Faq>().apply { repeat(source.readInt()) { add(Faq.CREATOR.createFromParcel(source)) } }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        if(highlight == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            highlight.writeToParcel(dest, flags)
        }
        if(faq == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            // A list of two entries is written as 1, 2, then each item, so reading rebuilds two
            // Faq objects; an empty list writes 1, 0.
            dest.writeInt(faq.size)
            for (item in faq) item.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FaqConfig> = object : Parcelable.Creator<FaqConfig> {
            override fun createFromParcel(source: Parcel): FaqConfig {
                return FaqConfig(source)
            }

            override fun newArray(size: Int): Array<FaqConfig?> {
                return arrayOfNulls(size)
            }
        }

    }
}
