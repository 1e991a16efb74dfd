/*
 * Binds the fine appeal document screen to two variables: a description and the appeal itself.
 * Each setter stores its value and schedules a rebind. executeBindings then writes the description
 * as given and derives the title, plate and formatted total from the appeal, clearing them when
 * the appeal or its item is null. The required-documents row and the fee row are wrapped in small
 * holder classes instead of generated bindings, so callers reach the row roots and the fee button
 * directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.model.FineAppeal;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.jalravo.R;

/** Views of activity_fine_appeal_document: the close button, the document text behind the blur (variable description), the appeal (bind(fineAppeal): its title, plate and total), the required-documents row (sheetInclude), the service fee row (feeContainer.feeButton), the pay button and the loading view. */
public final class FineAppealDocumentBinding extends ViewDataBinding {
    /**
     * Ten view slots. Each index must line up with the cast in the private constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.close_button, 1);
        viewIds.put(R.id.description_text, 2);
        viewIds.put(R.id.title_text, 3);
        viewIds.put(R.id.plate_text, 4);
        viewIds.put(R.id.total_text, 5);
        viewIds.put(R.id.sheet_include, 6);
        viewIds.put(R.id.fee_container, 7);
        viewIds.put(R.id.fee_button, 8);
        viewIds.put(R.id.primary_button, 9);
        viewIds.put(R.id.loading_view, 10);
    }

    public final ImageView closeButton;
    public final TextView descriptionText;
    public final TextView titleText;
    public final TextView plateText;
    public final TextView totalText;
    public final Row sheetInclude;
    public final FeeRow feeContainer;
    public final Button primaryButton;
    public final LoadingView loadingView;
    public CharSequence mDescription;
    public FineAppeal mFineAppeal;
    private boolean dirty = true;

    public FineAppealDocumentBinding(DataBindingComponent component, View root) {
        // Eleven slots, one past the largest index in viewIds.
        this(component, root, mapBindings(component, root, 11, null, viewIds));
    }

    private FineAppealDocumentBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.closeButton = (ImageView) views[1];
        this.descriptionText = (TextView) views[2];
        this.titleText = (TextView) views[3];
        this.plateText = (TextView) views[4];
        this.totalText = (TextView) views[5];
        // Only the row's root is kept, and nothing inside it is bound.
        this.sheetInclude = new Row((View) views[6]);
        // The fee row takes two slots: its container (7) and the button inside it (8).
        this.feeContainer = new FeeRow((View) views[7], (Button) views[8]);
        this.primaryButton = (Button) views[9];
        this.loadingView = (LoadingView) views[10];
        setRootTag(root);
        invalidateAll();
    }

    public static FineAppealDocumentBinding bind(DataBindingComponent component, View root) {
        return new FineAppealDocumentBinding(component, root);
    }

    public CharSequence getDescription() {
        return mDescription;
    }

    public void setDescription(CharSequence value) {
        mDescription = value;
        invalidateAll();
    }

    /** Shows the appeal. */
    public void bind(FineAppeal value) {
        // Same effect as setFineAppeal: it stores the appeal and schedules a rebind.
        setFineAppeal(value);
    }

    public void setFineAppeal(FineAppeal value) {
        mFineAppeal = value;
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 319 sets the description and 320 sets the appeal. Any other id returns false.
        if (variableId == 319) {
            setDescription((CharSequence) variable);
            return true;
        }
        if (variableId == 320) {
            setFineAppeal((FineAppeal) variable);
            return true;
        }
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
        descriptionText.setText(mDescription);
        // The title and the plate both come from the appeal's item, so a missing appeal or a
        // missing item clears them.
        titleText.setText(mFineAppeal == null || mFineAppeal.getItem() == null ? null : mFineAppeal.getItem().getTitle());
        plateText.setText(mFineAppeal == null || mFineAppeal.getItem() == null ? null : mFineAppeal.getItem().getRegistrationPlate());
        // The total needs only the appeal. DateUtils.formatCurrency turns getTotalDisplay into the
        // shown text, with false passed as its second argument.
        totalText.setText(mFineAppeal == null ? null : DateUtils.formatCurrency(mFineAppeal.getTotalDisplay(), false));
    }

    /** A row of the screen that is tapped as a whole. */
    public static class Row {
        public final View root;

        Row(View root) {
            this.root = root;
        }
    }

    /** The service fee row and its info button. */
    public static final class FeeRow extends Row {
        /**
         * Found from its own slot, separate from the row's container.
         */
        public final Button feeButton;

        FeeRow(View root, Button feeButton) {
            super(root);
            this.feeButton = feeButton;
        }
    }
}
