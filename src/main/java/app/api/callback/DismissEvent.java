/*
 * Passes any owner and caller-chosen kind straight to AttributeBuilder, adding nothing.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class DismissEvent extends AttributeBuilder {
   public DismissEvent(Object owner, int kind) {
      super(owner, kind);
   }
}
