package databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;

import app.databinding.BannerSheetBinding;
import br.com.jalravo.R;

/** Views of bottom_sheet_micro_insurance_question: the sheet and its buttons. */
public final class MicroInsuranceQuestionBinding extends BannerSheetBinding {
    public final AppCompatButton firstButton;
    public final AppCompatButton secondButton;
    public final View extraView;

    public MicroInsuranceQuestionBinding(DataBindingComponent component, View root) {
        super(component, root);
        this.firstButton = root.findViewById(R.id.first_button);
        this.secondButton = root.findViewById(R.id.second_button);
        this.extraView = root.findViewById(R.id.extra_view);
    }

    /** The question's title, shown at the top of the sheet. */
    public void setTitle(String title) {
        titleView.setText(title);
    }

    /** The question's subtitle, shown below the title. */
    public void setSubtitle(String subtitle) {
        textView.setText(subtitle);
    }
}
