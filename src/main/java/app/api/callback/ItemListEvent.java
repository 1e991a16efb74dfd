/*
 * Result event with fixed kind 9, owned by a PlateComponents request and carrying a raw item list.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class ItemListEvent extends AttributeBuilder {
   public final List items;

   public ItemListEvent(PlateComponents request, List items) {
      super(request, 9);
      this.items = items;
   }
}
