/*
 * Memberless type; unlike EmptyMarker it is not final, so it can be subclassed.
 */
package app.api.callback;

public class EmptyMarkerTwo {
}
