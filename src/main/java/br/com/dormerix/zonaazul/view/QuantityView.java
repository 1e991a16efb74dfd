/*
 * Builds its views in code instead of inflating a layout. It adds a label, then a row of minus
 * button, count text and plus button, then a hidden shipment line. Both buttons go through
 * setCounter, which holds the count at one or more and writes it to the count text, so the field
 * and the shown number stay equal. The form reads the count back with getCounter.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.jalravo.R;

/**
 * The tag order form's quantity: how many tags (at least one), changed with its minus and plus
 * buttons, and the description of the shipment's fee under it (none hides it).
 */
public class QuantityView extends LinearLayout {
    private final TextView countText;
    private final TextView shipmentText;
    private int counter = 1;

    public QuantityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView label = new TextView(context);
        label.setText(R.string.toll_tag_register_quantity);
        addView(label);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        countText = new TextView(context);
        countText.setGravity(Gravity.CENTER);
        // A minimum width of 48 dp turned into pixels by the screen density (96 px at density 2),
        // so the buttons stay put as the digits change.
        countText.setMinWidth((int) (48 * getResources().getDisplayMetrics().density));
        Button plus = new Button(context);
        plus.setText("+");
        row.addView(minus);
        row.addView(countText);
        row.addView(plus);
        addView(row);
        shipmentText = new TextView(context);
        shipmentText.setVisibility(GONE);
        addView(shipmentText);
        minus.setOnClickListener(view -> setCounter(counter - 1));
        plus.setOnClickListener(view -> setCounter(counter + 1));
        setCounter(1);
    }

    public int getCounter() {
        return counter;
    }

    public void setCounter(int counter) {
        // Clamps from below only: minus at 1 gives max(1, 0) = 1.
        this.counter = Math.max(1, counter);
        countText.setText(String.valueOf(this.counter));
    }

    public void setShipment(String feeDescription) {
        shipmentText.setText(feeDescription);
        // Only null hides the line; an empty string still shows it, blank.
        shipmentText.setVisibility(feeDescription != null ? VISIBLE : GONE);
    }
}
