/*
 * Marker class with no fields; CredentialsLoadedEvent uses an instance of it as its request.
 */
package app.api.callback;

public final class EmptyHolder {
}
