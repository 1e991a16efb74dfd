/*
 * Finds the offer sheet's container views and answer buttons by id and passes them to the parent,
 * then finds its three texts. Each of the title, subtitle and description setters stores the value
 * in the parent's field and writes it straight into the matching text view. Changes therefore show
 * without a rebind, and the binding hooks are no-ops.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_micro_insurance (MicroInsuranceSheet, MainActivity's micro insurance offer):
 * the title, subtitle and description texts and the yes and no answers.
 */
public final class MicroInsuranceSheetBinding extends TitledButtonBinding {
    public final TextView titleView;
    public final TextView subtitleView;
    public final TextView descriptionView;

    public MicroInsuranceSheetBinding(DataBindingComponent component, View root) {
        // The yes and no views are cast to AppCompatButton here, so the layout's views at those
        // ids must be of that type.
        super(component, root, (View) root.findViewById(R.id.block), (View) root.findViewById(R.id.dialog),
                (View) root.findViewById(R.id.bottom_sheet), (AppCompatButton) root.findViewById(R.id.yes_button),
                (AppCompatButton) root.findViewById(R.id.no_button));
        this.titleView = root.findViewById(R.id.title);
        this.subtitleView = root.findViewById(R.id.subtitle);
        this.descriptionView = root.findViewById(R.id.description);
        setRootTag(root);
    }

    @Override
    public void setTitle(String title) {
        // The value is kept in the field as well as in the view, so reading title back gives the
        // latest value.
        this.title = title;
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        subtitleView.setText(subtitle);
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
        descriptionView.setText(description);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
