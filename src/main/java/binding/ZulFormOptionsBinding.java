package binding;

import android.view.View;
import android.widget.EditText;

import br.com.jalravo.R;

/**
 * The Zul form options question's free-text answer: [input] is the text field that an "other"
 * option opens (DispatchRunnable kind 0 focuses it and shows the keyboard).
 */
public final class ZulFormOptionsBinding {
    public final View root;
    public final EditText input;

    public ZulFormOptionsBinding(View root) {
        this.root = root;
        this.input = root.findViewById(R.id.input);
    }
}
