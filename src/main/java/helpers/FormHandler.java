package helpers;

import android.app.Activity;

import java.util.Map;

import ui.BaseVehicleActivity;

/**
 * A form the app showed came back filled (the form screen sent its answers itself): the screen that opened it
 * reloads its vehicle's data, which the answers changed.
 */
public final class FormHandler {

    private FormHandler() {
    }

    public static void handleFormResult(Activity activity, String formId, Map<String, String> answers) {
        if (activity instanceof BaseVehicleActivity) ((BaseVehicleActivity) activity).refreshData(true);
    }
}
