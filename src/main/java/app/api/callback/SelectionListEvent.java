/*
 * Result event with fixed kind 9, owned by a ThrottleRequest and carrying a raw list of items.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import callback.ThrottleRequest;

import java.util.List;

public final class SelectionListEvent extends AttributeBuilder {
   public final List items;

   public SelectionListEvent(ThrottleRequest request, List items) {
      super(request, 9);
      this.items = items;
   }
}
