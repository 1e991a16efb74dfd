/*
 * Abstract base for two layouts that share title, subtitle and description variables, each set
 * through an abstract setter. The first constructor fills the button views and nulls the sheet
 * views. The second does the reverse and uses the binding's root view as root.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class TitledButtonBinding extends ViewDataBinding {
    // variables
    public String title;
    public String subtitle;
    public String description;

    // views
    public final View root;
    public final RelativeLayout container;
    public final ImageView icon;
    public final LinearLayout layout;
    public final AppCompatButton button;
    // views of a titled sheet (bottom_sheet_micro_insurance): the dimmed block, the dialog, the sheet
    // that carries the BottomSheetBehavior and its two answers
    public final View block;
    public final View dialog;
    public final View bottomSheet;
    public final AppCompatButton yesButton;
    public final AppCompatButton noButton;

    /**
     * Both constructors give ViewDataBinding 0 observable fields.
     */
    public TitledButtonBinding(DataBindingComponent component, View view, View root, RelativeLayout container,
            ImageView icon, LinearLayout layout, AppCompatButton button) {
        super((Object) component, view, 0);
        // Root is passed in explicitly here, while the sheet constructor reuses the binding's own
        // root view.
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.layout = layout;
        this.button = button;
        // The sheet views are null for a button layout, so callers must check them, or know which
        // constructor built the binding, before using them.
        this.block = null;
        this.dialog = null;
        this.bottomSheet = null;
        this.yesButton = null;
        this.noButton = null;
    }

    /** A titled sheet: its texts are set by the subclass, its views are these. */
    public TitledButtonBinding(DataBindingComponent component, View view, View block, View dialog, View bottomSheet,
            AppCompatButton yesButton, AppCompatButton noButton) {
        super((Object) component, view, 0);
        this.root = view;
        // Mirror of the first constructor: here the button-layout views are null.
        this.container = null;
        this.icon = null;
        this.layout = null;
        this.button = null;
        this.block = block;
        this.dialog = dialog;
        this.bottomSheet = bottomSheet;
        this.yesButton = yesButton;
        this.noButton = noButton;
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setDescription(String description);
}
