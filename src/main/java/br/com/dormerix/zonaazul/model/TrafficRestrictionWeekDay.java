package br.com.dormerix.zonaazul.model;

/**
 * A weekday of the traffic restriction: its Calendar day of the week and the plate endings
 * restricted on it.
 */
public class TrafficRestrictionWeekDay {
    private final int id;
    private final String finalPlate;

    public TrafficRestrictionWeekDay(int id, String finalPlate) {
        this.id = id;
        this.finalPlate = finalPlate;
    }

    public int getId() { return id; }
    public String getFinalPlate() { return finalPlate; }
}
