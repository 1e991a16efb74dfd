/*
 * Abstract class with no members, so it can only be subclassed, never instantiated.
 */
package app.api.callback;

public abstract class BaseEvent {
}
