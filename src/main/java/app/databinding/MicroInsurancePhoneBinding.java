/*
 * Resolves the phone screen's views through viewIds when constructed. The app bar slot is wrapped
 * in an AppBarActionsBinding of its own, and the root itself is kept as contentView. No values are
 * bound, so the screen reads and drives these views directly.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;

import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/** Views of activity_micro_insurance_phone: the app bar, the phone input, the next button and the loading overlay; contentView is the root. */
public final class MicroInsurancePhoneBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar_view, 1);
        viewIds.put(R.id.input_phone, 2);
        viewIds.put(R.id.next_button, 3);
        viewIds.put(R.id.loading_view, 4);
    }

    public final FrameLayout contentView;
    public final AppBarActionsBinding appBar;
    public final FormMaskedInputView inputPhone;
    public final Button nextButton;
    public final LoadingView loadingView;

    public MicroInsurancePhoneBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private MicroInsurancePhoneBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // The root must be a FrameLayout, or this cast throws while the binding is built.
        this.contentView = (FrameLayout) root;
        // Slot 1 is bound as a nested binding instead of kept as a bare view, so its own views are
        // reached through appBar.
        this.appBar = AppBarActionsBinding.bind(component, (View) views[1]);
        this.inputPhone = (FormMaskedInputView) views[2];
        this.nextButton = (Button) views[3];
        this.loadingView = (LoadingView) views[4];
        setRootTag(root);
    }
}
