package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

/**
 * Binding of component_slide_to_confirm (SlideConfirmView): the track with its label and the thumb
 * that the finger drags (the slider the animations move), and the confirm button that replaces
 * the track in CONFIRM style. The message, button label and contrast are applied when set.
 */
public final class SlideBinding extends ViewDataBinding {
    public final RelativeLayout container;
    public final RelativeLayout track;
    public final TextView label;
    /** The slider's text under the name the payment dialog uses (= label). */
    public final TextView actionText;
    public final View thumb;
    public final View slider;
    public final AppCompatButton confirmButton;
    public String style;

    public SlideBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.container = root.findViewById(R.id.container);
        this.track = root.findViewById(R.id.track);
        this.label = root.findViewById(R.id.label);
        this.actionText = this.label;
        this.thumb = root.findViewById(R.id.thumb);
        this.slider = thumb;
        this.confirmButton = root.findViewById(R.id.confirm_button);
        setRootTag(root);
    }

    public void setMessage(String message) {
        label.setText(message);
    }

    public void setButtonLabel(String text) {
        confirmButton.setText(text);
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setHighContrast(boolean highContrast) {
        track.setBackgroundColor(track.getContext().getColor(highContrast ? R.color.ui_slide_track_high_contrast : R.color.ui_slide_track));
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
