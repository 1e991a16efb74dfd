package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;


/** Views of item_form_option: a value option of the insurance quote's value search (variable 151). */
public final class ItemFormOptionBinding extends ItemRowBinding {
    public ItemFormOptionBinding(DataBindingComponent component, View root) {
        super(component, root, 151);
    }
}
