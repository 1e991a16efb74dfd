/*
 * Empty abstract base type that declares no members of its own.
 */
package app.api.callback;

public abstract class SealedAction {
}
