/*
 * Holds one boxed Integer index, which may be null, set by the constructor.
 */
package app.api.callback;

public final class IndexRequest {
   public final Integer index;

   public IndexRequest(Integer index) {
      this.index = index;
   }
}
