/*
 * Holds a plate string and a vehicle name in final fields set once.
 */
package app.api.callback;

public final class PlateHolder {

    public final String plate;
    public final String vehicleName;

    public PlateHolder(String plate, String vehicleName) {
        this.plate = plate;
        this.vehicleName = vehicleName;
    }
}
