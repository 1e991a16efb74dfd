package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.model.Banner;
import br.com.jalravo.R;

/**
 * Views of a bottom sheet that shows a banner: the dimmed block behind it, the sheet that carries
 * the BottomSheetBehavior, the dialog inside it, and the banner's title and text; subclasses add
 * their buttons.
 */
public abstract class BannerSheetBinding extends StaticBinding {
    // views
    public final View block;
    public final View bottomSheet;
    public final View dialog;
    public final TextView titleView;
    public final TextView textView;

    // variables
    public Banner banner;

    public BannerSheetBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.block = root.findViewById(R.id.block);
        this.bottomSheet = root.findViewById(R.id.bottom_sheet);
        this.dialog = root.findViewById(R.id.dialog);
        this.titleView = root.findViewById(R.id.title);
        this.textView = root.findViewById(R.id.text);
        setRootTag(root);
    }

    /** Shows the banner's title and text; a missing banner or field leaves the view empty. */
    public void setBanner(Banner banner) {
        this.banner = banner;
        titleView.setText(banner == null ? null : banner.getTitle());
        textView.setText(banner == null ? null : banner.getText());
    }
}
