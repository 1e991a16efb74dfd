/*
 * Empty abstract base with no fields or methods, so subclasses inherit nothing from it.
 */
package app.api.callback;

public abstract class AbstractRequest {
}
