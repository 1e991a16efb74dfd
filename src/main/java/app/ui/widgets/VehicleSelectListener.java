package app.ui.widgets;

/**
 * Told the outcome of VehicleSelectSheet: the id of the vehicle picked, or a cancel.
 */
public interface VehicleSelectListener {
    void onIdSelected(Long id);
    void onCancel();
}
