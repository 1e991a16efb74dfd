/*
 * Empty final class with no fields, no methods and only the default constructor.
 */
package app.api.callback;

public final class NoOpMarker {
}
