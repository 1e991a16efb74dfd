package app.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * View references for a loading overlay with a text label: the background behind it and the
 * content block that holds the spinner and the label (component_loading has both; other layouts
 * may have neither).
 */
public abstract class TextBaseBinding extends ViewDataBinding {
    // views
    public final TextView label;
    public final View content;
    public final View background;

    // variables
    public boolean whiteTheme;

    public TextBaseBinding(DataBindingComponent component, View view, TextView label) {
        // Zero local fields are registered with the base binding.
        super((Object) component, view, 0);
        this.label = label;
        this.content = view.findViewById(R.id.content);
        this.background = view.findViewById(R.id.background);
    }

    /** The white theme shows the label in white, for an overlay on a dark or coloured screen. */
    public void setWhiteTheme(boolean whiteTheme) {
        this.whiteTheme = whiteTheme;
        if (label != null) label.setTextColor(whiteTheme ? Color.WHITE : Color.BLACK);
    }
}
