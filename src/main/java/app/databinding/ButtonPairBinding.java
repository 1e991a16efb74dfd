/*
 * Abstract base holding two buttons and two text views of a layout, all handed in by the subclass
 * constructor; it declares no bound variables and passes 0 observable fields to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonPairBinding extends ViewDataBinding {
    // views
    public final AppCompatButton primaryButton;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AppCompatButton secondaryButton;

    /**
     * Views are stored exactly as given, with no null checks.
     */
    public ButtonPairBinding(DataBindingComponent component, View view, AppCompatButton primaryButton,
            TextView titleView, TextView subtitleView, AppCompatButton secondaryButton) {
        super((Object) component, view, 0);
        this.primaryButton = primaryButton;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.secondaryButton = secondaryButton;
    }
}
