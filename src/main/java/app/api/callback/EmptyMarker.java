/*
 * Memberless final type; its only content is its type identity.
 */
package app.api.callback;

public final class EmptyMarker {
}
