/*
 * Empty final class, so instances carry no data, only their type.
 */
package app.api.callback;

public final class AccessDashboardRequest {
}
