/*
 * Holds one search term string in a final field set by the constructor.
 */
package app.api.callback;

public final class SearchTermHolder {
   public final String term;

   public SearchTermHolder(String term) {
      this.term = term;
   }
}
