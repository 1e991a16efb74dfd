/*
 * Empty abstract base type with no members, so subclasses inherit nothing from it.
 */
package app.api.callback;

public abstract class AbstractModel {
}
