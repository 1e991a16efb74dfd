/*
 * Two final strings, stored in constructor order: first, then second.
 */
package app.api.callback;

public final class StringPairRequest {
   public final String first;
   public final String second;

   public StringPairRequest(String first, String second) {
      this.first = first;
      this.second = second;
   }
}
