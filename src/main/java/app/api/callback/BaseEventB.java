/*
 * Abstract class with no members; only its type can be used.
 */
package app.api.callback;

public abstract class BaseEventB {
}
