/*
 * Appends one char to any Appendable and rethrows an IOException wrapped in RuntimeException, so
 * callers need no throws clause.
 */
package app.util;

import java.io.IOException;

public abstract class CharAppender {
  public static void appendChar(Appendable appendable, char c) {
    try {
      appendable.append(c);
    } catch (IOException e) {
      throw new RuntimeException(e);
    }
  }
}
