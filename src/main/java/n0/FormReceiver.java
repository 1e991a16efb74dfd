package n0;

import app.ui.widgets.ItemSelectionCallback;
import br.com.dormerix.zonaazul.activity.TollTagRegisterActivity;
import br.com.dormerix.zonaazul.model.UserAddress;
import br.com.jalravo.R;

/**
 * Kind 23: each change of a tag order form field (the field's view id) is kept where the order reads it:
 * the name and phone as the recipient's, the address fields in the address; then the form is checked
 * again, without an alert (once the form is built). An empty field keeps null; the phone and the zip
 * code keep their digits.
 */
public final class FormReceiver implements ItemSelectionCallback {
    private final TollTagRegisterActivity activity;
    private final int kind;

    public FormReceiver(TollTagRegisterActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(String text, int viewId, String maskedText, boolean valid) {
        if (kind != 23) return;
        String value = text == null || text.isEmpty() ? null : text;
        // The masked fields keep their digits as shown (a text set before its mask formats it is read whole).
        String digits = maskedText == null || maskedText.isEmpty() ? null : maskedText.replaceAll("[^0-9]", "");
        UserAddress address = activity.userAddress;
        if (viewId == R.id.name_input) activity.recipient = value;
        else if (viewId == R.id.phone_input) activity.phoneNumber = digits;
        else if (address != null) {
            if (viewId == R.id.zip_code_input) address.setZipCode(digits);
            else if (viewId == R.id.city_input) address.setCity(value);
            else if (viewId == R.id.district_input) address.setDistrict(value);
            else if (viewId == R.id.street_input) address.setStreet(value);
            else if (viewId == R.id.number_input) address.setNumber(value);
            else if (viewId == R.id.complement_input) address.setComplement(value);
            else if (viewId == R.id.instructions_input) address.setInstructions(value);
        }
        if (activity.stateField != null) activity.validateForm(false);
    }
}
