/*
 * Looks up the select-payment-card views by id in the constructor and binds no variables: every
 * data-binding hook does nothing or answers false, so the screen sets these views itself.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Binding of activity_select_payment_card (SelectPaymentCardActivity): the toolbar, the card
 * list, the continue button and the loading overlay.
 */
public final class ActivitySelectPaymentCardBinding extends ViewDataBinding {
    public final Toolbar toolbar;
    public final RecyclerView recyclerView;
    public final Button continueButton;
    public final LoadingView loadingView;

    public ActivitySelectPaymentCardBinding(DataBindingComponent bindingComponent, View root) {
        // Zero observable fields, in line with onFieldChange always answering false.
        super(bindingComponent, root, 0);
        // findViewById returns null when the layout lacks the id, so a missing view only shows
        // when its field is used.
        this.toolbar = root.findViewById(R.id.toolbar);
        this.recyclerView = root.findViewById(R.id.recycler_view);
        this.continueButton = root.findViewById(R.id.continue_button);
        this.loadingView = root.findViewById(R.id.loading_view);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        // Never pending, since executeBindings has nothing to apply.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
