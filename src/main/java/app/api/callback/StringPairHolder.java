package app.api.callback;

/**
 * Mutable holder of two strings, both null until they are assigned.
 */
public final class StringPairHolder {
   public String first;
   public String second;
}
