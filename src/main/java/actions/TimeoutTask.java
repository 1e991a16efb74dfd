package actions;

import br.com.dormerix.zonaazul.view.SelectCityBottomSheet;

/** The city sheet's pick handed on once the sheet has closed (kind 19): its listener gets the city and position. */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final SelectCityBottomSheet sheet;

    public TimeoutTask(int kind, SelectCityBottomSheet sheet) {
        this.kind = kind;
        this.sheet = sheet;
    }

    @Override
    public void run() {
        if (sheet.eventListener != null && sheet.selectedCity != null) {
            sheet.eventListener.onCitySelected(sheet.selectedCity, sheet.location);
        }
    }
}
