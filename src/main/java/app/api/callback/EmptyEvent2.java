/*
 * Final class with no state; only its type distinguishes its instances.
 */
package app.api.callback;

public final class EmptyEvent2 {}
