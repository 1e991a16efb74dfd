package ui;

import android.content.Intent;
import android.view.View;

import app.report.ReportHandler;
import br.com.dormerix.zonaazul.activity.InsurerActivity;
import br.com.dormerix.zonaazul.activity.InsurerListActivity;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;
import events.PolicyDownloadRequest;
import org.greenrobot.eventbus.EventBus;

/**
 * The insurer landing's buttons, by kind: 0 help (the help options), 1 support (report a problem), 2 upload the
 * policy (the documents to send first), 3 ask for a quote (the landing sheet), 4 "yes, I have insurance" and 6 edit
 * the insurer (the insurer list, request 125), 5 "no insurance" (the landing pages), 7 the quote's details and
 * 8 a quotation (the insurer dashboard), 9 the policy (downloaded, then shown).
 */
public final class InsurerClickListener implements View.OnClickListener {
    private final InsurerActivity activity;
    private final int kind;

    public InsurerClickListener(InsurerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        InsurerActivity a = activity;
        switch (kind) {
            case 0:
                if (a.helpSheet != null) a.helpSheet.animateSlide(false);
                break;
            case 1:
                ReportHandler.report();
                break;
            case 2:
                if (a.documentsBottomSheet != null) {
                    a.documentsBottomSheet.setData(a.requiredDocuments);
                    a.documentsBottomSheet.expand();
                }
                break;
            case 3:
                if (a.landingBottomSheet != null) a.landingBottomSheet.expand();
                break;
            case 4:
            case 6:
                Intent intent = new Intent(a, InsurerListActivity.class);
                intent.putExtra("VEHICLE_EXTRA", a.vehicleSelected);
                intent.putExtra("carValuationFlow", a.carValuation);
                intent.putExtra("edit", kind == 6);
                a.startActivityForResult(intent, 125);
                a.afterStartActivity();
                break;
            case 5:
                a.applyStatus("MISSING");
                break;
            case 7:
                a.openInsurerDashboard(null, false);
                break;
            case 8:
                a.openInsurerDashboard("quotation", false);
                break;
            case 9:
                Vehicle vehicle = a.vehicleSelected;
                if (vehicle == null) return;
                a.binding.loadingView.show();
                a.policyDownloadRequest = new PolicyDownloadRequest(new VehicleDebitRequest(vehicle.getRegistrationPlate(),
                        vehicle.getRenavam(), vehicle.getOwnersDocument(), vehicle.getState()), Boolean.FALSE);
                EventBus.getDefault().post(a.policyDownloadRequest);
                break;
        }
    }
}
