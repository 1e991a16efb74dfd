package tracking;

import android.view.View;

import adapters.ActivationBalanceAdapter;
import adapters.FormInputListener;
import br.com.dormerix.zonaazul.activity.InsurerSelectMonthActivity;
import br.com.dormerix.zonaazul.model.Month;

/**
 * A tapped month of the insurer's expiry month picker (kind 8): the month shows selected, becomes the insurer's
 * expiration month, and the picker hands the insurer back.
 */
public final class MonthItemListener implements FormInputListener {
    public final int kind;
    public final InsurerSelectMonthActivity activity;
    public final ActivationBalanceAdapter adapter;

    public MonthItemListener(int kind, InsurerSelectMonthActivity activity, ActivationBalanceAdapter adapter) {
        this.kind = kind;
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        Month month = (Month) item;
        adapter.setSelectedPosition(position);
        if (activity.insurer != null) {
            activity.insurer.setExpirationMonth(month.getNumber());
        }
        activity.onContinue();
    }
}
