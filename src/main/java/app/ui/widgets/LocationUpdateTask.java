/*
 * Runnable that passes the AddressSearchSheet's selected city and location to the home activity
 * behind its event listener, then closes the sheet through hide2. Mode 0 stores the location and
 * requests a city change. Any other mode stores it and updates the city combo only when
 * SessionManager3.current() returns null. With no listener set, the sheet is simply closed.
 */
package app.ui.widgets;

import android.location.Location;

import br.com.dormerix.zonaazul.model.City;

import app.base.BaseHomeActivity;
import app.core.SessionManager3;
import app.dispatch3.ActionDispatcher;

public final class LocationUpdateTask implements Runnable {
    public final int mode;
    public final AddressSearchSheet owner;

    public LocationUpdateTask(AddressSearchSheet addressSearchSheet, int i) {
        this.mode = i;
        this.owner = addressSearchSheet;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AddressSearchSheet addressSearchSheet = this.owner;
                DismissCallback dismissCallback = addressSearchSheet.eventListener;
                if (dismissCallback != null) {
                    City city = addressSearchSheet.selectedCity;
                    Location location = addressSearchSheet.location;
                    // The listener is taken to be an ActionDispatcher whose target is a
                    // BaseHomeActivity; any other type throws ClassCastException here.
                    BaseHomeActivity baseHomeActivity = (BaseHomeActivity) ((ActionDispatcher) dismissCallback).target;
                    // The location is stored on the activity before the city change is requested.
                    baseHomeActivity.lastLocation = location;
                    baseHomeActivity.requestCityChange(city);
                }
                // The sheet is closed whether or not a listener was set.
                addressSearchSheet.hide2();
                return;
            default:
                AddressSearchSheet addressSearchSheet2 = this.owner;
                DismissCallback dismissCallback2 = addressSearchSheet2.eventListener;
                if (dismissCallback2 != null) {
                    City city2 = addressSearchSheet2.selectedCity;
                    Location location2 = addressSearchSheet2.location;
                    ActionDispatcher actionDispatcher = (ActionDispatcher) dismissCallback2;
                    // When SessionManager3.current() is not null, nothing is passed to the
                    // activity and the sheet still closes.
                    if (SessionManager3.current() == null) {
                        BaseHomeActivity baseHomeActivity2 = (BaseHomeActivity) actionDispatcher.target;
                        baseHomeActivity2.lastLocation = location2;
                        baseHomeActivity2.updateCityCombo(city2);
                    }
                }
                addressSearchSheet2.hide2();
                return;
        }
    }
}
