/*
 * Maps the fuel question sheet's views from its root by fixed indices and writes a FuelQuestion
 * into them. The public constructor first collects the views through viewIds, then the private one
 * casts each slot to its field's type. A key added to viewIds therefore needs a matching field and
 * cast at the same index. setFuelQuestion writes straight into the views instead of queuing a
 * rebind, so it must run on the thread that owns them.
 */
package databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.FuelQuestion;
import br.com.dormerix.zonaazul.view.CustomMaskedText;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of bottom_sheet_register_vehicle_odometer (FuelQuestionSheet): the dialog with the question (its field as the title; the value field shows its subtitle and placeholder), an extra view, and the close and confirm buttons.
 */
public final class FuelQuestionBinding extends app.databinding.StaticBinding {
    /**
     * Keys are view ids, and each value is the array slot the private constructor casts into a
     * field; the constructor reads exactly the slots listed here.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.title_view, 3);
        viewIds.put(R.id.odometer_input, 5);
        viewIds.put(R.id.extra_view, 6);
        viewIds.put(R.id.confirm_button, 7);
        viewIds.put(R.id.close_button, 8);
        viewIds.put(R.id.scroll_view, 9);
        viewIds.put(R.id.footer, 10);
        viewIds.put(R.id.confirm_holder, 11);
    }

    public final View container;
    public final View dialog;
    public final TextView titleView;
    public final CustomMaskedText odometerInput;
    public final View extraView;
    public final Button confirmButton;
    public final Button closeButton;
    /** The scrolling content, the footer with the buttons, and the confirm button's holder (kept above the keyboard). */
    public final ScrollView scrollView;
    public final View footer;
    public final View confirmHolder;

    /**
     * This is the public entry: it gathers the views, then hands the array to the private
     * constructor, which types them.
     */
    public FuelQuestionBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    public static FuelQuestionBinding bind(DataBindingComponent component, View root) {
        return new FuelQuestionBinding(component, root);
    }

    private FuelQuestionBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.container = (View) views[1];
        this.dialog = (View) views[2];
        this.titleView = (TextView) views[3];
        this.odometerInput = (CustomMaskedText) views[5];
        this.extraView = (View) views[6];
        this.confirmButton = (Button) views[7];
        this.closeButton = (Button) views[8];
        this.scrollView = (ScrollView) views[9];
        this.footer = (View) views[10];
        this.confirmHolder = (View) views[11];
        setRootTag(root);
    }

    public FuelQuestion mFuelQuestion;

    /**
     * A null question clears the title but is still passed to the odometer input, which gets the
     * same object, null included.
     */
    public void setFuelQuestion(FuelQuestion fuelQuestion) {
        this.mFuelQuestion = fuelQuestion;
        titleView.setText(fuelQuestion != null ? fuelQuestion.getField() : null);
        odometerInput.setFuelQuestion(fuelQuestion);
    }

    public FuelQuestion getFuelQuestion() {
        return mFuelQuestion;
    }
}
