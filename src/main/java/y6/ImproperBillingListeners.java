package y6;

import android.view.View;

import adapters.FormInputListener;
import app.ui.widgets.ReloadListener;
import br.com.dormerix.zonaazul.activity.TollTagStatementImproperBillingActivity;

/**
 * The improper-billing statement's list listeners: the end of the list asks the screen for its next
 * page (without the loading view); a tapped row is only shown.
 */
public final class ImproperBillingListeners implements FormInputListener, ReloadListener {
    public final TollTagStatementImproperBillingActivity activity;

    public ImproperBillingListeners(TollTagStatementImproperBillingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReload() {
        activity.loadStatements(false);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
    }
}
