/*
 * Forwards the result of a VehicleSelectSheet to the sheet's event listener when run. Kind 0
 * reports the selected vehicle id and every other kind reports a cancel. Both do nothing when no
 * listener is set.
 */
package app.ui.widgets;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final VehicleSelectSheet owner;

    public CallbackRunner(VehicleSelectSheet vehicleSelectSheet, int kind) {
        this.kind = kind;
        this.owner = vehicleSelectSheet;
    }

    @Override
    public final void run() {
        VehicleSelectSheet vehicleSelectSheet;
        switch (this.kind) {
            case 0:
                vehicleSelectSheet = this.owner;
                VehicleSelectListener vehicleSelectListener = vehicleSelectSheet.eventListener;
                if (vehicleSelectListener != null) {
                    // The id is read when the runnable runs, not when it is built, so a selection
                    // changed in between is what gets reported.
                    vehicleSelectListener.onIdSelected(vehicleSelectSheet.selectedVehicleId);
                    break;
                }
                break;
            default:
                vehicleSelectSheet = this.owner;
                VehicleSelectListener vehicleSelectListener2 = vehicleSelectSheet.eventListener;
                if (vehicleSelectListener2 != null) {
                    vehicleSelectListener2.onCancel();
                    break;
                }
                break;
        }
    }
}
