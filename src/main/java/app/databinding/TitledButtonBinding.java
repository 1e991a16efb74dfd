package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the views of a titled button layout; subclasses implement the setters for title, subtitle
 * and description.
 */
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

    public TitledButtonBinding(DataBindingComponent component, View view, View root, RelativeLayout container,
            ImageView icon, LinearLayout layout, AppCompatButton button) {
        // Zero local fields are registered, so this base binding tracks no observable fields.
        super((Object) component, view, 0);
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.layout = layout;
        this.button = button;
    }

    public abstract void setTitle(String title);

    public abstract void setSubtitle(String subtitle);

    public abstract void setDescription(String description);
}
