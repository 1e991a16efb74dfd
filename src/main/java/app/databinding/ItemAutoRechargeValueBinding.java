package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;


/** Views of item_auto_recharge_value: an auto-recharge value option (TollTagAutoRechargeOptionsActivity) (variable 20). */
public final class ItemAutoRechargeValueBinding extends ItemRowBinding {
    public ItemAutoRechargeValueBinding(DataBindingComponent component, View root) {
        super(component, root, 20);
    }
}
