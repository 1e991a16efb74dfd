/*
 * Routes a search field's chosen text by kind to one of two screens, casting the held target to
 * that screen. For insurers it rebuilds the shown list from the full list on each call, so an
 * earlier filter never narrows a later one.
 */
package base;

import java.util.ArrayList;
import java.util.List;

import app.ui.widgets.SearchCallbacks;
import br.com.dormerix.zonaazul.activity.InsurerListActivity;
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteSearchVehicleBrandActivity;
import br.com.dormerix.zonaazul.model.Insurer;

/**
 * A search field's settled text: kind 1 filters the insurer list by name (any case), kind 11 the insurer quote's
 * vehicle brands.
 */
public final class SearchListener implements SearchCallbacks {
    public final Object target;
    public final int kind;

    public SearchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSuggestionSelected(String query) {
        // Any kind other than 11 takes the insurer path, so the target must then be an
        // InsurerListActivity.
        if (kind == 11) {
            ((InsurerQuoteSearchVehicleBrandActivity) target).filterBrands(query);
            return;
        }
        InsurerListActivity activity = (InsurerListActivity) target;
        // With no list loaded yet, the adapter keeps what it already shows.
        if (activity.insurers == null) return;
        List<Insurer> shown = new ArrayList<>();
        for (Object item : activity.insurers) {
            Insurer insurer = (Insurer) item;
            String name = insurer.getName();
            // A null or empty query keeps every insurer. Otherwise insurers without a name are
            // left out, and case is ignored: the query "AB" matches the name "xaby".
            if (query == null || query.isEmpty() || (name != null && name.toLowerCase().contains(query.toLowerCase()))) {
                shown.add(insurer);
            }
        }
        activity.insurerAdapter.setItems(shown);
    }
}
