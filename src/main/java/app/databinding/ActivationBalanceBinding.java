/*
 * Holds the views of the activation balance check screen, found by id through viewIds and
 * mapBindings, and binds the message into them. setMessage and setFunds store a value, mark the
 * binding dirty and request a rebind; executeBindings then switches between the message and the
 * list. setVariable accepts no variables, so values arrive only through those setters.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.ActivationFunds;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of activity_activation_balance_check: the app bar, the content (the server's message, the
 * notification warning, the vehicle's credits, and the buy and secondary buttons) and the loader.
 * message shows the server's text in place of the list; funds is kept for the screen.
 */
public final class ActivationBalanceBinding extends ViewDataBinding {
    /**
     * Maps each view id to its slot in the views array; mapBindings is sized 9, so slots 1 to 8
     * are filled and slot 0 is not read here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.toolbar_view, 1);
        viewIds.put(R.id.content_view, 2);
        viewIds.put(R.id.message_text, 3);
        viewIds.put(R.id.warning_view, 4);
        viewIds.put(R.id.recycler_view, 5);
        viewIds.put(R.id.secondary_button, 6);
        viewIds.put(R.id.buy_more_button, 7);
        viewIds.put(R.id.loader, 8);
    }

    public final AppBarActionsBinding toolbar;
    public final LinearLayout contentView;
    public final TextView messageText;
    public final TextView warningView;
    public final RecyclerView recyclerView;
    public final Button secondaryButton;
    public final Button buyMoreButton;
    public final LoadingView loader;
    public ActivationFunds mFunds;
    public String mMessage;
    private boolean dirty = true;

    public ActivationBalanceBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 9, null, viewIds));
    }

    private ActivationBalanceBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        // The app bar view gets its own AppBarActionsBinding rather than a plain view field.
        this.toolbar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.contentView = (LinearLayout) views[2];
        this.messageText = (TextView) views[3];
        this.warningView = (TextView) views[4];
        this.recyclerView = (RecyclerView) views[5];
        this.secondaryButton = (Button) views[6];
        this.buyMoreButton = (Button) views[7];
        this.loader = (LoadingView) views[8];
        setRootTag(root);
        // Marks the first bind pending, so the initial null message hides messageText and shows
        // the list.
        invalidateAll();
    }

    public void setFunds(ActivationFunds funds) {
        this.mFunds = funds;
        invalidateAll();
    }

    public void setMessage(String message) {
        this.mMessage = message;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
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
        // The dirty flag is checked and cleared under the lock, so repeated rebind requests apply
        // the values once; the view updates run outside it.
        synchronized (this) {
            if (!dirty) return;
            dirty = false;
        }
        // Null and empty both count as no message: "" hides messageText and shows recyclerView,
        // while any non-empty text does the reverse.
        boolean hasMessage = mMessage != null && !mMessage.isEmpty();
        messageText.setText(mMessage);
        messageText.setVisibility(hasMessage ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(hasMessage ? View.GONE : View.VISIBLE);
    }
}
