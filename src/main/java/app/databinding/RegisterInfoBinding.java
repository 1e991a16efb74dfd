/*
 * Holds the registration input screen's views and drives the bottom option row from two fields.
 * setType and setCpfFlag each store a value and call invalidateAll, which sets the dirty flag
 * under the lock and requests a rebind. executeBindings then clears the flag and applies both
 * values. The header and the bottom options are included layouts bound by id outside viewIds,
 * while the other four views come from mapBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

/** Views of activity_register_info: the app bar, the CPF or CRLV code field, the continue and secondary buttons and the option that shows where the CRLV code is. */
public final class RegisterInfoBinding extends ViewDataBinding {
    /**
     * Slots 1 to 4 hold the views cast in the private constructor, and the array size 5 passed to
     * mapBindings covers them.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.content, 1);
        viewIds.put(R.id.input_text, 2);
        viewIds.put(R.id.primary_button, 3);
        viewIds.put(R.id.secondary_button, 4);
    }

    public final AppBarActionsBinding header;
    public final LinearLayout content;
    public final FormMaskedInputView inputText;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final BottomOptionsBinding bottomOptions;
    /**
     * Compared with "CPF" exactly, so case matters, and null counts as not CPF, which shows the
     * row.
     */
    public String mType;
    public boolean mCpfFlag;
    private boolean dirty = true;

    public RegisterInfoBinding(DataBindingComponent component, View root) {
        this(component, root, mapBindings(component, root, 5, null, viewIds));
    }

    private RegisterInfoBinding(DataBindingComponent component, View root, Object[] views) {
        super((Object) component, root, 0);
        this.header = AppBarActionsBinding.bind(component, root.findViewById(R.id.header));
        this.content = (LinearLayout) views[1];
        this.inputText = (FormMaskedInputView) views[2];
        this.primaryButton = (Button) views[3];
        this.secondaryButton = (Button) views[4];
        this.bottomOptions = new BottomOptionsBinding(component, root.findViewById(R.id.bottom_options));
        setRootTag(root);
        // Schedules the first pass so that the option row's visibility and selection are set
        // before any setter is called.
        invalidateAll();
    }

    public void setType(String type) {
        this.mType = type;
        invalidateAll();
    }

    /** The option row's check (the screen's cpfFlag): the row shows as selected while it is set. */
    public void setCpfFlag(boolean cpfFlag) {
        this.mCpfFlag = cpfFlag;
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
        // The flag is cleared without being tested, so every call rewrites both views.
        synchronized (this) {
            dirty = false;
        }
        // Where the code is found is shown for the CRLV only.
        bottomOptions.getRoot().setVisibility("CPF".equals(mType) ? View.GONE : View.VISIBLE);
        // Selection is applied while the row is hidden too, so it is already correct when a type
        // change shows the row.
        bottomOptions.option.getRoot().setSelected(mCpfFlag);
    }
}
