package br.com.dormerix.zonaazul.model;

import android.graphics.drawable.Drawable;

/**
 * A trailer choice of the toll planner: its icon, label and description, and the vehicle's
 * total number of axles with it.
 */
public class VehicleAxis implements Comparable {
    private final Drawable icon;
    private final String label;
    private final String description;
    private final Integer axls;

    public VehicleAxis(Drawable icon, String label, String description, Integer axls) {
        this.icon = icon;
        this.label = label;
        this.description = description;
        this.axls = axls;
    }

    public Drawable getIcon() { return icon; }
    public String getLabel() { return label; }
    public String getDescription() { return description; }
    public Integer getAxls() { return axls; }
}
