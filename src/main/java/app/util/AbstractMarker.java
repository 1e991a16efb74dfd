/*
 * Empty abstract base with no members beyond a public no-argument constructor.
 */
package app.util;

public abstract class AbstractMarker {
  public AbstractMarker() {
  }
}
