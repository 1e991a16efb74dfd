/*
 * Empty abstract base type that declares no fields or methods itself.
 */
package app.api.callback;

public abstract class BaseScreenState {
}
