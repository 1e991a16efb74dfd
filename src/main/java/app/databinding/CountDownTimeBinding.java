/*
 * Shows a remaining duration given in milliseconds as a two-digit minutes:seconds text, and
 * updates the label each time setValue runs.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import java.util.Locale;

import br.com.jalravo.R;

/**
 * Views of component_count_down_time (CountDownTimeView): the time left, in milliseconds, shown
 * as minutes and seconds (125000 shows 02:05).
 */
public final class CountDownTimeBinding extends LongValueBinding {
    public final TextView timeText;

    public CountDownTimeBinding(DataBindingComponent component, View root) {
        super(component, root, (RelativeLayout) root.findViewById(R.id.container));
        this.timeText = root.findViewById(R.id.time_text);
        setRootTag(root);
    }

    @Override
    public void setValue(Long value) {
        // Keeps the raw value in the inherited field before formatting it.
        this.value = value;
        // Whole seconds come from integer division, so 125999 ms still shows 02:05; null shows
        // 00:00.
        long seconds = value == null ? 0L : value / 1000L;
        // Minutes are not wrapped into hours: 3725000 ms is 3725 s and shows 62:05.
        timeText.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60L, seconds % 60L));
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public boolean hasPendingBindings() {
        // The text is set at once in setValue, so no binding is ever left pending.
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }
}
