/*
 * Base for the bonus class sheet's binding: it holds the dim block, the panel, the ten digit cells
 * and the alert, and leaves to the subclass how a selected position is shown, through setPosition.
 * The static bind looks the views up by id through a slot table, builds the DigitBlockBinding
 * subclass with them, tags the root and invalidates the new binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Views of custom_bottom_sheet_insurer_bonus (InsurerBonusSheet): the dim block, the panel, the
 * ten digit cells of the bonus class and the alert; position is the selected cell (1 to 10).
 */
public abstract class DigitBaseBinding extends ViewDataBinding {
    /**
     * Id-to-slot table: digit10 sits in slot 4, right after digit1, so the slots follow the
     * constructor's parameter order rather than the digits' numeric order.
     */
    public static final SparseIntArray digitViewIds = new SparseIntArray();

    static {
        digitViewIds.put(R.id.block, 1);
        digitViewIds.put(R.id.dialog, 2);
        digitViewIds.put(R.id.digit1, 3);
        digitViewIds.put(R.id.digit10, 4);
        digitViewIds.put(R.id.digit2, 5);
        digitViewIds.put(R.id.digit3, 6);
        digitViewIds.put(R.id.digit4, 7);
        digitViewIds.put(R.id.digit5, 8);
        digitViewIds.put(R.id.digit6, 9);
        digitViewIds.put(R.id.digit7, 10);
        digitViewIds.put(R.id.digit8, 11);
        digitViewIds.put(R.id.digit9, 12);
        digitViewIds.put(R.id.alert_view, 13);
    }

    public final View block;
    public final LinearLayout panel;
    public final RelativeLayout digit1;
    public final RelativeLayout digit10;
    public final RelativeLayout digit2;
    public final RelativeLayout digit3;
    public final RelativeLayout digit4;
    public final RelativeLayout digit5;
    public final RelativeLayout digit6;
    public final RelativeLayout digit7;
    public final RelativeLayout digit8;
    public final RelativeLayout digit9;
    public final RelativeLayout alertView;
    /**
     * Public and never set by this class; subclasses decide how setPosition uses it.
     */
    public int position;

    protected DigitBaseBinding(DataBindingComponent component, View root, View block, LinearLayout panel, RelativeLayout digit1, RelativeLayout digit10, RelativeLayout digit2, RelativeLayout digit3, RelativeLayout digit4, RelativeLayout digit5, RelativeLayout digit6, RelativeLayout digit7, RelativeLayout digit8, RelativeLayout digit9, RelativeLayout alertView) {
        super((Object) component, root, 0);
        this.block = block;
        this.panel = panel;
        this.digit1 = digit1;
        this.digit10 = digit10;
        this.digit2 = digit2;
        this.digit3 = digit3;
        this.digit4 = digit4;
        this.digit5 = digit5;
        this.digit6 = digit6;
        this.digit7 = digit7;
        this.digit8 = digit8;
        this.digit9 = digit9;
        this.alertView = alertView;
    }

    public abstract void setPosition(int position);

    /** The layout's binding, its views found by id. */
    public static DigitBlockBinding bind(DataBindingComponent component, View root) {
        // Fourteen slots cover indexes 0 to 13, enough for 13, the highest slot in the table.
        Object[] v = mapBindings(component, root, 14, null, digitViewIds);
        // The casts take slots in the same order as the constructor's parameters, so a change to
        // the table needs the matching change here.
        DigitBlockBinding binding = new DigitBlockBinding(component, root, (View) v[1], (LinearLayout) v[2], (RelativeLayout) v[3], (RelativeLayout) v[4], (RelativeLayout) v[5], (RelativeLayout) v[6], (RelativeLayout) v[7], (RelativeLayout) v[8], (RelativeLayout) v[9], (RelativeLayout) v[10], (RelativeLayout) v[11], (RelativeLayout) v[12], (RelativeLayout) v[13]);
        binding.setRootTag(root);
        // Invalidated before it is returned, so the subclass's invalidateAll runs on every binding
        // made here.
        binding.invalidateAll();
        return binding;
    }
}
