package app.api.callback;

/**
 * The product submenu's request for its items; the screen keeps the instance it posts to match the result.
 */
public final class PlateComponents {
}
