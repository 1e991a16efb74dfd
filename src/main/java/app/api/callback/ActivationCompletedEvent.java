package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

/**
 * Result event with kind 9 that carries the completed activation for its activation request.
 */
public final class ActivationCompletedEvent extends AttributeBuilder {
   public final CompleteActivation activation;

   public ActivationCompletedEvent(ActivationRequest request, CompleteActivation activation) {
      super(request, 9);
      this.activation = activation;
   }
}
