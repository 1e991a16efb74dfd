/*
 * Pairs a boxed Long id with a text string, both final and constructor-set.
 */
package app.api.callback;

public final class LongStringPair {
   public final Long id;
   public final String text;

   public LongStringPair(Long id, String text) {
      this.id = id;
      this.text = text;
   }
}
