/*
 * Click handler for the fine-appeal vehicle screen, branching on `action`. Action 0 opens the
 * vehicle selector with the current choice. Any other value opens a web view showing the appeal
 * dashboard's form URL.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import br.com.dormerix.zonaazul.activity.FineAppealVehicleActivity;
import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.model.FineAppealDashboard;

import app.ui.widgets.ComboSelectorView;

public final class FineAppealClickListener implements View.OnClickListener {

    public final int action;
    public final FineAppealVehicleActivity activity;

    public FineAppealClickListener(FineAppealVehicleActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                ComboSelectorView comboSelectorView = this.activity.vehicleAdapter;
                // When `vehicleAdapter` has not been set up, the click does nothing.
                // `selectedVehicle` is passed so the selector can show the current choice.
                if (comboSelectorView != null) {
                    FineAppealVehicleActivity activity = this.activity;
                    comboSelectorView.attachToActivity(activity, activity.selectedVehicle);
                }
                return;
            default:
                int i = FineAppealVehicleActivity.DEFAULT_FLAGS;
                FineAppealVehicleActivity activity2 = this.activity;
                Intent intent = new Intent(activity2, WebViewActivity.class);
                intent.putExtra("BRAND_BACKGROUND", true);

                FineAppealDashboard fineAppealDashboard = activity2.fineAppealDashboard;
                // If the dashboard has not loaded, the extra is `null`, and the web view is still
                // started without a URL.
                intent.putExtra("url", fineAppealDashboard != null ? fineAppealDashboard.getTypeformUrl() : null);
                // Request code 225 lets the activity recognise this result when the web view
                // returns.
                activity2.startActivityForResult(intent, 225);
                activity2.animateForwardTransition();
                return;
        }
    }
}
