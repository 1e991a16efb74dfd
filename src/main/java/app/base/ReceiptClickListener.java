package app.base;

import android.content.Intent;
import android.view.View;

import br.com.dormerix.zonaazul.activity.ReceiptActivity;
import br.com.dormerix.zonaazul.activity.SelectTypeReceiptActivity;
import br.com.dormerix.zonaazul.activity.dialog.MailReceiptDialog;

/**
 * Buttons of the receipt screen and the confirm button of the receipt type screen.
 * Receipt: 0 and 3 go back to the dashboard (result 5, which every screen below passes up), 1 is
 * back, 2 shows the micro-insurance ticket, 4 asks for the order's receipt by e-mail (request 402,
 * answered with "orderId"), 5 e-mails this receipt (request 401, answered with "receiptId" and
 * "receiptType"). Receipt type: the chosen type's receipts of the month given by monthlyReceipts
 * go by e-mail (request 405, which the screen hands back to the history).
 */
public final class ReceiptClickListener implements View.OnClickListener {
    public final int action;
    public final ReceiptActivity activity;
    public final SelectTypeReceiptActivity typeActivity;
    public final long monthlyReceipts;

    public ReceiptClickListener(ReceiptActivity receiptActivity, int i) {
        this.action = i;
        this.activity = receiptActivity;
        this.typeActivity = null;
        this.monthlyReceipts = -1;
    }

    public ReceiptClickListener(SelectTypeReceiptActivity selectTypeReceiptActivity, long monthlyReceipts) {
        this.action = -1;
        this.activity = null;
        this.typeActivity = selectTypeReceiptActivity;
        this.monthlyReceipts = monthlyReceipts;
    }

    @Override
    public final void onClick(View view) {
        if (typeActivity != null) {
            Intent intent = new Intent(typeActivity, MailReceiptDialog.class);
            intent.putExtra("mail_type_extra", "comprovantes");
            intent.putExtra("monthly_receipts", monthlyReceipts);
            intent.putExtra("receiptType", typeActivity.selectedType != null ? typeActivity.selectedType.name() : null);
            typeActivity.startActivityForResult(intent, 405);
            return;
        }
        ReceiptActivity activity = this.activity;
        switch (action) {
            case 0:
            case 3:
                activity.setResult(5);
                activity.finish();
                activity.animateSlideInLeft();
                return;
            case 1:
                activity.onBackPressed();
                return;
            case 2:
                if (activity.historyReceipt != null) {
                    activity.dialog.setMicroInsurance(activity.historyReceipt.getMicroInsurance());
                }
                activity.dialog.show();
                return;
            case 4: {
                Intent intent = new Intent(activity, MailReceiptDialog.class);
                intent.putExtra("mail_type_extra", "comprovante");
                intent.putExtra("orderId", activity.receiptId.longValue());
                activity.startActivityForResult(intent, 402);
                return;
            }
            default: {
                Intent intent = new Intent(activity, MailReceiptDialog.class);
                intent.putExtra("mail_type_extra", "comprovante");
                intent.putExtra("receiptId", activity.receiptId.longValue());
                intent.putExtra("receiptType", activity.receiptType);
                activity.startActivityForResult(intent, 401);
            }
        }
    }
}
