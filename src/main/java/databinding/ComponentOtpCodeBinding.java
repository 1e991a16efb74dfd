/*
 * Gives the OTP view typed handles on its layout. Each of the four digit cells is paired with the
 * underline at the same position, digitN with lineN, and codeInput is the EditText beneath them.
 * Every view is resolved once in the constructor and never changes afterwards.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/**
 * Views of component_otp_code (OTPCodeView): four digit cells with their underlines, over a
 * hidden numeric field that takes the code.
 */
public final class ComponentOtpCodeBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.digit1, 2);
        viewIds.put(R.id.digit2, 3);
        viewIds.put(R.id.digit3, 4);
        viewIds.put(R.id.digit4, 5);
        viewIds.put(R.id.line1, 6);
        viewIds.put(R.id.line2, 7);
        viewIds.put(R.id.line3, 8);
        viewIds.put(R.id.line4, 9);
        viewIds.put(R.id.code_input, 10);
    }

    public final View container;
    public final TextView digit1;
    public final TextView digit2;
    public final TextView digit3;
    public final TextView digit4;
    public final View line1;
    public final View line2;
    public final View line3;
    public final View line4;
    public final EditText codeInput;

    public ComponentOtpCodeBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    /**
     * Each cast must match the widget type in the layout; a mismatch throws ClassCastException
     * when the binding is built.
     */
    private ComponentOtpCodeBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.container = (View) views[1];
        this.digit1 = (TextView) views[2];
        this.digit2 = (TextView) views[3];
        this.digit3 = (TextView) views[4];
        this.digit4 = (TextView) views[5];
        this.line1 = (View) views[6];
        this.line2 = (View) views[7];
        this.line3 = (View) views[8];
        this.line4 = (View) views[9];
        this.codeInput = (EditText) views[10];
        setRootTag(root);
    }
}
