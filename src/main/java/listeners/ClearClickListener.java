/*
 * Handles the city sheet's close button: it hides the sheet's keyboard through
 * SelectCityBottomSheet.hideKeyboard, then sets its BottomSheetBehavior to STATE_COLLAPSED. The
 * constructor only stores kind and the sheet.
 */
package listeners;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import br.com.dormerix.zonaazul.view.SelectCityBottomSheet;

/** The city sheet's close button (kind 27): the keyboard closes and the sheet collapses. */
public final class ClearClickListener implements View.OnClickListener {
    public final int kind;
    public final SelectCityBottomSheet sheet;

    public ClearClickListener(int kind, SelectCityBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void onClick(View view) {
        SelectCityBottomSheet.hideKeyboard(sheet);
        sheet.behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
    }
}
