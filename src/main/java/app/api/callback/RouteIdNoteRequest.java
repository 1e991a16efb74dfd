/*
 * Pairs a boxed Long id with a note string, both final and constructor-set.
 */
package app.api.callback;

public final class RouteIdNoteRequest {
   public final Long id;
   public final String note;

   public RouteIdNoteRequest(Long id, String note) {
      this.id = id;
      this.note = note;
   }
}
