package app.ui.widgets;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import app.base.DrawerToggleListener;
import app.base.SearchMapRunnable;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.activity.ValidatePaymentActivity;
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity;
import br.com.dormerix.zonaazul.view.SearchMapView;

/**
 * Click listener of several screens; {@code kind} picks the action on {@code owner}:
 * 0 SearchMapView's clear button, 5 the drawer toolbar's navigation icon, 8 and 10 a close or
 * back button, 11 ValidatePaymentActivity's action button (asks for the status again),
 * 12 VehicleSearchModelActivity's manual button (goes on to the year).
 */
public final class MultiClickListener implements View.OnClickListener {
    private final Object owner;
    private final int kind;

    public MultiClickListener(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                // As the clear icon of the field: the text goes, the field keeps the focus and
                // the screen is told.
                SearchMapView mapView = (SearchMapView) owner;
                mapView.inputText.setText("");
                mapView.inputText.requestFocus();
                if (mapView.listener != null) {
                    SearchMapActivity activity = (SearchMapActivity) mapView.listener;
                    activity.runOnUiThread(new SearchMapRunnable(activity, 2));
                }
                break;
            }
            case 5: {
                DrawerLayout drawerLayout = ((DrawerToggleListener) owner).getDrawerLayout();
                if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
                break;
            }
            case 11: {
                ValidatePaymentActivity activity = (ValidatePaymentActivity) owner;
                activity.pendingAction = "STATUS";
                activity.onConnectivityChanged(true);
                break;
            }
            case 12:
                ((VehicleSearchModelActivity) owner).openModelYear();
                break;
            default:
                ((android.app.Activity) owner).onBackPressed();
                break;
        }
    }
}
