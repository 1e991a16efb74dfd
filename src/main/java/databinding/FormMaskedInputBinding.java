/*
 * Binds the masked form field's layout and pushes each setting straight to a view instead of
 * waiting for a rebind. Text size, colour, input type and length limit go to the EditText. One
 * hint setter targets the TextInputLayout and the other the EditText, and the icon and toggle
 * setters switch visibility or view states. Several settings are also kept in fields so the owning
 * view can read them back through getters.
 */
package databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Views of content_form_masked_input (FormMaskedInputView's field) and the values the view sets
 * on it, each applied to its view at once.
 */
public final class FormMaskedInputBinding extends StaticBinding {
    /**
     * Eight ids in slots 1 to 8. The three older names below reuse slots 5, 4 and 8 rather than
     * taking new ones.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.layout, 1);
        viewIds.put(R.id.input, 2);
        viewIds.put(R.id.leading_icon, 3);
        viewIds.put(R.id.icon, 4);
        viewIds.put(R.id.warning_icon, 5);
        viewIds.put(R.id.clear_button, 6);
        viewIds.put(R.id.speech_button, 7);
        viewIds.put(R.id.divider, 8);
    }

    public final TextInputLayout layout;
    public final TextInputEditText input;
    public final ImageView leadingIcon;
    public final ImageView icon;
    public final ImageView warningIcon;
    public final ImageView clearButton;
    public final ImageView speechButton;
    public final View divider;
    /** The same views under the older forms' names: the error (warning) icon, the check icon and the underline (divider). */
    public final ImageView errorIcon;
    public final ImageView checkIcon;
    public final View underline;

    /**
     * The Boolean fields stay null until set, and their getters return that null unchanged.
     */
    private Boolean seePassword;
    private boolean ready;
    private boolean locked;
    private Boolean forceWhite;
    private String tag;

    public FormMaskedInputBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private FormMaskedInputBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.layout = (TextInputLayout) views[1];
        this.input = (TextInputEditText) views[2];
        this.leadingIcon = (ImageView) views[3];
        this.icon = (ImageView) views[4];
        this.warningIcon = (ImageView) views[5];
        this.clearButton = (ImageView) views[6];
        this.speechButton = (ImageView) views[7];
        this.divider = (View) views[8];
        this.errorIcon = warningIcon;
        this.checkIcon = icon;
        this.underline = divider;
        setRootTag(root);
    }

    /** Text size in pixels. */
    public void setTextSize(float size) {
        input.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setTextColor(int color) {
        input.setTextColor(color);
    }

    public void setHintText(String hint) {
        layout.setHint(hint);
    }

    public void setHintInputText(String hint) {
        input.setHint(hint);
    }

    public void setInputType(int type) {
        input.setInputType(type);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter on the input, not just the length one. setMaxLength(11) leaves a
        // single 11-character LengthFilter, while 0 or a negative value leaves no filters at all.
        input.setFilters(maxLength > 0 ? new InputFilter[] { new InputFilter.LengthFilter(maxLength) } : new InputFilter[0]);
    }

    public void setIcon(Drawable drawable) {
        leadingIcon.setImageDrawable(drawable);
        // A null drawable hides the leading icon with GONE, so no blank gap is left.
        leadingIcon.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
    }

    public void setTintIcon(int color) {
        // Tints icon, the same view as checkIcon, not the leading icon that setIcon sets.
        icon.setImageTintList(ColorStateList.valueOf(color));
    }

    /** A field that hides its text gets the show/hide toggle at its end. */
    public void setSeePassword(Boolean value) {
        seePassword = value;
        // Null counts as false and gives END_ICON_NONE; only true installs the toggle. The stored
        // field keeps the null.
        layout.setEndIconMode(value != null && value ? TextInputLayout.END_ICON_PASSWORD_TOGGLE : TextInputLayout.END_ICON_NONE);
    }

    public Boolean getSeePassword() {
        return seePassword;
    }

    public void setSpeech(Boolean value) {
        // The speech button's visibility is not stored; null hides the button the same way false
        // does.
        speechButton.setVisibility(value != null && value ? View.VISIBLE : View.GONE);
    }

    public void setReady(boolean value) {
        ready = value;
        // Readiness shows only as the speech button's activated state, which a state-list drawable
        // can draw differently.
        speechButton.setActivated(value);
    }

    public boolean getReady() {
        return ready;
    }

    public void setLocked(boolean value) {
        locked = value;
        // Locking marks the clear button as selected, which is its only effect on a view.
        clearButton.setSelected(value);
    }

    public boolean getLocked() {
        return locked;
    }

    public void setForceWhite(Boolean value) {
        // Only stored for getForceWhite; no view changes here.
        forceWhite = value;
    }

    public Boolean getForceWhite() {
        return forceWhite;
    }

    public void setTag(String value) {
        tag = value;
        // The tag also becomes the input's content description, the text that accessibility
        // services read out.
        input.setContentDescription(value);
    }

    public String getTag() {
        return tag;
    }
}
