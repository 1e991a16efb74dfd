/*
 * Result event with fixed kind 9, owned by an IdAndTextHolder and carrying the FineAppeal paired
 * with it.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.FineAppeal;

public final class FineAppealEvent extends AttributeBuilder {
   public final FineAppeal appeal;

   public FineAppealEvent(IdAndTextHolder request, FineAppeal appeal) {
      super(request, 9);
      this.appeal = appeal;
   }
}
