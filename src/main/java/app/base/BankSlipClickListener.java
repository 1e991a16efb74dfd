/*
 * Click handler for the bank slip screen whose action, chosen at construction, selects one of four
 * behaviors: email the slip, open help, or show the address sheet in one of two ways. The sheet is
 * read from the activity's overlay field on each click, and both sheet branches skip silently when
 * it is null.
 */
package app.base;

import android.content.Intent;
import android.view.View;

import app.sheet.BankSlipAddressSheet;
import br.com.dormerix.zonaazul.activity.BankSlipActivity;
import br.com.dormerix.zonaazul.activity.dialog.MailReceiptDialog;

import kotlin.reflect.KProperty;

public final class BankSlipClickListener implements View.OnClickListener {
    public final int action;
    public final BankSlipActivity activity;

    public BankSlipClickListener(BankSlipActivity bankSlipActivity, int i) {
        this.action = i;
        this.activity = bankSlipActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BankSlipActivity activity = this.activity;
        switch (i) {
            case 0:
                // (the compiler's unused read of the screen's synthetic delegate table dropped: Java cannot see it)
                Intent intent = new Intent(activity, MailReceiptDialog.class);
                // The "boleto" mail type extra tells the dialog what kind of receipt to send.
                // Request code 324 identifies its result.
                intent.putExtra("mail_type_extra", "boleto");
                activity.startActivityForResult(intent, 324);
                return;
            case 1:
                activity.openHelpCenter("PAYMENT", null);
                return;
            case 2:
                BankSlipAddressSheet overlay = activity.overlay;
                if (overlay != null) {
                    // Case 2 marks the sheet for a local user update and keeps whatever data it
                    // already holds. The default case instead fills the sheet with the activity's
                    // address first.
                    overlay.setLocalUpdateUser(true);
                    BankSlipAddressSheet overlay2 = activity.overlay;
                    if (overlay2 != null) {
                        // Focus moves to the first empty field before the sheet becomes visible,
                        // in both branches.
                        overlay2.focusFirstEmptyField();
                        overlay2.show();
                    }
                }
                return;
            default:
                BankSlipAddressSheet overlay3 = activity.overlay;
                if (overlay3 != null) {
                    overlay3.setFormData(activity.address);
                    BankSlipAddressSheet overlay4 = activity.overlay;
                    if (overlay4 != null) {
                        overlay4.focusFirstEmptyField();
                        overlay4.show();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
