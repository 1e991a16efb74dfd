/*
 * One listener for the home screen's city picker and location footer, implementing the item,
 * footer, refresh and timeout callbacks over BaseHomeActivity. The footer click walks a permission
 * check, then a location-settings check, then a location request. The timeout, and item selections
 * outside the confirm view, schedule PollRunnable tasks through DelayedTasks. Item selection
 * changes the city either from CityRepo's current entry or from the picked City, depending on a
 * feature flag and the action.
 */
package app.base;

import android.view.View;

import app.ui.widgets.AddressSearchSheet;
import app.ui.widgets.ComboSelectorView;
import app.ui.widgets.FooterEventListener;
import app.ui.widgets.ItemEventListener;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.CityRepo;
import br.com.dormerix.zonaazul.model.Comparable;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.dormerix.zonaazul.utils.ViewClickCallback;
import br.com.jalravo.R;

import java.util.List;

import flags.FeatureFlags;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class CityPickerListener implements ItemEventListener, FooterEventListener, OnRefreshListener, ViewClickCallback {
    /**
     * Only onItemSelected reads this. Action 0 selects the flag-aware confirm flow, and any other
     * value applies the picked city directly.
     */
    public final int action;
    public final BaseHomeActivity activity;

    public CityPickerListener(BaseHomeActivity baseHomeActivity, int i) {
        this.action = i;
        this.activity = baseHomeActivity;
    }

    @Override
    public final void onFooterClick(View view) {
        BaseHomeActivity baseHomeActivity = this.activity;

        // The checks are exclusive and ordered. Location settings are checked only once permission
        // is granted, and a location is requested only when both pass.
        if (!PermissionUtils.hasLocationPermission(baseHomeActivity)) {
            baseHomeActivity.requestLocationPermission();
        } else if (!PermissionUtils.isLocationEnabled(baseHomeActivity)) {
            baseHomeActivity.openLocationSettings();
        } else {
            baseHomeActivity.requestLocation(true);

        }
    }

    @Override
    public final void onTimeout() {
        BaseHomeActivity baseHomeActivity = this.activity;
        // Schedules PollRunnable with code 1 to run after 1500 ms.
        DelayedTasks.postDelayed(baseHomeActivity, new PollRunnable(baseHomeActivity, 1), 1500L, false);
    }

    @Override
    public final void onRefresh() {
        this.activity.postLogoutCheck();
    }

    @Override
    public void onItemSelected(View view, Comparable comparable) {
        int i = this.action;
        // The cast runs before the switch, so a non-City Comparable throws ClassCastException even
        // on the flag path that ignores the city.
        City city = (City) comparable;
        switch (i) {
            case 0:
                boolean enabled = FeatureFlags.enabled.get();
                BaseHomeActivity baseHomeActivity = this.activity;
                if (enabled) {
                    CityRepo cityRepo = CityRepo.INSTANCE;
                    List<City> list = cityRepo.getList();
                    // With the flag on, the selected item is ignored and CityRepo's list is
                    // indexed by getCurrentCity, which must be in range. With no list loaded, null
                    // is passed to requestCityChange.
                    baseHomeActivity.requestCityChange(list != null ? list.get(cityRepo.getCurrentCity()) : null);
                } else if (view != null && view.getId() == R.id.confirm) {
                    if (city != null) {
                        baseHomeActivity.requestCityChange(city);
                        ComboSelectorView comboSelectorView = baseHomeActivity.cityComboList;
                        if (comboSelectorView != null) {
                            comboSelectorView.animateSlide(true);
                        }
                    } else {
                        AddressSearchSheet addressSearchSheet = baseHomeActivity.bottomSheetView;
                        if (addressSearchSheet != null) {
                            addressSearchSheet.showWithLocation(baseHomeActivity.lastLocation);
                        }
                    }
                } else {
                    // A click on any other view, or a null view, schedules PollRunnable code 2
                    // after 300 ms and does not change the city.
                    DelayedTasks.postDelayed(baseHomeActivity, new PollRunnable(baseHomeActivity, 2), 300L, false);
                }
                return;
            default:
                BaseHomeActivity baseHomeActivity2 = this.activity;
                baseHomeActivity2.requestCityChange(city);
                // This branch slides cityListCombo, whereas case 0 slides cityComboList; they are
                // separate fields.
                ComboSelectorView comboSelectorView2 = baseHomeActivity2.cityListCombo;
                if (comboSelectorView2 != null) {
                    comboSelectorView2.animateSlide(true);
                }
                return;
        }
    }
}
