package br.com.dormerix.zonaazul.utils;

import android.content.Context;

import br.com.dormerix.zonaazul.model.History;
import br.com.jalravo.R;

/** The name of each history type, as the history filter shows it. */
public final class HistoryTypeLabels {
    private HistoryTypeLabels() {
    }

    public static String getLabel(Context context, History.Type type) {
        return context.getString(labelOf(type));
    }

    private static int labelOf(History.Type type) {
        switch (type) {
            case BALANCE: return R.string.history_detail_balance_navigation_title;
            case BONUS: return R.string.history_detail_bonus_navigation_title;
            case CAD_ACTIVATE: return R.string.history_detail_cad_activate_navigation_title;
            case CAD_BUY: return R.string.history_detail_cad_buy_navigation_title;
            case CRLV: return R.string.history_filter_crlv_title;
            case FINES: return R.string.history_detail_fines_navigation_title;
            case FUEL: return R.string.history_filter_fuel_title;
            case INSURANCE: return R.string.history_detail_insurance_navigation_title;
            case INSURANCE_ASSISTANCE: return R.string.history_filter_assistance_title;
            case IPVA: return R.string.history_filter_ipva_title;
            case LICENSING: return R.string.history_detail_licensing_navigation_title;
            case PARKING: return R.string.history_detail_parking_navigation_title;
            case PREBOOKING: return R.string.history_filter_prebooking_title;
            case REGULARIZATION: return R.string.history_filter_regularization_title;
            case TAG: return R.string.history_filter_tag_title;
            case TAXES: return R.string.history_filter_taxes_title;
            default: return R.string.history_filter_all_title;
        }
    }
}
