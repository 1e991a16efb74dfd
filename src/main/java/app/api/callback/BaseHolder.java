/*
 * Abstract type with no members, so it cannot be instantiated directly.
 */
package app.api.callback;

public abstract class BaseHolder {
}
