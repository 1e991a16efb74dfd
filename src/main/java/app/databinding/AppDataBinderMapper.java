package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import bindings.ChartMarketValueBinding;
import databinding.BuyBlockedBinding;
import databinding.OdometerBinding;
import bindings.IndeterminateProgressBinding;
import bindings.LoadingFuelingBinding;
import br.com.jalravo.R;

/**
 * The binding class of each layout that the app inflates through DataBindingUtil, so that
 * DataBindingUtil.inflate hands back the binding that the caller declares.
 */
public final class AppDataBinderMapper extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.component_notification_message) return new app.banner.BannerBinding(component, view);
        if (layoutId == R.layout.component_error_message) return new ErrorMessageBinding(component, view);
        if (layoutId == R.layout.component_time_picker) return new TimePickerBinding(component, view);
        if (layoutId == R.layout.component_retrieve_message) return new RetrieveMessageBinding(component, view);
        if (layoutId == R.layout.component_loading_fueling) return new LoadingFuelingBinding(component, view);
        if (layoutId == R.layout.component_indeterminate_progress_bar) return new IndeterminateProgressBinding(component, view);
        if (layoutId == R.layout.component_chart_car_valuation) return new ChartMarketValueBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_confirm_document) return new BottomSheetConfirmDocumentBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_confirmation) return new BottomSheetConfirmationBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_document_format) return new DocumentFormatBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_buy_blocked) return new BuyBlockedBinding(component, view);
        if (layoutId == R.layout.bottom_sheet_odometer) return new OdometerBinding(component, view);
        if (layoutId == R.layout.component_loading_processing) {
            return new LoadingBinding(component, view, (TextView) view.findViewById(R.id.hang_in_there));
        }
        return null;
    }

    /** No layout of the app is a merge of several roots. */
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        return null;
    }
}
