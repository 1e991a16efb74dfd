package databinding;

import android.view.View;
import android.widget.Button;

import androidx.databinding.DataBindingComponent;

import app.databinding.StaticBinding;
import br.com.jalravo.R;

/**
 * Views of banner_city, the suspended-account banner at the foot of the home screens: its root
 * (shown while the account is under chargeback) and the button that opens the help center.
 */
public final class BannerCityBinding extends StaticBinding {
    public final Button actionButton;

    public BannerCityBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.actionButton = root.findViewById(R.id.action_button);
    }
}
