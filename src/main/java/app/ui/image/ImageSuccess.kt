/*
 * Successful image state holding the painter and the load result; equals and hashCode both use
 * these two fields, so two successes match only when painter and result are each equal.
 */
package app.ui.image

import androidx.compose.ui.graphics.painter.Painter
import request.ImageResult

class ImageSuccess(override val painter: Painter, val result: ImageResult) : ImageState() {

  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other !is ImageSuccess) {
      return false
    }
    if (painter != other.painter) {
      return false
    }
    if (result != other.result) {
      return false
    }
    return true
  }

  override fun hashCode(): Int {
    var result1 = painter.hashCode()
    result1 = 31 * result1 + result.hashCode()
    return result1
  }

  override fun toString(): String {
    return "Success(painter=$painter" + ", result=$result" + ")"
  }
}
