/*
 * Variant of ActivationBalanceAdapter that sets the string "EDIT" on binding variable 36 of each
 * row before the base class binds it. Every holder must be a BindingViewHolder, or the cast
 * throws.
 */
package app.base;

import android.content.Context;

import adapters.ActivationBalanceAdapter;
import app.adapters.BindingViewHolder;

import androidx.recyclerview.widget.RecyclerView;

public final class EditModeAdapter extends ActivationBalanceAdapter {
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        ((BindingViewHolder) holder).binding.setVariable(36, "EDIT");
        super.onBindViewHolder(holder, i);
    }

    public EditModeAdapter(Context context, int i, int i2, int[] iArr) {
        super(context, i, i2, iArr);
    }
}
