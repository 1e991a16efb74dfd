package actions;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import adapters.FormInputListener;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.view.SelectCityBottomSheet;

/**
 * A tapped city of the city sheet (kind 2): it is the sheet's pick; the keyboard closes, the sheet collapses, and
 * its listener is told 300 ms later (the sheet's TimeoutTask).
 */
public final class CityItemListener implements FormInputListener {
    public final int kind;
    public final SelectCityBottomSheet sheet;

    public CityItemListener(int kind, SelectCityBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        sheet.selectedCity = (City) item;
        SelectCityBottomSheet.hideKeyboard(sheet);
        sheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        sheet.handler.removeCallbacks(sheet.timeoutTask);
        sheet.handler.postDelayed(sheet.timeoutTask, 300L);
    }
}
