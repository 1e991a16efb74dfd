/*
 * Class with no fields or methods; only its type is available.
 */
package app.api.callback;

public final class EmptyEventD {
}
