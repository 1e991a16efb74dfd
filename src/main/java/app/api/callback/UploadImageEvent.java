/*
 * Result event with fixed kind 9, owned by a VehicleDebitRequest2 request and carrying the
 * UploadImage paired with it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UploadImage;

public final class UploadImageEvent extends AttributeBuilder {
   public final UploadImage image;

   public UploadImageEvent(VehicleDebitRequest2 request, UploadImage image) {
      super(request, 9);
      this.image = image;
   }
}
