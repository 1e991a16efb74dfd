package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.BalanceGroupView;
import br.com.jalravo.R;

/**
 * Views of item_user_balance_group: a balance group of the user balance screen (variable 252, a
 * Vehicle): its title, the vehicle's plate or, for the user's own funds (a vehicle without a plate),
 * the account's, and its funds in the group's list.
 */
public final class ItemUserBalanceGroupBinding extends ItemRowBinding {
    public final BalanceGroupView balanceGroup;

    public ItemUserBalanceGroupBinding(DataBindingComponent component, View root) {
        super(component, root, 252);
        this.balanceGroup = root.findViewById(R.id.balance_group);
    }

    @Override
    protected CharSequence labelOf(Object item) {
        String plate = item != null ? ((Vehicle) item).getRegistrationPlate() : null;
        return plate != null ? plate : getRoot().getContext().getString(R.string.user_balance_account_funds);
    }

    @Override
    protected void executeBindings() {
        super.executeBindings();
        if (balanceGroup != null) balanceGroup.setVehicle(item != null ? ((Vehicle) item).getFunds() : null);
    }
}
