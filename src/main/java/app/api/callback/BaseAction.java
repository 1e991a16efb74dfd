/*
 * Empty abstract base type with no members, usable only through subclasses.
 */
package app.api.callback;

public abstract class BaseAction {
}
