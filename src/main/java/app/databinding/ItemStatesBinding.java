package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;


/** Views of item_states: a state (UF) of the state pickers (variable 212). */
public final class ItemStatesBinding extends ItemRowBinding {
    public ItemStatesBinding(DataBindingComponent component, View root) {
        super(component, root, 212);
    }
}
