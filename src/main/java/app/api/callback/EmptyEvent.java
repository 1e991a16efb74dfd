/*
 * Final class with no members; an instance carries no data, only its type.
 */
package app.api.callback;

public final class EmptyEvent {
}
