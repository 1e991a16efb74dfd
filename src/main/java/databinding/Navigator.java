/*
 * Binds the paid-ticket screen and derives its status and exit-time texts from two stored values.
 * setExitDate and setPaidAndExited each store their value and invalidate. executeBindings then
 * picks the status string, decides whether the exit time shows and formats it. The app bar is an
 * included layout bound separately, and the receipt button is left for the caller.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import app.databinding.AppBarActionsBinding;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.jalravo.R;

/**
 * Views of activity_estapar_pay_ticket_confirmation (the paid garage ticket): the app bar, the status
 * (paid, or paid and already exited), the time the car must leave by, and the receipt button.
 */
public final class Navigator extends ViewDataBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_view, 1);
        viewIds.put(R.id.status_text, 2);
        viewIds.put(R.id.exit_date_text, 3);
        viewIds.put(R.id.receipt_button, 4);
    }

    public final AppBarActionsBinding appBar;
    public final TextView statusText;
    public final TextView exitDateText;
    public final ExtendedFloatingActionButton receiptButton;
    public String mExitDate;
    public boolean mPaidAndExited;
    /**
     * Starts true so that the first rebind writes the status even before any setter runs.
     */
    private boolean dirty = true;

    public Navigator(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private Navigator(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.statusText = (TextView) views[2];
        this.exitDateText = (TextView) views[3];
        this.receiptButton = (ExtendedFloatingActionButton) views[4];
        setRootTag(root);
        invalidateAll();
    }

    public void setExitDate(String exitDate) {
        this.mExitDate = exitDate;
        invalidateAll();
    }

    public void setPaidAndExited(boolean paidAndExited) {
        this.mPaidAndExited = paidAndExited;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The exit date and exited state are set only through their own setters; every id here
        // returns false.
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        // Chooses between two string resources by mPaidAndExited alone. With no setter called,
        // mPaidAndExited keeps its default of false and the paid title shows.
        statusText.setText(mPaidAndExited ? R.string.estapar_ticket_exited_title : R.string.estapar_ticket_paid_title);
        // Once the car has left there is no exit time to keep to.
        exitDateText.setVisibility(!mPaidAndExited && mExitDate != null ? View.VISIBLE : View.GONE);
        if (mExitDate != null) {
            // The formatted date fills the placeholder of estapar_ticket_exit_until, which is
            // looked up through the root's context. This runs whenever a date is set, even while
            // the text is hidden.
            exitDateText.setText(getRoot().getContext().getString(R.string.estapar_ticket_exit_until, DateUtils.formatDateTime(mExitDate)));
        }
    }
}
