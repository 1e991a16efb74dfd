/*
 * Holds one code string in a final field set by the constructor.
 */
package app.api.callback;

public final class CodeHolder {
   public final String code;

   public CodeHolder(String code) {
      this.code = code;
   }
}
