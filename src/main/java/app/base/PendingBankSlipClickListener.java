/*
 * Click handler for the pending bank slip screen whose flag picks the button: 0 copies the
 * document number to the clipboard, 1 asks to confirm a cancel, 2 opens the mail-receipt screen,
 * and any other flag downloads the slip from the order's payment URL. Each button is built with
 * its own flag and shares the activity's pendingOrder.
 */
package app.base;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;

import app.dispatch.AnalyticsTracker;
import app.map.DownloadTask;
import app.ui.widgets.DispatchTask;
import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;
import br.com.dormerix.zonaazul.activity.dialog.MailReceiptDialog;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.jalravo.R;
import com.google.android.material.snackbar.Snackbar;

import java.util.Locale;

public final class PendingBankSlipClickListener implements View.OnClickListener {

    public final int flag;
    public final PendingBankSlipActivity caller;

    public PendingBankSlipClickListener(PendingBankSlipActivity pendingBankSlipActivity, int i) {
        flag = i;
        caller = pendingBankSlipActivity;
    }

    public final void onClick(View view) {
        switch (flag) {
            case 0:
                PendingBankSlipActivity pendingBankSlipActivity = caller;
                ((ClipboardManager) pendingBankSlipActivity.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText(pendingBankSlipActivity.pendingOrder.getDocumentNumber(), pendingBankSlipActivity.pendingOrder.getDocumentNumber()));
                // After copying, the copied message is shown, the label turns into the upper-cased
                // past-tense text in the device locale, and a DispatchTask with code 22 is posted
                // to run 3000 ms later.
                pendingBankSlipActivity.binding.copiedMessage.setVisibility(View.VISIBLE);
                pendingBankSlipActivity.binding.copyLabel.setText(pendingBankSlipActivity.getString(R.string.global_copy_past_tense).toUpperCase(Locale.getDefault()));
                DelayedTasks.postDelayed(pendingBankSlipActivity, new DispatchTask(this, 22), 3000, false);
                Snackbar.make(view, "Linha digitável copiada com sucesso.", 0).show();
                return;
            case 1:
                PendingBankSlipActivity pendingBankSlipActivity2 = caller;
                // The cancel-confirmation screen name is resolved once, tracked as an event, and
                // handed to both dialog buttons' listeners.
                String resolveText = AnalyticsTracker.resolveText(null, R.string.screen_bank_slip_cancel_confirmation, pendingBankSlipActivity2);
                AnalyticsTracker.getInstance(pendingBankSlipActivity2).trackEvent(pendingBankSlipActivity2, resolveText);
                Dialog create = AppUtils.createDialogBuilder(pendingBankSlipActivity2).setTitle(R.string.payment_bankslip_pending_cancel_dialog_title).setMessage(pendingBankSlipActivity2.getString(R.string.payment_bankslip_pending_cancel_dialog_text)).setPositiveButton(R.string.global_yes, new CancelConfirmListener(this, resolveText)).setNegativeButton(R.string.global_cancel, new CancelDismissListener(this, resolveText)).create();
                // The dialog is shown only while the activity is not finishing, since showing a
                // window for a closing activity can fail.
                if (!pendingBankSlipActivity2.isFinishing()) {
                    create.show();
                    return;
                }
                return;
            case 2:
                PendingBankSlipActivity pendingBankSlipActivity3 = caller;
                // The mail screen gets the mail type "boleto" and the order, and its result comes
                // back with request code 324.
                Intent intent = new Intent(pendingBankSlipActivity3, MailReceiptDialog.class);
                intent.putExtra("mail_type_extra", "boleto");
                intent.putExtra("pendingOrder", pendingBankSlipActivity3.pendingOrder);
                pendingBankSlipActivity3.startActivityForResult(intent, 324);
                return;
            default:
                PendingBankSlipActivity pendingBankSlipActivity4 = caller;
                // The loading view is shown before DownloadTask with mode 1 starts fetching the
                // payment URL.
                pendingBankSlipActivity4.binding.loadingView.show();
                new DownloadTask(pendingBankSlipActivity4, 1).execute(new String[]{pendingBankSlipActivity4.pendingOrder.getPaymentUrl()});
        }
    }
}
