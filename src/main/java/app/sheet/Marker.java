/*
 * Interface with no members; implementing it only adds a type.
 */
package app.sheet;

public interface Marker {
}
