/*
 * Wires a search field's views to its text-edit base. The base receives the icon and the edit
 * control, and this class finds the underline itself. Each setter stores its value and pushes it
 * straight to a view rather than waiting for a scheduled binding pass.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.view.TextEditControl;
import br.com.jalravo.R;

/**
 * Views of component_search_text_view (SearchTextView): the icon, the text field with its hint
 * (text) and size, and the line under them, shown while enabled.
 */
public final class SearchTextBinding extends TextEditBinding {
    public final View line;

    public SearchTextBinding(DataBindingComponent component, View root) {
        super(component, root, (ImageView) root.findViewById(R.id.image_view),
                (TextEditControl) root.findViewById(R.id.edit_control));
        this.line = root.findViewById(R.id.search_line);
        setRootTag(root);
    }

    @Override
    public void setText(String text) {
        // The value goes to the hint, so it is visible only while the field is empty.
        this.text = text;
        editControl.setHint(text);
    }

    @Override
    public void setIcon(Drawable icon) {
        this.icon = icon;
        imageView.setImageDrawable(icon);
        // A null icon hides the image with GONE, so the field takes over its space.
        imageView.setVisibility(icon != null ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
        // Only an explicit FALSE hides the line; null keeps it visible.
        line.setVisibility(Boolean.FALSE.equals(enabled) ? View.GONE : View.VISIBLE);
    }

    /** The size in pixels. */
    @Override
    public void setSize(float size) {
        this.size = size;
        editControl.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    /**
     * Empty because the setters already write to the views themselves.
     */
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
