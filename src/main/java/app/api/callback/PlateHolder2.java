/*
 * Holds one plate string in a final field set by the constructor.
 */
package app.api.callback;

public final class PlateHolder2 {

    public final String plate;

    public PlateHolder2(String plate) {
        this.plate = plate;
    }
}
