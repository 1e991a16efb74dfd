package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.CompleteActivation;

/**
 * Result event with kind 9 that carries the activation a coupon cancel (UserIdHolder) returned.
 */
public final class ActivationCompletedEvent extends AttributeBuilder {
   public final CompleteActivation activation;

   public ActivationCompletedEvent(UserIdHolder request, CompleteActivation activation) {
      super(request, 9);
      this.activation = activation;
   }
}
