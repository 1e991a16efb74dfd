/*
 * A Parcelable holder for a document's message, status, type and supported modes. equals and
 * hashCode are written out by hand so the array is compared by content, not by reference.
 * writeToParcel and CREATOR must keep the same field order.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

data class DocumentStatus @JvmOverloads constructor(
  var message: Message? = null,
  var status: String? = null,
  var type: String? = null,
  var supportedModes: Array<String>? = null
) : Parcelable {
  
  /**
   * Arrays match only by content; two null arrays are equal, and null against non-null is not.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    
    other as DocumentStatus
    
    if (message != other.message) return false
    if (status != other.status) return false
    if (type != other.type) return false
    
    if (supportedModes != null) {
      if (other.supportedModes == null) return false
      if (!supportedModes!!.contentEquals(other.supportedModes!!)) return false
    } else if (other.supportedModes != null) return false
    
    return true
  }

  /**
   * Matches equals by hashing the array's content. Example with only status "A" (hash 65): 0, then
   * 31*0+65=65, 31*65+0=2015, 31*2015+0=62465.
   */
  override fun hashCode(): Int {
    var result = message?.hashCode() ?: 0
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (type?.hashCode() ?: 0)
    result = 31 * result + (supportedModes?.contentHashCode() ?: 0)
    return result
  }

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeParcelable(message, flags)
    parcel.writeString(status)
    parcel.writeString(type)
    parcel.writeStringArray(supportedModes)
  }
  
  override fun describeContents(): Int {
    return 0
  }
  
  companion object { @JvmField val CREATOR: Parcelable.Creator<DocumentStatus> = object : Parcelable.Creator<DocumentStatus> {
    override fun createFromParcel(parcel: Parcel): DocumentStatus {
      // Reads fields in the order writeToParcel wrote them. DocumentStatus's class loader is used
      // to rebuild the nested Message.
      return DocumentStatus(
        parcel.readParcelable(DocumentStatus::class.java.getClassLoader()),
        parcel.readString(),
        parcel.readString(),
        parcel.createStringArray()
      )
    }
    
    override fun newArray(size: Int): Array<DocumentStatus?> {
      return arrayOfNulls(size)
    } }
  }
  
}
