package app.api.callback;

/**
 * The fuel type sheet's request for the fuel types; the sheet keeps the instance it posts to match the result.
 */
public final class FuelTypeRequest {
}
