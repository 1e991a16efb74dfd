/*
 * Abstract base holding a label, an action button and a StarsView, all passed in by the subclass
 * constructor; it declares no variables and tells ViewDataBinding there are 0 observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.dormerix.zonaazul.view.StarsView;

public abstract class StarsBinding extends ViewDataBinding {
    // views
    public final TextView label;
    public final AppCompatButton actionButton;
    public final StarsView starsView;

    public StarsBinding(DataBindingComponent component, View view, TextView label,
            AppCompatButton actionButton, StarsView starsView) {
        super((Object) component, view, 0);
        this.label = label;
        this.actionButton = actionButton;
        this.starsView = starsView;
    }
}
