package actions;

import app.ui.widgets.SearchCallbacks;
import br.com.dormerix.zonaazul.view.SelectCityBottomSheet;

/** The city sheet's search field (kind 13): the settled text is searched, with the loader on until the answer. */
public final class SearchBarListener implements SearchCallbacks {
    public final SelectCityBottomSheet sheet;
    public final int kind;

    public SearchBarListener(SelectCityBottomSheet sheet, int kind) {
        this.sheet = sheet;
        this.kind = kind;
    }

    @Override
    public void onSuggestionSelected(String query) {
        sheet.binding.loadingView.show();
        SelectCityBottomSheet.search(sheet, query);
    }
}
