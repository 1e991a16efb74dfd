/*
 * Routes the list, sheet and dialog events of InsurerActivity to its fields and methods. Only
 * onItemSelected checks kind; the other callbacks act the same whatever the kind. A picked month
 * writes the expiry into the loaded insurer and redraws the header, and a help pick acts by the
 * option's type. The footer asks for the insurer's removal by posting the plate as a CodeText
 * event, then clears the local insurer and category list and switches the status to the question.
 */
package ui;

import android.view.View;

import adapters.ActivationBalanceHeaderItem;
import adapters.FormInputListener;
import adapters.LifecycleListener;
import app.adapters.ResultListener;
import app.api.callback.CodeText;
import app.report.ReportHandler;
import app.ui.widgets.DismissListener;
import app.ui.widgets.ItemEventListener;
import br.com.dormerix.zonaazul.activity.InsurerActivity;
import br.com.dormerix.zonaazul.model.BasicOption;
import br.com.dormerix.zonaazul.model.Comparable;
import br.com.dormerix.zonaazul.model.InsurerCategory;
import br.com.dormerix.zonaazul.model.Month;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * The insurer landing's lists and sheets, by kind: 0 a picked expiry month (the insurer's), 1 a help option (FAQ
 * or report a problem), 2 a tapped category (its description), 3 the insurer header (edit the insurer), 4 the
 * "no more insurance" footer (the vehicle's insurer is removed, DELETE insurer/{plate}, and the question shows),
 * 5 the quote error's banner gone (the loader hides).
 */
public final class InsurerItemListener implements ItemEventListener, FormInputListener, ResultListener, LifecycleListener, DismissListener {
    private final InsurerActivity activity;
    private final int kind;

    public InsurerItemListener(InsurerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(View v, Comparable item) {
        InsurerActivity a = activity;
        Object picked = item;
        if (kind == 0) {
            // animateSlide(true) runs for every pick, before the type and null checks. A non-Month
            // item, or a pick with no insurer loaded, still moves the sheet but changes nothing.
            a.monthSheet.animateSlide(true);
            if (picked instanceof Month && a.insurer != null) {
                a.insurer.setExpirationMonth(((Month) picked).getNumber());
                a.refreshInsurerHeader();
            }
        } else if (kind == 1) {
            a.helpSheet.animateSlide(true);
            // An item that isn't a BasicOption gives a null type, which matches neither branch, so
            // nothing opens. Comparing from the string literal keeps the null case from throwing.
            // For example, type "FAQ" opens help and "REPORT" opens the problem report.
            String type = picked instanceof BasicOption ? ((BasicOption) picked).getType() : null;
            if ("FAQ".equals(type)) a.openHelp();
            else if ("REPORT".equals(type)) ReportHandler.report();
        }
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        if (item instanceof InsurerCategory) {
            InsurerCategory category = (InsurerCategory) item;
            DialogUtils.showMessage(activity, category.getTitle(), category.getDescription(), 1, activity.screenName);
        }
    }

    @Override
    public void onResult() {
        // The result goes through the edit-insurer button's own click handling instead of
        // repeating its steps.
        activity.binding.editInsurerButton.performClick();
    }

    @Override
    public void onFooterClick(View view, ActivationBalanceHeaderItem item, int position) {
        InsurerActivity a = activity;
        String plate = a.vehicleSelected != null ? a.vehicleSelected.getRegistrationPlate() : null;
        // With no selected vehicle, or no plate on it, nothing is posted and the local state stays
        // untouched.
        if (plate == null) return;
        EventBus.getDefault().post(new CodeText(plate));
        a.insurer = null;
        // The adapter may not exist yet. When it does, both its items and its footer are cleared,
        // so no category of the removed insurer stays listed.
        if (a.categoryAdapter != null) {
            a.categoryAdapter.setItems(null);
            a.categoryAdapter.removeFooter();
        }
        a.refreshInsurerHeader();
        a.applyStatus("QUESTION");
    }

    @Override
    public void onDismiss() {
        activity.hideLoading();
    }
}
