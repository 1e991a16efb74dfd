package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.AddressSearchResult;

/** The first and last stop of a route's detail (header_footer_step_route, variable 6): its label is the stop's address. */
public final class HeaderFooterStepRouteBinding extends ItemRowBinding {
    public HeaderFooterStepRouteBinding(DataBindingComponent component, View root) {
        super(component, root, 6);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        return item instanceof AddressSearchResult ? ((AddressSearchResult) item).getFullAddress() : super.labelOf(item);
    }
}
