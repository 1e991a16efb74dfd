package bindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;

/** Binding of component_chart_car_valuation, whose views the code doesn't reach. */
public final class ChartMarketValueBinding extends StaticBinding {

    public ChartMarketValueBinding(DataBindingComponent component, View root) {
        super(component, root);
        setRootTag(root);
    }
}
