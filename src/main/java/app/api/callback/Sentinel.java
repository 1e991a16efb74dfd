/*
 * Member-less final class whose instances are told apart only by identity.
 */
package app.api.callback;

public final class Sentinel{
}
