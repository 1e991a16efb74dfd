package ui;

import br.com.dormerix.zonaazul.activity.InsurerActivity;
import br.com.dormerix.zonaazul.model.InsurerQuoteBody;
import events.InsurerQuoteRequest;
import org.greenrobot.eventbus.EventBus;
import sheet.InsurerLandingBottomSheet;
import sheets.InsurerDocumentsListener;

/**
 * The insurer landing's sheets: the documents sheet's callback, and the landing sheet's end, where a confirmed
 * sheet asks for the vehicle's quote (POST insurer/userQuote).
 */
public final class InsurerSheetListener implements InsurerDocumentsListener, InsurerLandingBottomSheet.DismissEventListener {
    private final InsurerActivity activity;

    public InsurerSheetListener(InsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(boolean confirmed) {
        InsurerActivity a = activity;
        if (!confirmed || a.vehicleSelected == null) return;
        a.binding.loadingView.show();
        a.quoteRequest = new InsurerQuoteRequest(new InsurerQuoteBody(a.vehicleSelected.getRegistrationPlate(), null, null));
        EventBus.getDefault().post(a.quoteRequest);
    }
}
