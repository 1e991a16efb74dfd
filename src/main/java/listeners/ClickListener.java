package listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.ui.widgets.NotificationView;
import br.com.dormerix.zonaazul.activity.CBBTermsActivity;
import br.com.dormerix.zonaazul.activity.InsurerListActivity;
import br.com.dormerix.zonaazul.activity.ValidateDocumentActivity;
import br.com.dormerix.zonaazul.activity.ValidateDocumentRelationActivity;
import br.com.dormerix.zonaazul.activity.dialog.ProductBuyDialog;
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlDashboardActivity;
import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlRegisterActivity;

/**
 * The click listener of several screens; the target's type says which screen and the kind which
 * of its controls was clicked.
 * <ul>
 * <li>ProductBuyDialog: 0 the slider's text, 4 buy, 5 Google Pay, 7 its fallback button confirm the
 * payment; 1 the taxes opt-in (CCB) toggles it and locks the slider while unchecked; 2 the taxes
 * details open the CCB terms (result 362); 3 the insurance button opts in or out of the offered
 * micro insurance; 6 the TFA view asks the fingerprint for the stored code; 8 the payment method
 * and 13 the card open the method selection; 9 and 11 open the installment sheet; 10 the payment
 * profile sheet; 12 the dim layout closes the dialog.</li>
 * <li>FuelControlDashboardActivity: 0 help, 1 a new fueling (result 206), 2 the fuel type sheet,
 * 3 the vehicle sheet.</li>
 * <li>ValidateDocumentActivity: 0 the file chooser, 1 the card reference, 2 help, 3 done when the
 * document is approved, else the file chooser again.</li>
 * <li>ValidateDocumentRelationActivity (21): returns the chosen relation.</li>
 * <li>NotificationView (an error dialog's action): closes it.</li>
 * <li>InsurerListActivity: 0 back; 1 continue, once an insurer is picked, to its expiry month.</li>
 * </ul>
 * The older TollTagActivateActivity and TollTagStatementActivity (java) that also hand it in are
 * left out of the build (README), so their branches are not here.
 */
public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (target instanceof ProductBuyDialog) {
            onProductBuy((ProductBuyDialog) target);
        } else if (target instanceof FuelControlDashboardActivity) {
            FuelControlDashboardActivity activity = (FuelControlDashboardActivity) target;
            if (kind == 0) {
                activity.openHelpCenter("FUEL", null);
            } else if (kind == 1) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("fuelType", activity.getSelectedFuelType());
                Intent intent = new Intent(activity, FuelControlRegisterActivity.class);
                intent.putExtra("bundle", bundle);
                intent.putExtra("VEHICLE_EXTRA", activity.selectedVehicle);
                activity.startActivityForResult(intent, 206);
                activity.animateForwardTransition();
            } else if (kind == 2) {
                activity.fuelTypeBottomSheet.show();
            } else {
                activity.selectVehicleBottomSheet.open();
            }
        } else if (target instanceof ValidateDocumentActivity) {
            ValidateDocumentActivity activity = (ValidateDocumentActivity) target;
            if (kind == 1) {
                activity.cardReferenceBottomSheet.expand();
            } else if (kind == 2) {
                activity.openHelpCenter(activity.category, null);
            } else if (kind == 3 && "APPROVED".equals(activity.status)) {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
                activity.animateForward();
            } else {
                activity.fileChooserBottomSheet.expand();
            }
        } else if (target instanceof ValidateDocumentRelationActivity) {
            ((ValidateDocumentRelationActivity) target).returnResult();
        } else if (target instanceof InsurerListActivity) {
            InsurerListActivity activity = (InsurerListActivity) target;
            if (kind == 0) {
                activity.onBackPressed();
            } else if (activity.insurer != null) {
                activity.onContinue();
            }
        } else if (target instanceof NotificationView) {
            ((NotificationView) target).hide();
        }
    }

    private void onProductBuy(ProductBuyDialog dialog) {
        switch (kind) {
            case 1:
                dialog.setTaxesAutoOptInChecked(!dialog.getTaxesAutoOptInChecked());
                dialog.binding.setTaxesOptIn(dialog.getTaxesAutoOptInChecked());
                dialog.binding.taxesOptIn.setChecked(dialog.getTaxesAutoOptInChecked());
                dialog.binding.slideToPay.setLocked(!dialog.getTaxesAutoOptInChecked());
                return;
            case 2:
                Intent terms = new Intent(dialog, CBBTermsActivity.class);
                terms.putExtra("category", dialog.getPaymentTypeNormalized());
                terms.putExtra("selectedMonthlyPayment", dialog.getSelectedMonthlyPayment());
                terms.putExtra("productOrder", dialog.getProductOrder());
                dialog.startActivityForResult(terms, 362);
                dialog.applyOpenTransition();
                return;
            case 3:
                boolean optIn = !dialog.getHasMicroInsurance() && dialog.getMicroInsurance() != null
                        && dialog.getMicroInsurance().getProduct() != null;
                dialog.setHasMicroInsurance(optIn);
                dialog.setSelectedMicroInsuranceProductId(optIn ? dialog.getMicroInsurance().getProduct().getId() : -1L);
                dialog.binding.setHasMicroInsurance(optIn);
                return;
            case 6:
                dialog.startBiometricAuth(null, null, "KEY_FINGERPRINT_CODE_VALUE");
                return;
            case 8:
            case 13:
                dialog.openPaymentMethodSelection(true);
                return;
            case 9:
            case 11:
                if (dialog.getInstallmentSheet() != null)
                    dialog.getInstallmentSheet().attachToActivity(dialog, dialog.getSelectedMonthlyPayment());
                return;
            case 10:
                if (dialog.getPaymentProfileSheet() != null)
                    dialog.getPaymentProfileSheet().attachToActivity(dialog, dialog.paymentProfile);
                return;
            case 12:
                dialog.onBackPressed();
                return;
            default:
                dialog.confirmPayment(false);
        }
    }
}
