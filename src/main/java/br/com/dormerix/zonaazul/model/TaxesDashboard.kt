/*
 * Describes one dashboard card: a required id and nine optional display strings for title, badge,
 * image and status. equals, hashCode and toString are written out field by field over all ten
 * properties, in declaration order. writeToParcel and CREATOR move those fields as ten strings in
 * the same order. TYPE holds fixed string constants alongside the model.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable

data class TaxesDashboard(
  var id: String,
  val title: String?,
  val subtitle: String?,
  val badgeText: String?,
  val badgeStyle: String?,
  val imageUrl: String?,
  val imageRenderingMode: String?,
  val status: String?,
  val statusText: String?,
  val statusColor: String?
) : Parcelable {
  
  override fun describeContents(): Int {
    return 0
  }
  
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // The type check uses `is`, which behaves like a class check here because a data class cannot
    // be subclassed.
    if (other !is TaxesDashboard) return false
    
    if (id != other.id) return false
    if (title != other.title) return false
    if (subtitle != other.subtitle) return false
    if (badgeText != other.badgeText) return false
    if (badgeStyle != other.badgeStyle) return false
    if (imageUrl != other.imageUrl) return false
    if (imageRenderingMode != other.imageRenderingMode) return false
    if (status != other.status) return false
    if (statusText != other.statusText) return false
    if (statusColor != other.statusColor) return false
    
    return true
  }
  
  /**
   * Starts from id's hash and folds in each field as 31*result+hash, with null counting as 0. The
   * Int arithmetic wraps on overflow, so large results can be negative.
   */
  override fun hashCode(): Int {
    var result = id.hashCode()
    result = 31 * result + (title?.hashCode() ?: 0)
    result = 31 * result + (subtitle?.hashCode() ?: 0)
    result = 31 * result + (badgeText?.hashCode() ?: 0)
    result = 31 * result + (badgeStyle?.hashCode() ?: 0)
    result = 31 * result + (imageUrl?.hashCode() ?: 0)
    result = 31 * result + (imageRenderingMode?.hashCode() ?: 0)
    result = 31 * result + (status?.hashCode() ?: 0)
    result = 31 * result + (statusText?.hashCode() ?: 0)
    result = 31 * result + (statusColor?.hashCode() ?: 0)
    return result
  }
  
  /**
   * The order here is the contract CREATOR reads back; adding or moving a field means changing
   * both places together.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(id)
    out.writeString(title)
    out.writeString(subtitle)
    out.writeString(badgeText)
    out.writeString(badgeStyle)
    out.writeString(imageUrl)
    out.writeString(imageRenderingMode)
    out.writeString(status)
    out.writeString(statusText)
    out.writeString(statusColor)
  }
  
  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<TaxesDashboard> = object : Parcelable.Creator<TaxesDashboard> {
      override fun createFromParcel(`in`: Parcel): TaxesDashboard {
        return TaxesDashboard(
          `in`.readString()!!,
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString(),
          `in`.readString()
        )
      }
      
      override fun newArray(size: Int): Array<TaxesDashboard?> {
        return arrayOfNulls(size)
      }
    }
  }
  
  /**
   * Constant string values grouped under TYPE; no member in this class reads them.
   */
  object TYPE {
    const val FINES = "FINES"
    const val CRLV = "CRLV"
    const val IPVA = "IPVA"
    const val LICENSING = "LICENSING"
    const val REGULARIZATION = "REGULARIZATION"
    const val FINE_APPEAL = "FINE_APPEAL"
  }
  
  /**
   * Produces "TaxesDashboard(id=…, title=…, …)"; null fields appear as the text "null" because
   * StringBuilder appends null strings that way.
   */
  override fun toString(): String {
    return StringBuilder()
      .append("TaxesDashboard(")
      .append("id=").append(id)
      .append(", title=").append(title)
      .append(", subtitle=").append(subtitle).append(", badgeText=").append(badgeText)
      .append(", badgeStyle=").append(badgeStyle).append(", imageUrl=").append(imageUrl)
      .append(", imageRenderingMode=").append(imageRenderingMode).append(", status=").append(
        status
      )
      .append(", statusText=").append(statusText).append(", statusColor=").append(
        statusColor
      ).append(")")
      .toString()
  }
  
}
