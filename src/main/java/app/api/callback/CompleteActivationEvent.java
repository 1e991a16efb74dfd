/*
 * Result event with fixed kind 9, owned by the CompleteActivationRequest and carrying the
 * CompleteActivation it is paired with.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

public final class CompleteActivationEvent extends AttributeBuilder {
   public final CompleteActivation activation;

   public CompleteActivationEvent(CompleteActivationRequest request, CompleteActivation activation) {
      super(request, 9);
      this.activation = activation;
   }
}
