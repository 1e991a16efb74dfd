/*
 * Empty abstract base type; EventRequestHandler2 subscribes to it directly.
 */
package app.api.callback;

public abstract class BaseEvent2 {}
