/*
 * Dispatches the home screen's button clicks, with `action` choosing the button. The actions are
 * sharing the app, picking a city, picking a vehicle, viewing suspended-account history, opening
 * the support centre, toggling the navigation drawer, and editing the user profile. Each branch
 * reads and updates state on the `BaseHomeActivity` held in `fragment`, such as the selected
 * vehicle, the current city, the drawer and the sheets. Most branches also report to
 * `AnalyticsTracker`, and the selection events carry the vehicle plate and city name when they are
 * known.
 */
package app.base;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import br.com.dormerix.zonaazul.activity.SupportCenterActivity;
import br.com.dormerix.zonaazul.activity.SuspendedAccountHistoryActivity;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.jalravo.R;

import analytics2.DashboardLauncher;
import app.core.AddressManager;
import app.dispatch.AnalyticsTracker;
import app.fueling.ComposeStateHelper;
import app.ui.widgets.AddressSearchSheet;
import app.ui.widgets.ComboSelectorView;

public final class HomeClickListener implements View.OnClickListener {

    public final int action;
    /**
     * Despite the name, this holds the home activity, and every branch works on it directly.
     */
    public final BaseHomeActivity fragment;

    public HomeClickListener(BaseHomeActivity fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The share text is built first and then handed to the activity's share sheet with
                // the title "Compartilhe". The event records the plate, or null when no vehicle is
                // selected.
                String shareMessage = BaseActivity2.buildShareMessage();
                BaseHomeActivity activity = this.fragment;
                activity.shareReferralCode("Compartilhe", shareMessage, false);
                Vehicle vehicle = activity.selectedVehicle;
                Bundle bundle = ComposeStateHelper.bundleOf("registration_plate",
                        vehicle != null ? vehicle.getRegistrationPlate() : null);
                AnalyticsTracker t = AnalyticsTracker.getInstance(activity);
                t.logEvent(bundle, "home_share_app");
                return;
            case 1:
                // `AddressManager` is refreshed before `isCityListEnabled` is read below, so the
                // choice of picker reflects the refreshed state.
                AddressManager.refresh();
                BaseHomeActivity baseHomeActivity = this.fragment;
                AnalyticsTracker t2 = AnalyticsTracker.getInstance(baseHomeActivity);
                t2.trackEvent(AnalyticsTracker.screenName(null, R.string.screen_home, baseHomeActivity),
                        "home-buttons", "click", "city-selector", null, false);

                // When the city list is enabled, the combo selector shows the fixed list with the
                // current city. Otherwise the address search sheet opens at the last known
                // location. A missing widget makes that step a silent no-op, but the analytics
                // events still fire.
                if (AddressManager.isCityListEnabled()) {
                    ComboSelectorView cityListCombo = baseHomeActivity.cityListCombo;
                    if (cityListCombo != null) {
                        cityListCombo.attachToActivity(baseHomeActivity, baseHomeActivity.currentCity);
                    }
                } else {
                    AddressSearchSheet addressSearchSheet = baseHomeActivity.bottomSheetView;
                    if (addressSearchSheet != null) {
                        addressSearchSheet.showWithLocation(baseHomeActivity.lastLocation);
                    }
                }

                Vehicle vehicle2 = baseHomeActivity.selectedVehicle;
                String registrationPlate = vehicle2 != null ? vehicle2.getRegistrationPlate() : null;
                // The city name is null if no city is set. Both values can be null in the
                // `home_city_selection` event.
                City city = baseHomeActivity.currentCity;
                String city2 = city != null ? city.getCity() : null;
                Bundle bundle2 = new Bundle();
                bundle2.putString("event_parameter_1", city2);
                bundle2.putString("registration_plate", registrationPlate);
                AnalyticsTracker t3 = AnalyticsTracker.getInstance(baseHomeActivity);
                t3.logEvent(bundle2, "home_city_selection");
                return;
            case 2:
                BaseHomeActivity baseHomeActivity2 = this.fragment;
                AnalyticsTracker t4 = AnalyticsTracker.getInstance(baseHomeActivity2);
                t4.trackEvent(AnalyticsTracker.screenName(null, R.string.screen_home, baseHomeActivity2),
                        "home-buttons", "click", "car-selector", null, false);

                // When no user is signed in, the dashboard tracking preference is cleared, the
                // sign-in sheet is shown, and the `home_vehicle_selection` event is skipped.
                if (baseHomeActivity2.currentUser == null) {
                    AppUtils.setPrefString(baseHomeActivity2, "PREFS_UTILS",
                            "DASHBOARD_ID_TRACKING", null);
                    baseHomeActivity2.showSocialAccountSheet();
                } else {
                    // With a vehicle already chosen, the selection sheet's list is refreshed. With
                    // none chosen, the user goes straight to registering a vehicle.
                    if (baseHomeActivity2.selectedVehicle != null) {
                        SelectVehicleBottomSheet vehicleBottomSheet =
                                baseHomeActivity2.vehicleBottomSheet;
                        if (vehicleBottomSheet != null) {
                            vehicleBottomSheet.refreshVehicles();
                        }
                    } else {
                        baseHomeActivity2.openVehicleRegister();
                    }

                    Vehicle vehicle3 = baseHomeActivity2.selectedVehicle;
                    String registrationPlate2 = vehicle3 != null ? vehicle3.getRegistrationPlate() : null;
                    City city3 = baseHomeActivity2.currentCity;
                    String city4 = city3 != null ? city3.getCity() : null;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("event_parameter_1", city4);
                    bundle3.putString("registration_plate", registrationPlate2);
                    AnalyticsTracker t5 = AnalyticsTracker.getInstance(baseHomeActivity2);
                    t5.logEvent(bundle3, "home_vehicle_selection");
                }
                return;
            case 3:
                BaseHomeActivity baseHomeActivity3 = this.fragment;
                Intent intent = new Intent(baseHomeActivity3, SuspendedAccountHistoryActivity.class);
                baseHomeActivity3.startActivityForResult(intent, 0);
                baseHomeActivity3.animateForwardTransition();
                return;
            case 4:
                BaseHomeActivity baseHomeActivity4 = this.fragment;
                // The shared-element name "shared_fab_transition" must match the view in the
                // support centre layout for the animation to link the two screens.
                ActivityOptions makeSceneTransitionAnimation = ActivityOptions.makeSceneTransitionAnimation(baseHomeActivity4, view, "shared_fab_transition");
                Intent intent2 = new Intent(baseHomeActivity4, SupportCenterActivity.class);
                intent2.putExtra("supportCenter", baseHomeActivity4.supportCenter);
                baseHomeActivity4.startActivity(intent2, makeSceneTransitionAnimation.toBundle());
                return;
            case 5:
                BaseHomeActivity baseHomeActivity5 = this.fragment;
                // The drawer is guarded by sign-in in the same way as the vehicle selector. Guests
                // are sent to the sign-in sheet instead of the menu.
                if (baseHomeActivity5.currentUser == null) {
                    AppUtils.setPrefString(baseHomeActivity5, "PREFS_UTILS", "DASHBOARD_ID_TRACKING", null);
                    baseHomeActivity5.showSocialAccountSheet();
                } else {
                    DrawerToggleListener drawerToggleListener = baseHomeActivity5.drawerToggle;
                    if (drawerToggleListener != null) {
                        drawerToggleListener.refreshIndicator();
                    }

                    DrawerLayout drawerLayout = baseHomeActivity5.drawerLayout;
                    boolean isDrawerOpen = false;
                    // When the drawer is open, the tap only closes it and returns. When it is
                    // closed, or `drawerLayout` is null, control falls through to the open call. A
                    // null layout then does nothing.
                    if (drawerLayout != null) {
                        isDrawerOpen = drawerLayout.isDrawerOpen(GravityCompat.START);

                        if (isDrawerOpen) {
                            DrawerLayout drawerLayout2 = baseHomeActivity5.drawerLayout;
                            if (drawerLayout2 != null) {
                                drawerLayout2.closeDrawers();
                            }
                            return;
                        }
                    }

                    DrawerLayout drawerLayout3 = baseHomeActivity5.drawerLayout;
                    if (drawerLayout3 != null) {
                        drawerLayout3.openDrawer(GravityCompat.START);
                    }
                }
                return;
            default:
                // Every drawer is closed before the profile editor starts, so the menu is not left
                // open on return. The dashboard launcher is keyed "USER_EDIT" and passed -1.
                BaseHomeActivity baseHomeActivity6 = this.fragment;
                DrawerLayout drawerLayout4 = baseHomeActivity6.drawerLayout;
                if (drawerLayout4 != null) {
                    drawerLayout4.closeDrawers();
                }

                new DashboardLauncher(baseHomeActivity6, "USER_EDIT").launch(-1);
                return;
        }
    }
}
