/*
 * Passes any owner and caller-chosen kind straight to AttributeBuilder, adding nothing.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

public final class SyncEvent extends AttributeBuilder {
   public SyncEvent(Object owner, int kind) {
      super(owner, kind);
   }
}
