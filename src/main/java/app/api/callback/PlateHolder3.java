/*
 * Immutable holder of a single plate string that is fixed at construction.
 */
package app.api.callback;

public final class PlateHolder3 {
    public final String plate;

    public PlateHolder3(String plate) {
        this.plate = plate;
    }
}
