/*
 * Empty final class with no fields or methods; its instances hold no state.
 */
package app.api.callback;

public final class PlaceholderRecord {
}
